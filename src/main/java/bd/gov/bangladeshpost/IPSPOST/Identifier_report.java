/*
 * Requests a report on one item by SMS. The user types or scans a 13-character identifier, and
 * identifier_report_check checks its length and the result of
 * common_activity.check_identifier_IPS. If both checks pass, a password popup opens. Its send
 * listener rejects short or listed passwords, then sendSMSMessage sends
 * "IPS>RI1>password>identifier" to common_activity.phoneNo. The field is emptied only after a send
 * that throws no exception. pwindo links the popup to its send listener, so the listener depends
 * on initiatePopupWindow having run first.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.content.Intent;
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

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class Identifier_report extends ActionBarActivity implements OnClickListener {

	private Button scanBtn;
	EditText txt_identifier;
	common common_activity = new common();
    private PopupWindow pwindo;
    public String phoneNo, userpass;
    public String ident_IPS;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identifier_report);
		
		// The layout id differs from the other screens (txt_identifier_report), while the field
		// name stays the same.
		txt_identifier = (EditText) findViewById(R.id.txt_identifier_report);

		Button sendBtn = (Button) findViewById(R.id.btnSendSMS_Iden_rpt);
		scanBtn = (Button)findViewById(R.id.btn_Iden_rpt_scan);
		scanBtn.setOnClickListener(this);
		Button backBtn = (Button) findViewById(R.id.btn_Iden_rpt_back);
		
		sendBtn.setOnClickListener(new OnClickListener() {
		
				@Override
				public void onClick(View view) {
					if(identifier_report_check()) initiatePopupWindow();
				}
		});
		
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
		    }
		});
	}

	@Override
	public void onClick(View v) {
		//respond to clicks
		if(v.getId()==R.id.btn_Iden_rpt_scan){
			//scan
			IntentIntegrator scanIntegrator = new IntentIntegrator(this);
			scanIntegrator.initiateScan();
		}
	}

	//retrieve scan result
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		
		if (scanningResult != null) {
		  String scanContent = scanningResult.getContents();
	        // Scanned content is copied whole, with no trimming to a shorter length.
	        txt_identifier.setText(scanContent);
		}
		else{
		      Toast toast = Toast.makeText(getApplicationContext(),
		        "No scan data received!", Toast.LENGTH_SHORT);
		      toast.show();
		    }
		}
	
	/**
	 * Unlike delivery, there is no BD check, so any 13-character identifier that passes the
	 * identifier check is accepted.
	 */
	private boolean identifier_report_check() {
	boolean flag = false;
	// ident_IPS is recomputed only at length 13, and the "FALSE" comparison is reached only after
	// the length check passes.
	if ( (txt_identifier.getText().toString().trim().length())==13 ) {
		ident_IPS = common_activity.check_identifier_IPS(txt_identifier.getText().toString());
	}
	if ( (txt_identifier.getText().toString().trim().length())!=13 ) {
		txt_identifier.setError("Identifier length must be 13!");
		txt_identifier.requestFocus();
	}
	else if (ident_IPS.equals("FALSE")) {
		txt_identifier.setError("Invalid Identifier.");
		txt_identifier.requestFocus();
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
            // Focusable so the password and phone fields accept typing; cancel dismisses without
            // sending.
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
            // A password shorter than six characters or equal to either listed value shows
            // "Invalid Password" and leaves the popup open.
            if (txt_password.getText().toString().length()<6 || txt_password.getText().toString().equals("123456") || txt_password.getText().toString().equals("654321") ) {
            	toast_("Invalid Password", "short");
            }
            else {
	            pwindo.dismiss();
	            sendSMSMessage();
            }
        }
    };

	protected void sendSMSMessage() {
	  // The report code RI1 is followed by the password and the raw identifier text, e.g.
	  // "IPS>RI1>p>X".
	  String message = "IPS>RI1>" + userpass + ">" + txt_identifier.getText().toString();
  	  try {
  	    SmsManager smsManager = SmsManager.getDefault();
  	    // Sent to common_activity.phoneNo with no sent or delivery intents, so success here means
  	    // only that no exception was thrown.
  	    smsManager.sendTextMessage(common_activity.phoneNo, null, message, null, null);
  	  search_clear();
  	    toast_("SMS Sent", "short");
  	  } catch (Exception e) {
  		    toast_("SMS send faild, please try again.", "long");
  	    e.printStackTrace();
  	  }

      }

    
    /**
     * "short" gives a short toast; anything else gives a long one.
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
		txt_identifier.setText("");
    }
}
