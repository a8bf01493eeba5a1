/*
 * Shared base for the screen tests, run under Robolectric. Before each test it makes this app the
 * default SMS app and forgets any earlier sent SMS, so sms() returns null until something is sent
 * in that test. The helpers drive views by id. send chains a screen's normal path: click its send
 * button, fill the popup with pass555, press the popup's Send, then read the sent SMS. popup and
 * password act on the application's latest popup window, so they always use whichever popup opened
 * last.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: the app as the default SMS app, typing, clicking, the password popup, the SMS sent. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	@Before
	public void makeDefaultSmsApp() {
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	static <T extends Activity> T start(Class<T> screen) {
		// setup drives the activity through create, start and resume, so the listeners set in
		// onCreate exist before a test clicks anything.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	static CharSequence error(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getError();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Presses the OK button of a picker dialog, which answers through the main looper. */
	static void ok(AlertDialog picker) {
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Until the main looper is idled, the picker's date callback has not run and the field is
		// not yet filled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Types the password into the popup that the send button opened, and presses its Send button. */
	static void password(String pass) {
		View popup = popup().getContentView();
		((EditText) popup.findViewById(R.id.txt_popup_pass)).setText(pass);
		popup.findViewById(R.id.btn_sent_sms).performClick();
	}

	/** Presses the send button, then sends with a valid password; returns the SMS that went out. */
	static String send(Activity screen, int sendButton) {
		click(screen, sendButton);
		// pass555 passes the popup rule: it has at least six characters and is neither 123456 nor
		// 654321.
		password("pass555");
		return sms();
	}

	/** The text of the last SMS sent (to the postal service's number), or null when none was sent. */
	static String sms() {
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		if (sent == null) {
			return null;
		}
		// Any SMS sent to a number other than 2277 fails the test here.
		assertEquals("2277", sent.getDestinationAddress());
		return sent.getText();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Android offers a barcode scanner app; the scan button asks it, and it answers with code. */
	static void scan(Activity screen, int scanButton, String code) {
		// Registering this scanner lets the package manager resolve the scan intent, so the
		// screen's scan button finds an app to start.
		Intent ask = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "CaptureActivity";
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(ask, scanner);
		click(screen, scanButton);
		Intent asked = shadowOf(screen).getNextStartedActivity();
		assertEquals(ask.getAction(), asked.getAction());
		// The result arrives as if the scanner had returned OK with the code in SCAN_RESULT.
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
	}
}
