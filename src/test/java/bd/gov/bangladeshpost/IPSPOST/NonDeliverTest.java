/*
 * Tests the non-delivery screen: a reason code and a measure letter follow the identifier in the
 * SMS, and bad combinations leave an error on a field.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NonDeliverTest extends Screens {

	private static NonDeliver filled(String reason, String measure) {
		NonDeliver screen = start(NonDeliver.class);
		type(screen, R.id.txt_identifier, "EE123456785US");
		type(screen, R.id.txt_reason, reason);
		type(screen, R.id.txt_measure, measure);
		return screen;
	}

	@Test
	public void reportsANonDelivery() {
		NonDeliver screen = filled("12", "j");
		// The measure j is sent upper-cased as J.
		assertEquals("IPS>EMH>pass555>EE123456785US>12>J", send(screen, R.id.btnSendSMS_NonDeliver));
		assertEquals("", text(screen, R.id.txt_reason));
		click(screen, R.id.btn_NonDeliver_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void checksTheReasonAndItsMeasure() {
		// Reason 15 is refused outright, 09 because it is not above 9, and 11 because it does not
		// pair with measure B.
		NonDeliver screen = filled("15", "B");
		click(screen, R.id.btnSendSMS_NonDeliver);
		assertEquals("Invalid Reason!", error(screen, R.id.txt_reason));

		screen = filled("09", "B");
		click(screen, R.id.btnSendSMS_NonDeliver);
		assertEquals("Reason must be greater than 9", error(screen, R.id.txt_reason));

		screen = filled("11", "B");
		click(screen, R.id.btnSendSMS_NonDeliver);
		assertEquals("Reason & Measure not matched.", error(screen, R.id.txt_measure));
	}
}
