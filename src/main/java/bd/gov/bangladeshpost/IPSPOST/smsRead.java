/*
 * Lists the messages in the system SMS inbox, newest first, each row showing the sender and the
 * text on two lines. A back button closes the screen. The list is read once in onCreate, so
 * messages that arrive later appear only when the screen is opened again.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class smsRead extends ActionBarActivity {

	ListView list_sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_read);

		list_sms = (ListView) findViewById(R.id.list_sms);
		Button backBtn = (Button) findViewById(R.id.btn_smsRead_back);

		// the inbox, newest first: a row a message, its sender and its text
		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
				new String[] { Telephony.Sms.ADDRESS, Telephony.Sms.BODY },
				null, null, Telephony.Sms.DATE + " DESC");
		// A null cursor leaves the list empty rather than failing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is the address and column 1 the body, in the order of the projection
				// above.
				rows.add(cursor.getString(0) + "\n" + cursor.getString(1));
			}
			cursor.close();
		}
		list_sms.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
		    }
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
}
