/*
 * Joins an incoming SMS, which may arrive in several parts, into one message. It stores that
 * message in the system inbox with the sender of the first part and the time it arrived.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class SMSReceiver extends BroadcastReceiver {

	// As the default SMS app, write each message that arrives into the inbox.
	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		// An intent that carries no message parts writes nothing.
		if (parts == null || parts.length == 0) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (SmsMessage part : parts) {
			body.append(part.getMessageBody());
		}
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.ADDRESS, parts[0].getOriginatingAddress());
		values.put(Telephony.Sms.BODY, body.toString());
		// The stored date is this device's clock at the moment of receipt.
		values.put(Telephony.Sms.DATE, System.currentTimeMillis());
		context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
	}

}
