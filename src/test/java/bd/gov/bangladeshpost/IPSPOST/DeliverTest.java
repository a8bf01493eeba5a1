/*
 * Checks that the delivery screen sends the typed identifier after the popup password and confirms
 * with a toast, and that its back button finishes the screen.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeliverTest extends Screens {

	@Test
	public void deliversAnInboundItem() {
		Deliver screen = start(Deliver.class);
		type(screen, R.id.txt_identifier, "CP123456785DE");
		assertEquals("IPS>EMI>pass555>CP123456785DE", send(screen, R.id.btnSendSMS_Deliver));
		assertEquals("SMS Sent", toast());
		click(screen, R.id.btn_Deliver_back);
		assertTrue(screen.isFinishing());
	}
}
