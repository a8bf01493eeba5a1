/*
 * Lets the user request a password change by SMS. The new password is typed twice and checked,
 * then a popup asks for the current password before the message goes out. The send button runs
 * change_pass_check, and only on success does initiatePopupWindow build the popup and store it in
 * pwindo. The popup's Send button reads the current password into userpass and calls
 * sendSMSMessage, which joins userpass and the new password into one message. pwindo and userpass
 * are shared between these steps, so the popup must exist before its listener runs.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

public class ChangePass extends ActionBarActivity {

	EditText txt_new_pass, txt_new_pass_repeat;
	/**
	 * sendSMSMessage takes the destination number from this object's phoneNo, not from the phoneNo
	 * field below.
	 */
	common common_activity = new common();
    private PopupWindow pwindo;
    /**
     * Both are set by the popup's Send listener; sendSMSMessage then reads userpass, so it always
     * holds the password typed in the latest popup.
     */
    public String phoneNo, userpass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass);

		txt_new_pass = (EditText) findViewById(R.id.txt_new_pass);
		txt_new_pass_repeat = (EditText) findViewById(R.id.txt_new_pass_repeat);

		Button sendBtn = (Button) findViewById(R.id.btnSendSMS_ChangePass);
		Button backBtn = (Button) findViewById(R.id.btn_ChangePass_back);

		sendBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// An invalid entry leaves an error on a field and opens no popup.
					if(change_pass_check()) initiatePopupWindow();
				}
		});

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
		    }
		});
	}

	/**
	 * Returns true only when the new password has at least 6 characters, is neither 123456 nor
	 * 654321, and equals the repeat. For example, "abc" fails on length, while "abc789" against
	 * "abc788" passes the first test and fails the match, so only the repeat field gets an error.
	 */
	private boolean change_pass_check() {
	boolean flag = false;
	String new_pass = txt_new_pass.getText().toString();
	if (new_pass.length()<6 || new_pass.equals("123456") || new_pass.equals("654321")) {
		txt_new_pass.setError("Invalid Password: at least 6 characters, not 123456 or 654321.");
		txt_new_pass.requestFocus();
	}
	else if (!new_pass.equals(txt_new_pass_repeat.getText().toString())) {
		txt_new_pass_repeat.setError("Passwords do not match!");
		txt_new_pass_repeat.requestFocus();
	}
	else flag = true;
	return flag;
}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	public void initiatePopupWindow() {
        try {
            // We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.activity_password,
                    (ViewGroup) findViewById(R.id.popup_element));
            // The last argument makes the popup focusable, so its password field can take typing.
            pwindo = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            pwindo.showAtLocation(layout, Gravity.TOP, 0, 170);
            pwindo.update();

            Button btn_sent_sms = (Button) layout.findViewById(R.id.btn_sent_sms);
            btn_sent_sms.setOnClickListener(send_button_click_listener);

            Button btn_cancel_pass = (Button) layout.findViewById(R.id.btn_pass_cancel);
            btn_cancel_pass.setOnClickListener(new OnClickListener() {
                 public void onClick(View view) {
                      pwindo.dismiss();
                  }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnClickListener send_button_click_listener = new OnClickListener() {
        public void onClick(View v) {
            View contentview = pwindo.getContentView();
            EditText txt_password = (EditText) contentview.findViewById(R.id.txt_popup_pass);
            EditText txt_phone = (EditText) contentview.findViewById(R.id.txt_phone);
            phoneNo = txt_phone.getText().toString();
            userpass = txt_password.getText().toString();
            // This is the same rule as for the new password: fewer than 6 characters, 123456 or
            // 654321 gives a toast, keeps the popup open and sends nothing.
            if (txt_password.getText().toString().length()<6 || txt_password.getText().toString().equals("123456") || txt_password.getText().toString().equals("654321") ) {
            	toast_("Invalid Password", "short");
            }
            else {
	            // The popup closes before sending, so it is gone whether the send succeeds or
	            // fails.
	            pwindo.dismiss();
	            sendSMSMessage();
            }
        }
    };

	protected void sendSMSMessage() {
	  // With current password pass555 and new password abc789, this builds IPS>CHP>pass555>abc789.
	  String message = "IPS>CHP>" + userpass + ">" + txt_new_pass.getText().toString();
  	  try {
  	    SmsManager smsManager = SmsManager.getDefault();
  	    smsManager.sendTextMessage(common_activity.phoneNo, null, message, null, null);
  	  // The fields clear only when sendTextMessage returned without throwing; on failure they keep
  	  // their text for another try.
  	  search_clear();
  	    toast_("SMS Sent", "short");
  	  } catch (Exception e) {
  		    toast_("SMS send faild, please try again.", "long");
  	    e.printStackTrace();
  	  }

      }


    /**
     * "long" and any unrecognised value give a long toast; only "short" gives a short one.
     */
    private void toast_(String show_msg, String len) {
    	if (len.equals("long")) Toast.makeText(getBaseContext(), show_msg,
    	        Toast.LENGTH_LONG).show();
    	else if (len.equals("short")) Toast.makeText(getBaseContext(), show_msg,
        	        Toast.LENGTH_SHORT).show();
    	else Toast.makeText(getBaseContext(), show_msg,
    	        Toast.LENGTH_LONG).show();
    }
    private void search_clear() {
		txt_new_pass.setText("");
		txt_new_pass_repeat.setText("");
    }
}
