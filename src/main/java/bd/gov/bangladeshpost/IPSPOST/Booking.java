/*
 * Books an outgoing item by sending one structured SMS built from a validated form. The send
 * button first normalises the weight to three decimals, then booking_check checks the fields in a
 * fixed order. If every check passes, a password popup opens. Its send listener reads the password
 * and hands off to sendSMSMessage, which joins the fields with '>' and sends the text to
 * common_activity.phoneNo. The scan button fills the identifier from a barcode through
 * onActivityResult. The radio handlers keep the handling class and the transport way in fields
 * that the message builder reads later.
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
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.DecimalFormat;

public class Booking extends ActionBarActivity implements OnClickListener {

	private Button scanBtn;
	EditText txt_identifier, txt_weight, txt_country, txt_ben_name, txt_ben_add, txt_sen_name, txt_sen_add, txt_sen_mob;
	/**
	 * Supplies count, check_identifier_IPS and the SMS destination number phoneNo used across this
	 * activity.
	 */
	common common_activity = new common();
    /**
     * Set by initiatePopupWindow and read by send_button_click_listener, so the listener works
     * only after a popup has been created.
     */
    private PopupWindow pwindo;
    public String phoneNo, userpass;
    public String ident_IPS;
    /**
     * Any value other than "Ordinary", including this default, is encoded as RG in the message.
     */
    public String radio_handling_class="none";
    public String radio_way="Air";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking);
		
		txt_identifier = (EditText) findViewById(R.id.txt_identifier);
		txt_weight = (EditText) findViewById(R.id.txt_weight);
		txt_country = (EditText) findViewById(R.id.txt_country);
		txt_ben_name = (EditText) findViewById(R.id.txt_ben_name);
		txt_ben_add = (EditText) findViewById(R.id.txt_ben_add);
		txt_sen_name = (EditText) findViewById(R.id.txt_sen_name);
		txt_sen_add = (EditText) findViewById(R.id.txt_sen_add);
		txt_sen_mob = (EditText) findViewById(R.id.txt_sen_mob);
		
		Button sendBtn = (Button) findViewById(R.id.btnSendSMS_Booking);
		Button clearBtn = (Button) findViewById(R.id.btn_Booking_Clear);
		Button backBtn = (Button) findViewById(R.id.btn_Booking_back);
		scanBtn = (Button)findViewById(R.id.btn_booking_scan);
		scanBtn.setOnClickListener(this);
		
		sendBtn.setOnClickListener(new OnClickListener() {
		
				@Override
				public void onClick(View view) {
				// The pattern gives at least three decimals and no forced leading zero, e.g. "2.5"
				// becomes "2.500" and "0.5" becomes ".500".
				DecimalFormat df = new DecimalFormat("#.000");
					if (txt_weight.getText().length()>0 && !txt_weight.getText().toString().trim().equals(".")) {
						// Reformatting is skipped when the text has two or more dots, so
						// booking_check can report it as "Invalid Weight." instead of parsing it
						// here.
						if (common_activity.count(txt_weight.getText().toString(), '.')<=1) {
						txt_weight.setText(df.format(Double.parseDouble(txt_weight.getText().toString())));
						}
					}
					
					// Formatting runs before validation, so the zero-weight check and the SMS both
					// see the formatted text.
					if(booking_check()) initiatePopupWindow();
				}
		});
		clearBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				booking_clear();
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
		if(v.getId()==R.id.btn_booking_scan){
			//scan
			IntentIntegrator scanIntegrator = new IntentIntegrator(this);
			scanIntegrator.initiateScan();
		}
	}

	//retrieve scan result
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	// Gives null when the result did not come from the scanner, which leads to the "No scan data
	// received!" toast.
	IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		
		if (scanningResult != null) {
		  String scanContent = scanningResult.getContents();
		  // A 13-character scan keeps only its first 11 characters, e.g. positions 0 to 10, to fit
		  // the 11-character booking identifier; other lengths are copied unchanged.
		  if (scanContent != null && scanContent.length()==13)
	        txt_identifier.setText(scanContent.substring(0, 11));
		  else
			txt_identifier.setText(scanContent);
		}
		else{
		      Toast toast = Toast.makeText(getApplicationContext(),
		        "No scan data received!", Toast.LENGTH_SHORT);
		      toast.show();
		    }
		}
    /**
     * Gets the clicked RadioButton and records a class only when it is now checked; ids other than
     * the two handled leave the field as it is.
     */
    public void rd_btn_handling_class(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_ordinary:
                if (checked)
                	radio_handling_class="Ordinary";
                break;
            case R.id.radio_registered:
                if (checked)
                	radio_handling_class="Registered";
                break;
        }
    }
    /**
     * Same pattern as rd_btn_handling_class, storing "Air" or "Surface" for the way segment of the
     * message.
     */
    public void rd_btn_way(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_air:
                if (checked)
                	radio_way="Air";
                break;
            case R.id.radio_surface:
                if (checked)
                	radio_way="Surface";
                break;
        }
    }	
	/**
	 * Checks run in a fixed order, and only the first failing field gets an error and focus, so
	 * the user sees one error at a time; the method returns true only when every check passes.
	 */
	private boolean booking_check() {
	boolean flag = false;
	// ident_IPS is refreshed only for an 11-character identifier, and the branch that reads it is
	// reached only after the length check passes, so it always holds this call's result.
	if ( (txt_identifier.getText().toString().trim().length())==11 ) {
		ident_IPS = common_activity.check_identifier_IPS(txt_identifier.getText().toString());
	}
	if ( (txt_identifier.getText().toString().trim().length())!=11 ) {
		txt_identifier.setError("Identifier length must be 11!");
		txt_identifier.requestFocus();
	}
	else if (ident_IPS.equals("FALSE")) {
		txt_identifier.setError("Invalid Identifier.");
		txt_identifier.requestFocus();
	}
	else if (txt_weight.getText().toString().trim().isEmpty()) {
		txt_weight.setError("Weight not given!");
		txt_weight.requestFocus();
	}
	else if (txt_weight.getText().toString().trim().equals(".")) {
		txt_weight.setError("Weight not given!");
		txt_weight.requestFocus();
	}
	else if (common_activity.count(txt_weight.getText().toString(), '.')>1) {
		txt_weight.setError("Invalid Weight.");
		txt_weight.requestFocus();
	}
	else if (Double.parseDouble(txt_weight.getText().toString())==0) {
		txt_weight.setError("Weight cannot be zero.");
		txt_weight.requestFocus();
	}
	else if (txt_country.getText().toString().trim().isEmpty()) {
		txt_country.setError("Destination country not given!");
		txt_country.requestFocus();
	}
	else if ( (txt_country.getText().toString().trim().length())!=2 ) {
		txt_country.setError("Destination country must be 2 characters!");
		txt_country.requestFocus();
	}
	else if (txt_country.getText().toString().trim().toUpperCase().equals("BD")) {
		txt_country.setError("Destination country must not be BD");
		txt_country.requestFocus();
	}
	else if (txt_ben_name.getText().toString().trim().isEmpty()) {
		txt_ben_name.setError("Receiver Name required!");
		txt_ben_name.requestFocus();
	}
	else if (txt_sen_name.getText().toString().trim().isEmpty()) {
		txt_sen_name.setError("Sender Name required!");
		txt_sen_name.requestFocus();
	}
	else if (txt_sen_mob.getText().toString().trim().isEmpty()) {
		txt_sen_mob.setError("Sender Mobile no. not given");
		txt_sen_mob.requestFocus();
	}
	else if ((txt_sen_mob.getText().toString().trim().length())<11 ) {
		txt_sen_mob.setError("Sender Mobile no. invalid");
		txt_sen_mob.requestFocus();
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
            // The final true makes the popup focusable so its password and phone fields can take
            // input.
            pwindo = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            // Anchored to the top of the window, 170 pixels down.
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
            // A password that is too short or is one of the two listed values is rejected, and the
            // popup stays open for another try.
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
  	  String message;
  	    // Example: password p, identifier 11 chars, weight 1.500, country us gives
  	    // "IPS>EMA>p>…>1.500>US>" before the class and way segments.
  	    message = "IPS>EMA>" + userpass + ">" + txt_identifier.getText().toString() + ">" + txt_weight.getText().toString() + ">" + txt_country.getText().toString().toUpperCase() + ">";
  	  // Identifiers starting with 'E' send "0>0>" in place of class and way; the others send OR or
  	  // RG, then A (Air) or C (any other way).
  	  if (txt_identifier.getText().charAt(0)!='E') {
  	    if (radio_handling_class.equals("Ordinary")) message = message + "OR>";
  	    else message = message + "RG>";
  	    
  	    if (radio_way.equals("Air")) message = message + "A>";
  	    else message = message + "C>";
  	  }
  	  else message = message + "0>0>";
  	  
  	    message = message + txt_ben_name.getText().toString().trim().toUpperCase() + ">";
  	  // An address of one character or less, once trimmed, is sent as "N".
  	  if (txt_ben_add.getText().toString().trim().length()>1) message = message + txt_ben_add.getText().toString().trim().toUpperCase()+">";
  	  else message = message + "N>";
  	  message = message + txt_sen_name.getText().toString().trim().toUpperCase()+ ">";
  	  if (txt_sen_add.getText().toString().trim().length()>1) message = message + txt_sen_add.getText().toString().trim().toUpperCase()+">";
  	  else message = message + "N>";
	  message = message + txt_sen_mob.getText().toString();
  	  
  	  try {
  	    SmsManager smsManager = SmsManager.getDefault();
  	    // The destination is common_activity.phoneNo, and no sent or delivery intents are given;
  	    // the form is cleared only when no exception is thrown, so a failed send keeps the input
  	    // for a retry.
  	    smsManager.sendTextMessage(common_activity.phoneNo, null, message, null, null);
  	    booking_clear();
  	    toast_("SMS Sent", "short");
  	  } catch (Exception e) {
  		    toast_("SMS send faild, please try again.", "long");
  	    e.printStackTrace();
  	  }

      }

    
    /**
     * "short" gives a short toast, while "long" and any other value give a long one.
     */
    private void toast_(String show_msg, String len) {
    	if (len.equals("long")) Toast.makeText(getBaseContext(), show_msg,
    	        Toast.LENGTH_LONG).show();
    	else if (len.equals("short")) Toast.makeText(getBaseContext(), show_msg,
        	        Toast.LENGTH_SHORT).show();
    	else Toast.makeText(getBaseContext(), show_msg,
    	        Toast.LENGTH_LONG).show();
    }
    /**
     * Only text fields are emptied; the radio selections and ident_IPS stay as they are for the
     * next booking.
     */
    private void booking_clear() {
		txt_identifier.setText("");
		txt_weight.setText("");
		txt_country.setText("");
		txt_ben_name.setText("");
		txt_ben_add.setText("");
		txt_sen_name.setText("");
		txt_sen_add.setText("");
		txt_sen_mob.setText("");
    }
}
