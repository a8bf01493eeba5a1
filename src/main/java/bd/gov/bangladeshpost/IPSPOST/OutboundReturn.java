/*
 * Lets the user enter or scan one 13-character item identifier into either a receive field or a
 * deliver field, validates it, then asks for a password in a popup and sends one SMS carrying the
 * password and the identifier. The scan buttons start the ZXing scanner and record in
 * scan_button_pressed which field is waiting, so onActivityResult knows where to put the result.
 * The send button runs outbound_return_check, and only a passing check opens the popup from
 * initiatePopupWindow. The popup's send listener checks the password and only then calls
 * sendSMSMessage, which clears both fields once the send call returns without throwing.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class OutboundReturn extends ActionBarActivity implements View.OnClickListener{
	
	/**
	 * Shared helper used for two things: checking identifiers and supplying the SMS destination
	 * number, common_activity.phoneNo.
	 */
	common common_activity = new common();
	
	
	///
	private Button scanBtn_Receive;
	private Button scanBtn_Deliver;
	EditText txt_identifier_receive;
	EditText txt_identifier_deliver;
	///
	public String userpass;
	public String phoneNo;
	public String ident_IPS;
	public String ident_IPS_Return;
	/**
	 * Holds "Receive" or "Deliver" to tell onActivityResult which field gets the scan. It stays
	 * null until a scan button is pressed, and then a returned result fills neither field.
	 */
	public String scan_button_pressed;
	private PopupWindow pwindo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outboundreturn);
		txt_identifier_receive = (EditText) findViewById(R.id.txt_Outbound_Ret_Rec_identifier);
		txt_identifier_deliver = (EditText) findViewById(R.id.txt_Outbound_Ret_Del_identifier);
		// This button does not send anything itself; it only opens the password popup when
		// validation passes, and the SMS goes out from the popup's listener.
		final Button sendBtn=(Button) findViewById(R.id.btnSendSMS_Outbound_NonDeliver);
		
		scanBtn_Receive = (Button)findViewById(R.id.btn_Outbound_Ret_Rec_scan);
		scanBtn_Receive.setOnClickListener(this);
		
		scanBtn_Deliver = (Button)findViewById(R.id.btn_Outbound_Ret_Del_scan);
		scanBtn_Deliver.setOnClickListener(this);
		
		final Button backBtn=(Button) findViewById(R.id.btn_Outbound_NonDeliver_back);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(outbound_return_check()){
					initiatePopupWindow();
				}
				
				
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	//respond to button clicks
	public void onClick(View v){
    	//check for scan
    	if(v.getId()==R.id.btn_Outbound_Ret_Rec_scan){
    		//instantiate ZXing integration class
    		IntentIntegrator scanIntegrator = new IntentIntegrator(this);
    		//start scanning
    		scanIntegrator.initiateScan();
    		// Set after initiateScan returns, but the result only arrives later through
    		// onActivityResult, so the field is already set when it is read there.
    		scan_button_pressed="Receive";
    	}
    	if(v.getId()==R.id.btn_Outbound_Ret_Del_scan){
    		//instantiate ZXing integration class
    		IntentIntegrator scanIntegrator = new IntentIntegrator(this);
    		//start scanning
    		scanIntegrator.initiateScan();
    		scan_button_pressed="Deliver";
    	}
    }
	//respond to Returned result (Respond to scan result)
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    //retrieve result of scanning - instantiate ZXing object	
	    IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
	    //check we have a valid result
	    if (scanningResult != null) {
	      //get content from Intent Result
	      String scanContent = scanningResult.getContents();
	      
	    
	      // A non-null IntentResult can still carry null contents, and that value is passed to the
	      // chosen field as it is.
	      if (scan_button_pressed == "Receive"){
	    	  txt_identifier_receive.setText(scanContent);
	    	  
	      } else if (scan_button_pressed == "Deliver") {
	    	  txt_identifier_deliver.setText(scanContent);
	    	  
	      }
	    }
	    else{
	    	//invalid scan data or scan canceled
	    	Toast toast = Toast.makeText(getApplicationContext(),
						        "No scan data received!", Toast.LENGTH_SHORT);
					toast.show();
	    	
	    }
	}
	
/**
 * Returns true only when exactly one field holds a 13-character identifier whose check result is
 * not "FALSE" and whose last two characters are "BD" in any case. Rules are tried in order and
 * only the first failure is reported, as an error on that field with focus moved to it. For
 * example, receive "AB123456789BD" with deliver empty passes, provided check_identifier_IPS does
 * not return "FALSE".
 */
private boolean outbound_return_check(){
		
		boolean valid_data = false;
		
		//IPS identifier check
		
		
		
		if(txt_identifier_receive.getText().length() == 13){
			
			// Only one identifier is checked. When receive is 13 long the deliver text is skipped
			// even if it is also 13 long, and that case is then rejected as two identifiers below.
			ident_IPS = common_activity.check_identifier_IPS(txt_identifier_receive.getText().toString());
		     
		}
		else if(txt_identifier_deliver.getText().length() == 13){
			
			ident_IPS_Return = common_activity.check_identifier_IPS(txt_identifier_deliver.getText().toString());
		     
		}
		
		
		
		
		// Neither field is 13 long. The receive field is flagged if it has text, otherwise the
		// deliver field. If both are empty no error is shown, but valid_data stays false, so the
		// popup does not open.
		if(txt_identifier_receive.getText().length() != 13 && txt_identifier_deliver.getText().length() != 13){
	         if(txt_identifier_receive.getText().length() > 0){
	        	 
	        	 
	        		
	        		txt_identifier_receive.setError("Identifier length must be 13!");
					txt_identifier_receive.requestFocus();
	        	 
	         }
	         else if(txt_identifier_deliver.getText().length() > 0){
	        	 
	        	 
	        		txt_identifier_deliver.setError("Identifier length must be 13!");
		        	 txt_identifier_deliver.requestFocus();
	        	 
	         } 
	     }
		else if(txt_identifier_receive.getText().length() > 0 && txt_identifier_deliver.getText().length() > 0){
			txt_identifier_receive.setError("Don't enter two identifiers!");
			txt_identifier_receive.requestFocus();
		}
	     else if(txt_identifier_receive.getText().length() == 13 && ident_IPS.equals("FALSE")){
	    		
	    		txt_identifier_receive.setError("Invalid Identifier!");
				txt_identifier_receive.requestFocus();
	    		
	    	}
	     else if(txt_identifier_deliver.getText().length() == 13 && ident_IPS_Return.equals("FALSE")){
	    		
	    		txt_identifier_deliver.setError("Invalid Identifier!");
				txt_identifier_deliver.requestFocus();
	    		
	    	}
	     else if(txt_identifier_receive.getText().length() == 13 && !txt_identifier_receive.getText().toString().substring(11, 13).toUpperCase().equals("BD")){
	    		
	    		txt_identifier_receive.setError("Identifier must contain BD!");
				txt_identifier_receive.requestFocus();
	    		
	    	}
	     else if(txt_identifier_deliver.getText().length() == 13 && !txt_identifier_deliver.getText().toString().substring(11, 13).toUpperCase().equals("BD")){
	    		
	    		txt_identifier_deliver.setError("Identifier must contain BD!");
				txt_identifier_deliver.requestFocus();
	    		
	    	}
		else{
	          valid_data = true;
		}
	      
	      return valid_data;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	/**
	 * Inflates the password layout into a focusable, wrap-content popup placed 170 pixels below
	 * the top, then wires its send and cancel buttons. Any exception during setup is only printed,
	 * so the user sees no popup and no message.
	 */
	public void initiatePopupWindow() {
        
	      try {
	    	        // We need to get the instance of the LayoutInflater, use the context of this activity
			  LayoutInflater inflater =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			  
	                // Inflate the view from a predefined XML layout
	          View layout = inflater.inflate(R.layout.activity_password, (ViewGroup) findViewById(R.id.popup_element));
	                // create a wrap-content sized, focusable PopupWindow
	          pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	                // display the popup near the top
	          pwindo.showAtLocation(layout, Gravity.TOP, 0, 170);
	          pwindo.update();
	          
	          
	          Button btn_sent_sms = (Button) layout.findViewById(R.id.btn_sent_sms);
	          btn_sent_sms.setOnClickListener(send_button_click_listener);
	          
	          Button btn_cancel_pass = (Button) layout.findViewById(R.id.btn_pass_cancel);
	          btn_cancel_pass.setOnClickListener(new View.OnClickListener() {
		          
		          public void onClick(View view) {
			        	pwindo.dismiss();
			 	  }
			  });
	        
	        } catch (Exception e) {
		        e.printStackTrace();
		    }

       
	      
    }
	
		//Popup window send button: validate password and send SMS
		public View.OnClickListener send_button_click_listener = new View.OnClickListener() {
			public void onClick(View v) {
				 
				  
				  
				  
				  View contentview = pwindo.getContentView();
				  
				  EditText txt_password = ((EditText) contentview.findViewById(R.id.txt_popup_pass));
				  EditText txt_phone = ((EditText) contentview.findViewById(R.id.txt_phone));
				  
				  phoneNo = txt_phone.getText().toString();
				  
				  userpass = txt_password.getText().toString();
	        	  
				  // Passwords shorter than 6 characters or equal to either fixed value are
				  // rejected. The popup stays open with a toast so the user can try again.
				  if ((txt_password.getText().toString().length() < 6) || txt_password.getText().toString().equals("123456") || txt_password.getText().toString().equals("654321")) {
	        			//Invalid 
				       toast_("Invalid Password", "short");
					} else {
							pwindo.dismiss();
							sendSMSMessage();
					   }
			 }
	   };

	   
	   
	   /**
	    * Builds "IPS>RTN>" + password + ">EMG>" + the receive identifier, or ">EMI>" + the deliver
	    * identifier. For example, password "abc123x" with receive "AB123456789BD" gives
	    * "IPS>RTN>abc123x>EMG>AB123456789BD". After validation, one field is 13 long and the other
	    * empty, so one of the branches matches.
	    */
	   protected void sendSMSMessage() {
		    String message = "";
		    
		    
		     if(txt_identifier_receive.getText().length() == 13 && txt_identifier_deliver.getText().length() == 0){
			 
			     message = "IPS>RTN>"+userpass+">EMG>"+txt_identifier_receive.getText().toString();
			 
		     } else if(txt_identifier_receive.getText().length() == 0 && txt_identifier_deliver.getText().length() == 13){
			 
			     message = "IPS>RTN>"+userpass+">EMI>"+txt_identifier_deliver.getText().toString();
			 
		     }
		    
		   try {
		    	 SmsManager smsManager = SmsManager.getDefault();
		    	 // The message is sent to common_activity.phoneNo.
		    	 smsManager.sendTextMessage(common_activity.phoneNo, null, message, null, null);
		       
		    	 // The fields are cleared only when sendTextMessage returns without throwing, so
		    	 // after a failure the same identifier stays in place for a retry.
		    	 search_clear();
		    	 toast_("SMS Sent", "short");
		    	 
		   } catch (Exception e) {
			   
			   toast_("SMS send faild, please try again.", "long");
			   e.printStackTrace();
		   } 
	   }
	   //Toast message method
		private void toast_(String show_msg, String len) {
			// Only "short" gives LENGTH_SHORT; "long" and any other value give LENGTH_LONG.
			if(len.equals("long")){
				 Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_LONG).show();
		           }
				 else if(len.equals("short")){
					 Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_SHORT).show();
				 }
				 else{
					 Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_LONG).show();
				 }
		}
		
			//clear search fields
			private void search_clear(){
				       
				      txt_identifier_receive.setText("");
				      txt_identifier_deliver.setText("");
				      
			}
	   
}
