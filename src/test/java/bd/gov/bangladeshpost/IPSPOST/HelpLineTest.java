/*
 * Checks that the help screen's text contains 2277, the number the other tests expect every SMS to
 * go to, and that back finishes it.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class HelpLineTest extends Screens {

	@Test
	public void showsTheHelpText() {
		HelpLine screen = start(HelpLine.class);
		assertTrue(((TextView) screen.findViewById(R.id.txt_help_line)).getText().toString().contains("2277"));
		click(screen, R.id.btn_HelpLine_back);
		assertTrue(screen.isFinishing());
	}
}
