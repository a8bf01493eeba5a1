/*
 * Tests the inbound receive screen. A foreign identifier is sent after the popup password and then
 * cleared, and a BD identifier is refused. Weak popup passwords are toasted, and the scan button
 * fills the field.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class ReceiveTest extends Screens {

	@Test
	public void receivesAnInboundItem() {
		Receive screen = start(Receive.class);
		type(screen, R.id.txt_identifier, "EE123456785US");
		assertEquals("IPS>EMG>pass555>EE123456785US", send(screen, R.id.btnSendSMS_Receive));
		assertEquals("SMS Sent", toast());
		assertEquals("", text(screen, R.id.txt_identifier));
		click(screen, R.id.btn_Receive_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void refusesAnItemOfBangladesh() {
		Receive screen = start(Receive.class);
		type(screen, R.id.txt_identifier, "EE123456785BD");
		click(screen, R.id.btnSendSMS_Receive);
		assertEquals("Identifier must not contain BD!", error(screen, R.id.txt_identifier));
	}

	@Test
	public void popupRefusesWeakPasswords() {
		Receive screen = start(Receive.class);
		type(screen, R.id.txt_identifier, "EE123456785US");
		click(screen, R.id.btnSendSMS_Receive);
		password("pass5");
		assertEquals("Invalid Password", toast());
		password("123456");
		// After two weak passwords the popup stays open and no SMS has gone out.
		assertEquals("Invalid Password", toast());
		assertTrue(popup().isShowing());
		assertNull(sms());
	}

	@Test
	public void scanFillsTheIdentifier() {
		Receive screen = start(Receive.class);
		scan(screen, R.id.btn_Receive_scan, "RR987654321CN");
		// The whole 13-character scan is kept here, unlike the booking screen, which keeps 11.
		assertEquals("RR987654321CN", text(screen, R.id.txt_identifier));
	}

	@Test
	public void noScanAnswerIsSaid() {
		Receive screen = start(Receive.class);
		// A cancelled result with no intent gives a toast instead of touching the field.
		screen.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals("No scan data received!", toast());
	}
}
