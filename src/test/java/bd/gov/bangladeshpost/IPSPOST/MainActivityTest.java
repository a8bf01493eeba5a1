/*
 * Tests the dashboard list: its row count, its alternating row colours, and which screen each row
 * opens. It also tests how the app behaves when it is not the default SMS app, including the
 * dialog that asks to become default and the manifest entries that make the app eligible for that
 * role. Screens makes this app the default before each test, so startNotDefault switches the
 * default to another package first.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Telephony;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

public class MainActivityTest extends Screens {

	/**
	 * The screen classes in the order of list rows 0 to 10; row 11 is EXIT and opens no screen.
	 */
	private static final Class<?>[] SCREENS = { Receive.class, Deliver.class, NonDeliver.class, Booking.class,
			OutboundReturn.class, Single_Day_Rpt.class, Range_report.class, Identifier_report.class,
			ChangePass.class, smsRead.class, HelpLine.class };

	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.main_listview);
	}

	private static int rowColour(ListView list, int position) {
		// Builds the row view through the adapter and reads its background, which must be a
		// ColorDrawable or the cast fails.
		return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
	}

	/**
	 * Clicks the row and returns the class name of the activity it started, or null when none was
	 * started.
	 */
	private static String opened(MainActivity main, int position) {
		shadowOf(list(main)).performItemClick(position);
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static MainActivity startNotDefault() {
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
		return start(MainActivity.class);
	}

	@Test
	public void dashboardOpensEachJob() {
		MainActivity main = start(MainActivity.class);
		ListView list = list(main);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("INBOUND RECEIVE", list.getAdapter().getItem(0));
		assertEquals("EXIT", list.getAdapter().getItem(11));
		// Rows 0 and 1 have different colours, and no dialog shows while the app is already the
		// default.
		assertEquals(Color.parseColor("#D2E4FC"), rowColour(list, 0));
		assertEquals(Color.parseColor("#F0F0F0"), rowColour(list, 1));
		assertNull(ShadowDialog.getLatestDialog());
		for (int position = 0; position < SCREENS.length; position++) {
			assertEquals(SCREENS[position].getName(), opened(main, position));
		}
	}

	@Test
	public void exitClosesTheApp() {
		MainActivity main = start(MainActivity.class);
		shadowOf(list(main)).performItemClick(11);
		assertTrue(main.isFinishing());
	}

	@Test
	public void jobsNeedTheDefaultSmsAppButHelpDoesNot() {
		MainActivity main = startNotDefault();
		// While another app is the default, rows 0 to 9 are refused with a toast and start no
		// activity; row 10, the help screen, still opens.
		for (int position = 0; position < 10; position++) {
			assertNull(opened(main, position));
			assertEquals("BPO_MAIL app is not set to default", toast());
		}
		assertEquals(HelpLine.class.getName(), opened(main, 10));
	}

	@Test
	public void dialogAsksAndroidToMakeTheAppDefault() {
		MainActivity main = startNotDefault();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_change_default_app).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		// The dialog's button asks Android to make this package the default SMS app, and the
		// dialog closes.
		assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, asked.getAction());
		assertEquals(main.getPackageName(), asked.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void dialogCancelClosesTheApp() {
		MainActivity main = startNotDefault();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_change_default_cancel).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void manifestOffersTheDefaultSmsAppRole() {
		PackageManager pm = start(MainActivity.class).getPackageManager();
		Uri sms = Uri.parse("smsto:2277");
		// Each query takes only the first match, so these checks pass only when this app's
		// receiver, service or activity is the first component resolved for the intent.
		assertEquals(SMSReceiver.class.getName(), pm.queryBroadcastReceivers(
				new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0).get(0).activityInfo.name);
		assertEquals(MMSReceiver.class.getName(), pm.queryBroadcastReceivers(new Intent(
				Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message"), 0)
				.get(0).activityInfo.name);
		assertEquals(HeadlessSmsSendService.class.getName(), pm.queryIntentServices(
				new Intent("android.intent.action.RESPOND_VIA_MESSAGE", sms), 0).get(0).serviceInfo.name);
		assertEquals(MainActivity.class.getName(), pm.queryIntentActivities(
				new Intent(Intent.ACTION_SENDTO, sms), 0).get(0).activityInfo.name);
	}
}
