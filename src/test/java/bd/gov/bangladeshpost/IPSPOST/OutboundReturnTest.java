/*
 * Tests the return screen, which takes exactly one of its two identifier fields. It sends RTN with
 * EMG when the received-back field is used and with EMI when the delivered-back field is used.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OutboundReturnTest extends Screens {

	@Test
	public void returnsAnItemReceivedBack() {
		OutboundReturn screen = start(OutboundReturn.class);
		type(screen, R.id.txt_Outbound_Ret_Rec_identifier, "EE123456785BD");
		assertEquals("IPS>RTN>pass555>EMG>EE123456785BD", send(screen, R.id.btnSendSMS_Outbound_NonDeliver));
		click(screen, R.id.btn_Outbound_NonDeliver_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void returnsAnItemDeliveredBack() {
		OutboundReturn screen = start(OutboundReturn.class);
		scan(screen, R.id.btn_Outbound_Ret_Del_scan, "EE123456785BD");
		// The delivered-back scan fills the delivered-back field and leaves the received-back
		// field empty, so the SMS carries EMI.
		assertEquals("", text(screen, R.id.txt_Outbound_Ret_Rec_identifier));
		assertEquals("IPS>RTN>pass555>EMI>EE123456785BD", send(screen, R.id.btnSendSMS_Outbound_NonDeliver));
	}

	@Test
	public void takesOneIdentifierOfBangladesh() {
		OutboundReturn screen = start(OutboundReturn.class);
		type(screen, R.id.txt_Outbound_Ret_Rec_identifier, "EE123456785BD");
		type(screen, R.id.txt_Outbound_Ret_Del_identifier, "EE123456794BD");
		click(screen, R.id.btnSendSMS_Outbound_NonDeliver);
		// With both fields filled, the error goes to the received-back field.
		assertEquals("Don't enter two identifiers!", error(screen, R.id.txt_Outbound_Ret_Rec_identifier));

		type(screen, R.id.txt_Outbound_Ret_Rec_identifier, "");
		type(screen, R.id.txt_Outbound_Ret_Del_identifier, "EE123456785US");
		click(screen, R.id.btnSendSMS_Outbound_NonDeliver);
		assertEquals("Identifier must contain BD!", error(screen, R.id.txt_Outbound_Ret_Del_identifier));

		screen = start(OutboundReturn.class);
		// This identifier has only eight digits plus a trailing space, so it keeps 13 characters
		// but is refused as invalid.
		type(screen, R.id.txt_Outbound_Ret_Del_identifier, "EE12345678BD ");
		click(screen, R.id.btnSendSMS_Outbound_NonDeliver);
		assertEquals("Invalid Identifier!", error(screen, R.id.txt_Outbound_Ret_Del_identifier));
	}
}
