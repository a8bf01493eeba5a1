/*
 * Lets the user enter a mail item's 13-character identifier (typed or read with a barcode
 * scanner), a non-delivery reason code and a measure letter, then sends them as a single SMS. The
 * send button runs NonDeliver_check, which stops at the first failed rule and marks that field.
 * Only when every rule passes does a popup open asking for a password and a phone number. Its send
 * listener checks the password, closes the popup and calls sendSMSMessage. That method builds the
 * text from the current field values and the password, sends it to common_activity.phoneNo, and
 * clears the fields on success.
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

public class NonDeliver extends ActionBarActivity implements View.OnClickListener{

	EditText txt_identifier,txt_reason,txt_measure;
	private Button scanBtn; 
	private PopupWindow pwindo;
	/**
	 * userpass and phoneNo are filled from the popup when its send button is pressed. ident_IPS is
	 * filled by NonDeliver_check.
	 */
	public String userpass, phoneNo, ident_IPS;
	/**
	 * M holds the upper-cased measure from the last validation that found a non-empty measure.
	 */
	private String M; 
	/**
	 * Accepted reason codes, matched as exact strings by check_reason_IPS.
	 */
	private String reason_array[] = {"10","11","12","13","14","17","19","20",
			"22","23","25","26","27","28",
			"50","53","99"};


	/**
	 * Provides check_identifier_IPS and the destination phoneNo used when sending.
	 */
	common common_activity = new common();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nondeliver);


		txt_identifier = (EditText) findViewById(R.id.txt_identifier);
		txt_reason = (EditText) findViewById(R.id.txt_reason);
		txt_measure = (EditText) findViewById(R.id.txt_measure);

		Button sendBtn = (Button) findViewById(R.id.btnSendSMS_NonDeliver);
		scanBtn = (Button)findViewById(R.id.btn_NonDeliver_scan);
		// The activity itself is the scan button's listener; its onClick starts the scanner.
		scanBtn.setOnClickListener(this);

		Button backBtn = (Button) findViewById(R.id.btn_NonDeliver_back);

		sendBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// The password popup appears only after every field rule passes.
				if (NonDeliver_check())
				{
					initiatePopupWindow();

				}
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				finish();

			}
		});

	}

	public void onClick(View v){
		if(v.getId()==R.id.btn_NonDeliver_scan){
			// Starts the ZXing scan; the result returns through onActivityResult.
			IntentIntegrator scanIntegrator = new IntentIntegrator(this);
			scanIntegrator.initiateScan();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent){

		// parseActivityResult gives null when the result does not belong to a scan, and then only
		// a toast appears. Otherwise the scanned contents replace the identifier text.
		IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanningResult != null) {
			String scanContent = scanningResult.getContents();
			txt_identifier.setText(scanContent);
		}
		else{
			Toast toast = Toast.makeText(getApplicationContext(), 
					"No scan data received!", Toast.LENGTH_SHORT);
			toast.show();
		} 
	}

	/**
	 * Linear search over reason_array using the field's exact text, with no trimming. For example,
	 * "010" passes the length and numeric checks but fails here because it is not listed.
	 */
	private boolean check_reason_IPS()
	{
		boolean ret;

		ret = false;

		for(int i=0; i<reason_array.length;i++)
		{
			if (reason_array[i].equals(txt_reason.getText().toString()))
			{
				ret = true;
				break;
			}
		}

		return ret;

	}

	/**
	 * Checks the rules in a fixed order and stops at the first failure, which sets that field's
	 * error and focus and leaves ret false. Later rules depend on earlier ones: ident_IPS is set
	 * only when the identifier has 13 characters, and M is used only after the non-empty measure
	 * check.
	 */
	private boolean NonDeliver_check()
	{
		boolean ret;

		ret = false;

		// ident_IPS is refreshed only for 13-character input. The length test below runs first, so
		// ident_IPS is never read unless it was just set.
		if (txt_identifier.getText().toString().trim().length()== 13) {
			ident_IPS = common_activity.check_identifier_IPS(txt_identifier.getText().toString());
		}

		// M is not updated when the measure is empty; the empty-measure rule further down catches
		// that case before M is used.
		if(txt_measure.getText().length() > 0){
			M = txt_measure.getText().toString().toUpperCase();
		}

		if (txt_identifier.getText().toString().trim().length() != 13) {
			this.txt_identifier.setError("Identifier length must be 13!");
			this.txt_identifier.requestFocus();      
		}
		else if(ident_IPS.equals("FALSE")){
			this.txt_identifier.setError("Invalid Identifier.");
			this.txt_identifier.requestFocus(); 
		}

		else if(txt_identifier.getText().toString().substring(11, 13).toUpperCase().equals("BD")){
			this.txt_identifier.setError("Identifier must not contain BD!");
			txt_identifier.requestFocus();
		}

		else if (txt_reason.getText().toString().trim().length() < 2) {
			this.txt_reason.setError("Provide 2 digit Reason!");
			txt_reason.requestFocus();        
		}

		else if(Integer.parseInt(txt_reason.getText().toString()) < 10  ){
			this.txt_reason.setError("Reason must be greater than 9");
			txt_reason.requestFocus();
		}

		else if (!check_reason_IPS())
		{
			this.txt_reason.setError("Invalid Reason!");
			txt_reason.requestFocus();
		}

		else if(txt_measure.getText().toString().trim().length() < 1){
			this.txt_measure.setError("Provide Measure!");
			txt_measure.requestFocus();

		}

		else if (txt_reason.getText().toString().equals("10") && !(M.equals("B") || M.equals("C") || M.equals("D") || M.equals("E") || M.equals("F")|| M.equals("O")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("11") && !(M.equals("C") || M.equals("D") || M.equals("E")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("12") && !(M.equals("B") || M.equals("C") || M.equals("E")|| M.equals("J")|| M.equals("O")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}

		else if (txt_reason.getText().toString().equals("13") && !(M.equals("B") || M.equals("D") || M.equals("E")|| M.equals("O")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}


		else if (txt_reason.getText().toString().equals("14") && !(M.equals("B") || M.equals("L")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("17") && !(M.equals("B") || M.equals("F")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}

		else if (txt_reason.getText().toString().equals("19") && !(M.equals("C") || M.equals("D") || M.equals("E")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("20") && !(M.equals("C") || M.equals("D") || M.equals("E")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("22") && !(M.equals("D") || M.equals("E")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("23") && !(M.equals("D") || M.equals("E")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("25") && !M.equals("C"))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("26") && !M.equals("B"))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("27") && !M.equals("D"))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("28") && !(M.equals("D") || M.equals("E") || M.equals("F")|| M.equals("O")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("50") && !(M.equals("C") || M.equals("E")|| M.equals("O")))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("53") && !M.equals("E"))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else if (txt_reason.getText().toString().equals("99") && !(M.equals("A") || M.equals("F") ))
		{
			this.txt_measure.setError("Reason & Measure not matched.");
			this.txt_measure.requestFocus();
		}
		else 
		{
			// Reached only when no earlier branch matched.
			ret = true;
		}

		return ret;


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}


	/**
	 * The popup is focusable, so its text fields can take input, and it is shown near the top of
	 * the screen. Any exception while building it is printed, and no popup appears.
	 */
	public void initiatePopupWindow() {
		try {
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.activity_password,
					(ViewGroup) findViewById(R.id.popup_element));
			pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pwindo.showAtLocation(layout, Gravity.TOP, 0, 170);
			pwindo.update();

			Button btn_sent_sms = (Button) layout
					.findViewById(R.id.btn_sent_sms);

			// Sending is handled by send_button_click_listener, which reads its fields from
			// pwindo.
			btn_sent_sms.setOnClickListener(send_button_click_listener);


			Button btn_cancel_pass = (Button) layout
					.findViewById(R.id.btn_pass_cancel);

			btn_cancel_pass.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					pwindo.dismiss();
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the fields from the popup currently held in pwindo, so it works only while
	 * initiatePopupWindow has created that popup.
	 */
	public android.view.View.OnClickListener send_button_click_listener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// read the password and phone fields from the popup
			View contentView = pwindo.getContentView();
			EditText txt_password = (EditText) contentView
					.findViewById(R.id.txt_popup_pass);
			EditText txt_phone = (EditText) contentView
					.findViewById(R.id.txt_phone);


			// The typed phone number is stored in the phoneNo field; the message is addressed to
			// common_activity.phoneNo.
			phoneNo = txt_phone.getText().toString();
			userpass = txt_password.getText().toString();

			// Rejects passwords shorter than 6 characters and the two listed sequences; the popup
			// stays open for another try.
			if (txt_password
					.getText()
					.toString()
					.length() < 6
					|| txt_password
					.getText()
					.toString()
					.equals("123456")
					|| txt_password
					.getText()
					.toString()
					.equals("654321")) {

				toast_("Invalid Password", "short");
			} else {

				// The popup closes before sending, so a failed send needs the popup to be opened
				// again from the send button.
				pwindo.dismiss();
				sendSMSMessage();

			}
		}
	};





	protected void sendSMSMessage() {

		// Joins the fixed prefix, password, identifier, reason and upper-cased measure with '>',
		// reading the fields as they are now. For example, password "abc123", identifier
		// "RR123456789IN", reason "25" and measure "c" give "IPS>EMH>abc123>RR123456789IN>25>C".
		String msg = "IPS>EMH>" + userpass + ">" + txt_identifier.getText().toString() + ">" + txt_reason.getText().toString() + ">"+ txt_measure.getText().toString().toUpperCase();

		try{
			SmsManager smsManager = SmsManager.getDefault();
			// No sent or delivery intents are passed, so "SMS Sent" only means that
			// sendTextMessage threw no exception.
			smsManager.sendTextMessage(common_activity.phoneNo, null, msg, null, null);
			// Fields are cleared only when the send call succeeds; on an exception they keep their
			// text for a retry.
			search_clear();
			toast_("SMS Sent","short");
		}
		catch(Exception e){
			toast_("SMS send faild, please try again.","long");
			e.printStackTrace();
		}
	}

	/**
	 * Any len other than "short" gives a long toast.
	 */
	private void toast_(String show_msg, String len) {

		if (len.equals("long")) {
			Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_LONG).show();
		} else if (len.equals("short")) {
			Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getBaseContext(), show_msg, Toast.LENGTH_LONG).show();
		}

	}


	private void search_clear() {
		txt_identifier.setText("");
		txt_reason.setText("");
		txt_measure.setText("");

	}
}
