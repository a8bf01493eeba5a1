/*
 * Checks that the identifier report screen sends the identifier after the popup password, clears
 * the field once it is sent, and finishes on its back button.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Identifier_reportTest extends Screens {

	@Test
	public void asksForTheReportOfAnItem() {
		Identifier_report screen = start(Identifier_report.class);
		type(screen, R.id.txt_identifier_report, "LA123456785BD");
		assertEquals("IPS>RI1>pass555>LA123456785BD", send(screen, R.id.btnSendSMS_Iden_rpt));
		assertEquals("", text(screen, R.id.txt_identifier_report));
		click(screen, R.id.btn_Iden_rpt_back);
		assertTrue(screen.isFinishing());
	}
}
