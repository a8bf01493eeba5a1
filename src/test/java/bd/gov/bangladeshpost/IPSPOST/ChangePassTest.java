/*
 * Tests the password-change screen through the shared helpers: a valid new password reaches the
 * SMS, while weak or mismatched ones stop at a field error.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChangePassTest extends Screens {

	private static ChangePass filled(String newPass, String repeat) {
		ChangePass screen = start(ChangePass.class);
		type(screen, R.id.txt_new_pass, newPass);
		type(screen, R.id.txt_new_pass_repeat, repeat);
		return screen;
	}

	@Test
	public void changesThePassword() {
		ChangePass screen = filled("abc789", "abc789");
		// The popup password pass555 from the helper comes before the new password in the message.
		assertEquals("IPS>CHP>pass555>abc789", send(screen, R.id.btnSendSMS_ChangePass));
		assertEquals("SMS Sent", toast());
		// Both password fields are empty after a successful send.
		assertEquals("", text(screen, R.id.txt_new_pass) + text(screen, R.id.txt_new_pass_repeat));
		click(screen, R.id.btn_ChangePass_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void newPasswordFollowsThePopupRule() {
		ChangePass screen = filled("abc", "abc");
		click(screen, R.id.btnSendSMS_ChangePass);
		assertNotNull(error(screen, R.id.txt_new_pass));

		screen = filled("654321", "654321");
		click(screen, R.id.btnSendSMS_ChangePass);
		assertNotNull(error(screen, R.id.txt_new_pass));
		// No SMS was sent after either rejected attempt.
		assertNull(sms());
	}

	@Test
	public void repeatMustMatch() {
		ChangePass screen = filled("abc789", "abc788");
		click(screen, R.id.btnSendSMS_ChangePass);
		assertEquals("Passwords do not match!", error(screen, R.id.txt_new_pass_repeat));
		// A mismatch marks only the repeat field, not the new password field.
		assertNull(error(screen, R.id.txt_new_pass));
	}
}
