/*
 * Checks the smsRead list against an SMS store registered before each test. One test broadcasts a
 * two-part SMS_DELIVER intent and expects a single row with both parts joined in order. The other
 * inserts inbox rows directly and expects newest first. Each row is the address, a newline, then
 * the body.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import smsstore.SmsStoreProvider;

public class smsReadTest extends Screens {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void phoneHasAnSmsStore() {
		Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
	}

	/** A GSM SMS-DELIVER PDU from 2277 carrying text in UCS-2. */
	private static byte[] pdu(String text) {
		byte[] head = { 0, 0x04, 4, (byte) 0x81, 0x22, 0x77, 0, 0x08, 0x62, 0x21, 0x61, 0x21, 0x43, 0, 0 };
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		byte[] pdu = new byte[head.length + 1 + body.length];
		System.arraycopy(head, 0, pdu, 0, head.length);
		// The byte after the header holds the body length in bytes, two per UTF-16BE character, so
		// the 16-character first part gives 32.
		pdu[head.length] = (byte) body.length;
		System.arraycopy(body, 0, pdu, head.length + 1, body.length);
		return pdu;
	}

	private static ListAdapter rows(smsRead screen) {
		return ((ListView) screen.findViewById(R.id.list_sms)).getAdapter();
	}

	@Test
	public void deliveredAnswerShowsInReadSms() {
		Intent delivered = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
				.putExtra("pdus", new Object[] { pdu("EMA>MY>3 items: "), pdu("EE123456785US") })
				.putExtra("format", "3gpp");
		app.sendBroadcast(delivered);
		// Runs the queued broadcast on the main looper so the message is stored before the screen
		// starts and reads it.
		shadowOf(Looper.getMainLooper()).idle();

		smsRead screen = start(smsRead.class);
		assertEquals(1, rows(screen).getCount());
		assertEquals("2277\nEMA>MY>3 items: EE123456785US", rows(screen).getItem(0));
		click(screen, R.id.btn_smsRead_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void listsTheInboxNewestFirst() {
		for (int day = 1; day <= 2; day++) {
			ContentValues sms = new ContentValues();
			sms.put(Telephony.Sms.ADDRESS, "2277");
			sms.put(Telephony.Sms.BODY, "answer " + day);
			// Dates are one day apart in milliseconds, so "answer 2" is newer and must come first.
			sms.put(Telephony.Sms.DATE, day * 86400000L);
			app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, sms);
		}
		smsRead screen = start(smsRead.class);
		assertEquals("2277\nanswer 2", rows(screen).getItem(0));
		assertEquals("2277\nanswer 1", rows(screen).getItem(1));
	}
}
