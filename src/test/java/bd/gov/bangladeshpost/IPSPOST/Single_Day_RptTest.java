/*
 * Tests the single-day report screen: the default radios send EMA and MY, while the non-delivered
 * and all-users radios send EMH and ALL.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Single_Day_RptTest extends Screens {

	@Test
	public void asksForTheLastReport() {
		Single_Day_Rpt screen = start(Single_Day_Rpt.class);
		// Without touching the radios, the report uses the default type and scope.
		assertEquals("IPS>RL1>pass555>EMA>MY", send(screen, R.id.btnSingleDay));
		click(screen, R.id.btn_sing_rpt_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void radiosChooseTypeAndUsers() {
		Single_Day_Rpt screen = start(Single_Day_Rpt.class);
		click(screen, R.id.radio_last_nondelivered);
		click(screen, R.id.radio_all_user_today);
		assertEquals("IPS>RL1>pass555>EMH>ALL", send(screen, R.id.btnSingleDay));
	}
}
