/*
 * Sends an SMS report request whose content depends on two radio choices: the scope (own ID or all
 * users) and the report type. The radio handlers store the chosen options as string fields. The
 * button opens the password popup, whose send button checks the password and calls sendSMSMessage
 * to build the request and text it to common's phoneNo. Unlike the identifier screen, no input is
 * checked before the popup opens.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

public class Single_Day_Rpt extends ActionBarActivity {

	common common_activity = new common();
	private PopupWindow pwindo;
	/**
	 * The defaults stand for own ID and booked. They change only when a radio handler sees a
	 * checked button.
	 */
	public String rd_btn_singleday_selected = "radio_my_id_today";
	public String rd_btn_last_rpt_type = "radio_last_booked";
	public String phoneNo, userpass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_day_rpt);

		Button btnSingleDay = (Button) findViewById(R.id.btnSingleDay);

		btnSingleDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				initiatePopupWindow();
			}
		});
		Button BtnBack = (Button) findViewById(R.id.btn_sing_rpt_back);
		BtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_single_day_rpt, menu);
		return true;
	}

	/**
	 * The view must be a RadioButton or the cast throws. An unchecked event or an unknown id
	 * leaves the stored scope unchanged.
	 */
	public void rd_btn_singleday(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radio_my_id_today:
			if (checked) {
				rd_btn_singleday_selected = "radio_my_id_today";
			}
			break;
		case R.id.radio_all_user_today:
			if (checked) {
				rd_btn_singleday_selected = "radio_all_user_today";
			}
			break;
		}
	}

	/**
	 * Same pattern for the report type: each of the five ids stores its own name, and
	 * sendSMSMessage later maps that name to a code.
	 */
	public void rd_btn_last_option(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radio_last_booked:
			if (checked) {
				rd_btn_last_rpt_type = "radio_last_booked";
			}
			break;
		case R.id.radio_last_received:
			if (checked) {
				rd_btn_last_rpt_type = "radio_last_received";
			}
			break;
		case R.id.radio_last_delivered:
			if (checked) {
				rd_btn_last_rpt_type = "radio_last_delivered";
			}
			break;
		case R.id.radio_last_nondelivered:
			if (checked) {
				rd_btn_last_rpt_type = "radio_last_nondelivered";
			}
			break;
		case R.id.radio_last_outbound_return:
			if (checked) {
				rd_btn_last_rpt_type = "radio_last_outbound_return";
			}
			break;
		}
	}

	/**
	 * Each call replaces pwindo with a new popup, which the send listener reads. Any failure is
	 * only logged and no popup is shown.
	 */
	public void initiatePopupWindow() {
		try {
			// We need to get the instance of the LayoutInflater, use the
			// context of this activity
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// Inflate the view from a predefined XML layout
			View layout = inflater.inflate(R.layout.activity_password,
					(ViewGroup) findViewById(R.id.popup_element));
			// create a wrap-content sized, focusable PopupWindow

			pwindo = new PopupWindow(layout,
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pwindo.showAtLocation(layout, Gravity.TOP, 0, 170);
			pwindo.update();
			// close the popup window on button click
			Button btn_sent_sms = (Button) layout.findViewById(R.id.btn_sent_sms);
			btn_sent_sms.setOnClickListener(send_button_click_listener);
			Button btn_cancel_pass = (Button) layout
					.findViewById(R.id.btn_pass_cancel);
			btn_cancel_pass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pwindo.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A password shorter than 6 characters, or one of the two fixed sequences, gets a toast and
	 * keeps the popup open. Anything else closes the popup and sends the request.
	 */
	public View.OnClickListener send_button_click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			View contentview = pwindo.getContentView();
			EditText txt_password = (EditText) contentview
					.findViewById(R.id.txt_popup_pass);
			EditText txt_phone = (EditText) contentview.findViewById(R.id.txt_phone);
			phoneNo = txt_phone.getText().toString();
			userpass = txt_password.getText().toString();

			if (txt_password.getText().toString().length() < 6
					|| txt_password.getText().toString().equals("123456")
					|| txt_password.getText().toString().equals("654321")) {
				toast_("Invalid Password", "short");
			} else {
				pwindo.dismiss();
				sendSMSMessage();
			}
		}
	};

	/**
	 * Builds "IPS>RL1>" + password + ">" + type code + ">" and then MY or ALL. E.g. the received
	 * type, own-ID scope and password abc123 give IPS>RL1>abc123>EMG>MY.
	 */
	protected void sendSMSMessage() {

		String message = "";

		if (rd_btn_last_rpt_type == "radio_last_booked") {
			message = "IPS>RL1>" + userpass + ">EMA>";

		} else if (rd_btn_last_rpt_type == "radio_last_received") {
			message = "IPS>RL1>" + userpass + ">EMG>";

		} else if (rd_btn_last_rpt_type == "radio_last_delivered") {
			message = "IPS>RL1>" + userpass + ">EMI>";

		} else if (rd_btn_last_rpt_type == "radio_last_nondelivered") {
			message = "IPS>RL1>" + userpass + ">EMH>";

		} else if (rd_btn_last_rpt_type == "radio_last_outbound_return") {
			message = "IPS>RL1>" + userpass + ">EMR>";

		}

		// Any scope other than own ID appends ALL.
		if (rd_btn_singleday_selected == "radio_my_id_today") {
			message += "MY";
		} else {
			message += "ALL";
		}

		try {
			SmsManager smsManager = SmsManager.getDefault();
			// Sent and delivery intents are null, so the success toast only means sendTextMessage
			// did not throw.
			smsManager.sendTextMessage(common_activity.phoneNo, null, message,
					null, null);
			toast_("SMS Sent", "short");
		} catch (Exception e) {
			toast_("SMS send faild, please try again.", "long");
			e.printStackTrace();
		}
	}

	/**
	 * Any len other than "long" or "short" falls back to a long toast.
	 */
	private void toast_(String show_msg, String len) {
		if (len.equals("long")) {
			Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_LONG)
					.show();
		} else if (len.equals("short")) {
			Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_LONG)
					.show();
		}
	}

}
