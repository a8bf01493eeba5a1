/*
 * Shows the main menu of operations as a list and, on tap, opens the matching screen. Every entry
 * except the help line and exit first checks that this app is the device's default SMS app; if it
 * is not, only a toast appears. Each time the activity becomes visible, onStart repeats that check
 * and, when the app is not the default, shows a dialog that either asks the system to switch the
 * default or closes the menu. Row positions in the list map directly to the switch cases in the
 * click listener.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class MainActivity extends ActionBarActivity {
	ListView mainListView ;
	ArrayAdapter mArrayAdapter ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the lookup returns null and setAdapter
		// fails.
		setContentView(R.layout.activity_main);


		// Find the ListView resource. 
		mainListView = (ListView) findViewById( R.id.main_listview );

		// Create and populate a List of dashboard items.  
		String[] values = new String[] { "INBOUND RECEIVE", 
				"INBOUND DELIVERY", 
				"INBOUND NON DELIVERY", 
				"OUTBOUND BOOKING","OUTBOUND RETURN",
				"LAST REPORT","RANGE REPORT","IDENTIFIER REPORT","CHANGE PASSWORD", 
				"READ SMS","HELP LINE", "EXIT" };


		// Create ArrayAdapter using the dashboard list. 
		mArrayAdapter = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,android.R.id.text1,values ) {
			// Recolours every row the adapter hands out, including recycled convertViews, so
			// colours stay correct while scrolling.
			public View getView( int position, View convertView, ViewGroup parent ) {
				// Alternate the row background colours
				View view = super.getView( position, convertView, parent );
				// Odd positions get grey and even ones blue; for example, row 3 ("OUTBOUND
				// BOOKING") is grey and row 4 is blue.
				if (position % 2 == 1) {
					view.setBackgroundColor(Color.parseColor( "#F0F0F0"));
				} else {
					view.setBackgroundColor( Color.parseColor("#D2E4FC"));
				}
				return view;
			}
		};


		// Set the ArrayAdapter as the ListView's adapter.  
		mainListView.setAdapter( mArrayAdapter ); 
		// Dispatches on the tapped row's position, so the order of the values array must match the
		// case numbers below.
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is "INBOUND RECEIVE" and opens Receive; adding, removing or
				// reordering a label shifts every screen the later rows open.
				switch(position)
				{
				// Cases 0 to 9 all use the same gate: the target screen opens only while this
				// package is the default SMS app.
				case 0: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, Receive.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 1: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, Deliver.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 2: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, NonDeliver.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 3: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, Booking.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 4: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, OutboundReturn.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;


				case 5: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, Single_Day_Rpt.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 6: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, Range_report.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 7: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, Identifier_report.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 8: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, ChangePass.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				case 9: if(check_default_sms_app())
				{
					Intent newactivity = new Intent(MainActivity.this, smsRead.class);
					startActivity(newactivity);
				}
				else
				{
					Toast.makeText(getBaseContext(),"BPO_MAIL app is not set to default", Toast.LENGTH_LONG).show();
				} break;

				// The help line is not gated, so it opens even when the app is not the default SMS
				// app.
				case 10:Intent newactivity = new Intent(MainActivity.this, HelpLine.class);
				startActivity(newactivity);
				break;

				// EXIT closes only this activity.
				case 11: finish();
				break;
				}
			}			

		});
	}


	/**
	 * onStart runs every time the activity comes to the foreground, so the dialog reappears on
	 * each return until the app is the default. Telephony.Sms.getDefaultSmsPackage exists only
	 * from KitKat on.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onStart() {
		super.onStart();
		final String myPackageName = getPackageName();
		// String.equals returns false for null, so the dialog also shows when no default SMS
		// package is reported.
		if (!myPackageName.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
			final Dialog dialog = new Dialog(MainActivity.this);

			// use the not_default_app layout for the dialog
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.not_default_app);

			Button btn_change_default_app = (Button) dialog.findViewById(R.id.btn_change_default_app);

			btn_change_default_app.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {

					// Asks the system to show its prompt for making this package the default SMS
					// app.
					Intent intent =
							new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
					intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
							myPackageName);
					startActivity(intent);
					// The dialog closes right away; whether the user accepted is rechecked by the
					// next onStart.
					dialog.dismiss();
				}
			});

			Button btn_change_default_cancel = (Button) dialog.findViewById(R.id.btn_change_default_cancel);

			btn_change_default_cancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {

					// Declining closes the menu itself.
					finish();
				}
			});


			dialog.show();


		}
	}

	/**
	 * Makes the same package comparison as onStart, but returns the outcome instead of showing a
	 * dialog.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected boolean check_default_sms_app() {


		final String myPackageName = getPackageName();
		if (!myPackageName.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
			return false;
		}
		else
		{
			return true;
		}



	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
