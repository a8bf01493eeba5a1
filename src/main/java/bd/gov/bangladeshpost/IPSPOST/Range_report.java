/*
 * Collects a from date and a to date, two radio choices (whose records and which report type) and
 * a password, then sends one SMS asking for a report over that date range. Touching either date
 * field stores the target in from_to and opens the single DatePickerDialog. Its dateListener pads
 * the picked day and month into day_str and month_str, stores year, and writes "dd-MM-yyyy" into
 * the field that from_to names. The report button runs range_rpt_check, which must pass before the
 * password popup appears. The popup's send listener checks the password and calls sendSMSMessage,
 * which turns both field texts into dd/MM/yyyy and appends them to the message.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Range_report extends ActionBarActivity {
	
	/**
	 * year, month and day seed the date dialog with today's date; month is 0-based as Calendar
	 * returns it. The listener updates year, but not month or day.
	 */
	private int year;
	private int month;
	private int day;
		
	private EditText datefrom;
	private EditText dateto;
	/**
	 * Stays "" until a date field is touched, then holds "from" or "to" so the shared listener
	 * knows which field to write.
	 */
	private String from_to = "";
	
	private int monthOfYear;
	private int dayOfMonth;
	/**
	 * These are zero-padded two-digit buffers shared between the listener and
	 * updateDateFrom/updateDateTo. They must be set before either update method runs, since both
	 * only read them.
	 */
	private String day_str;
	private String month_str;
	
	public String phoneNo;
	public String userpass;
	
	private PopupWindow pwindo;
	
	common common_activity = new common();
	
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Converts the 0-based monthOfYear to a 1-based, padded month. Picking day 5 with monthOfYear
	 * 2 gives day_str "05" and month_str "03", so the field reads "05-03-" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
    {
        // onDateSet method
        public void onDateSet(DatePicker view, int yr, int monthOfYear,
                int dayOfMonth)
        {
        	year = yr;
        	
        	if(dayOfMonth < 10 ){
        		day_str = "0"+dayOfMonth;
        	}else{
        		day_str = ""+dayOfMonth;
        	}
        	
        	if((monthOfYear+1) < 10){
        		month_str = "0"+(monthOfYear+1);
        	}
        	else{
        		month_str = ""+(monthOfYear+1);
        	}
        	
        
           // If from_to is still "" or any other value, the pick is dropped and neither field
           // changes.
           if(from_to=="from"){
            updateDateFrom();}
           else if(from_to=="to"){
        	   updateDateTo();
           }
        }
    };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_range_report);
		Button btnRangeRpt = (Button) findViewById(R.id.btn_range_rpt);
				
		btnRangeRpt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				 if(range_rpt_check()){
					 
					 initiatePopupWindow();
				 }
				
				
			 }
		});

		Button BtnBack = (Button) findViewById(R.id.btn_range_rpt_back);
		
		BtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		datefrom = (EditText) findViewById(R.id.txt_date_from);
		// onTouch receives every motion event of a tap, such as down and up, so showDialog can be
		// called more than once per tap. Returning false lets the EditText handle the touch as
		// usual.
		datefrom.setOnTouchListener(new View.OnTouchListener() {
			  
			  public boolean onTouch(View v, MotionEvent event) {
				  from_to = "from";
				  showDialog(DATE_DIALOG_ID);
			        return false;
			    }

			});
		
		dateto = (EditText) findViewById(R.id.txt_date_to);
		dateto.setOnTouchListener(new View.OnTouchListener() {
			  
			  public boolean onTouch(View v, MotionEvent event) {
				  from_to = "to";
				  showDialog(DATE_DIALOG_ID);
			        return false;
			    }

			});
		
		
		// get the current date
        final Calendar cal = Calendar.getInstance();
        // Today's date from the device calendar seeds both the dialog and the two fields.
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        
        monthOfYear = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
	    
		// Uses the same padding as dateListener, so both fields start as today's date in
		// dd-MM-yyyy.
		if(dayOfMonth < 10 ){
   		day_str = "0"+dayOfMonth;
   	}else{
   		day_str = ""+dayOfMonth;
   	}
   	
   	if((monthOfYear+1) < 10){
   		month_str = "0"+(monthOfYear+1);
   	}
   	else{
   		month_str = ""+(monthOfYear+1);
   	}
   	
   	// show today's date in both fields
   	updateDateFrom();
   	updateDateTo();
	}
	
	/**
	 * Parses both fields with the pattern dd-MM-yyyy. Text that cannot be parsed shows a toast and
	 * returns false before any comparison is made.
	 */
	private boolean range_rpt_check(){
		
	
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		Date from_date = null;
		
		try {
			from_date = formatter.parse(datefrom.getText().toString());
		} catch (ParseException e) {
			e.printStackTrace();
			toast_("Invalid Date.", "short");
			return false;
		}
		
		Date to_date = null;
		
		try {
			to_date = formatter.parse(dateto.getText().toString());
		} catch (ParseException e) {
			e.printStackTrace();
			toast_("Invalid Date.", "short");
			return false;
		}
		
		boolean valid_data = true ;
		
		// compareTo is positive only when the from date is later, so equal dates pass; for
		// example, from and to both set to today returns true.
		if(from_date.compareTo(to_date) > 0){
   			
   			toast_("From Date must be equal/smaller than To Date.", "short");
   			
   			 valid_data = false;
   	}
		
		return valid_data;
		
	}
	
	@SuppressWarnings("deprecation")
	private void updateDateFrom() {
		// Writes day, month and year joined by '-', the form that range_rpt_check parses and
		// sendSMSMessage splits on "-".
		datefrom.setText(new StringBuilder()
	    .append(day_str).append('-').append(month_str).append('-')
	    .append(year));
	
	    datefrom.requestFocus();
	}
	
	@SuppressWarnings("deprecation")
	private void updateDateTo() {
		dateto.setText(new StringBuilder()
	    .append(day_str).append('-').append(month_str).append('-')
	    .append(year));
	
		dateto.requestFocus();
	}
	/**
	 * Only DATE_DIALOG_ID yields a dialog, a Holo-themed picker with its calendar view hidden; any
	 * other id returns null. showDialog creates a managed dialog once per id and reuses it, so
	 * year, month and day only seed its first display.
	 */
	@Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dateDialog = null;
        DatePickerDialog dialogDatePicker = null;
        switch (id)
        {
            case DATE_DIALOG_ID:

                // create a new DatePickerDialog with values you want to show
                dialogDatePicker = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        dateListener, year, month, day);
                // hide the calendar view
                dialogDatePicker.getDatePicker().setCalendarViewShown(false);

                // return dialog object
                dateDialog = dialogDatePicker;
        }

        return dateDialog;
    }
	
	//radio button options for range report
	public String rd_btn_range_selected = "radio_my_id_range";
	/**
	 * Stores the name of the checked button. An unchecked event or an unmatched view id leaves the
	 * previous value, which starts as "radio_my_id_range".
	 */
	public void rd_btn_range(View view) {
	    // Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.radio_my_id_range:
	            if (checked)
	            	rd_btn_range_selected = "radio_my_id_range";
	                
	            break;
	        case R.id.radio_all_user_range:
	            if (checked)
	            	rd_btn_range_selected = "radio_all_user_range";
	                
	            break;
	        
	    }
	}
	
	//radio button options for range report
	public String rd_btn_range_rpt_type = "radio_range_booked";
	/**
	 * Same pattern for the report type, starting from "radio_range_booked"; sendSMSMessage maps
	 * each stored name to a fixed tag.
	 */
	public void rd_btn_range_option(View view) {
	    // Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.radio_range_booked:
	            if (checked)
	            	rd_btn_range_rpt_type = "radio_range_booked";
	                
	            break;
	        case R.id.radio_range_received:
	            if (checked)
	            	rd_btn_range_rpt_type = "radio_range_received";
	                
	            break;
	       case R.id.radio_range_delivered:
	            if (checked)
	            	rd_btn_range_rpt_type = "radio_range_delivered";
	                
	            break;
           case R.id.radio_range_nondelivered:
	            if (checked)
	            	rd_btn_range_rpt_type = "radio_range_nondelivered";
	                
	            break;
	       case R.id.radio_range_received_but_pending:
	            if (checked)
	            	rd_btn_range_rpt_type = "radio_range_received_but_pending";
	                
	            break;
	       case R.id.radio_range_outbound_return:
		            if (checked)
		            	rd_btn_range_rpt_type = "radio_range_outbound_return";
		                
		    break;     
	        
	    }
	}
	
	/**
	 * Opens the same password popup as the report button's flow expects. Setup exceptions are only
	 * printed, so nothing appears to the user.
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
		        	  
					  // The password check rejects values shorter than 6 characters and the two
					  // fixed values, and the popup stays open after rejecting one; only an
					  // accepted password dismisses it and sends.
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
		    * Message layout: "IPS>RR1>" + password + ">" + type tag + ">" + "MY>" or "ALL>" + from
		    * date + ">" + to date. For example, password "abc123x", type received, own records and
		    * from text "05-03-" plus a year give "IPS>RR1>abc123x>EMG>MY>05/03/" followed by that
		    * year, then ">" and the to date.
		    */
		   protected void sendSMSMessage() {
			    String message = "";
			    
			    String from_date="";
			    String to_date="";
			    
			    String txt_date_from = datefrom.getText().toString();
			    // Splitting on "-" expects three parts, which holds for text written by
			    // updateDateFrom and updateDateTo and already parsed by range_rpt_check.
			    String[] from_split = txt_date_from.split("-");
			    //format dd/MM/yyyy
			    from_date = from_split[0]+"/"+from_split[1]+"/"+from_split[2];
			    
			    String txt_date_to = dateto.getText().toString();
			    String[] to_split = txt_date_to.split("-");
			    //format dd/MM/yyyy
			    to_date = to_split[0]+"/"+to_split[1]+"/"+to_split[2];
			    
			    //check report type
			    if(rd_btn_range_rpt_type == "radio_range_booked"){
			    	
			        message = "IPS>RR1>"+userpass+">EMA>";
			    } else if(rd_btn_range_rpt_type == "radio_range_received"){
			    	
			    	message = "IPS>RR1>"+userpass+">EMG>";
			    } else if(rd_btn_range_rpt_type == "radio_range_delivered"){
			    	
			    	message = "IPS>RR1>"+userpass+">EMI>";
			    } else if(rd_btn_range_rpt_type == "radio_range_nondelivered"){
			    	
			    	message = "IPS>RR1>"+userpass+">EMH>";
			    }else if(rd_btn_range_rpt_type == "radio_range_received_but_pending"){
			    	
			    	message = "IPS>RR1>"+userpass+">EMP>";
			    }else if(rd_btn_range_rpt_type == "radio_range_outbound_return"){
			    	
			    	message = "IPS>RR1>"+userpass+">EMR>";
			    }
			    
			  //check radio button sl
			    if (rd_btn_range_selected == "radio_my_id_range"){
			    	
			    	message += "MY>";
			    }else {
			    	
			    	message += "ALL>";
			    }
			    
			   
		   
		       message += from_date+">";
		       message += to_date;
			    
			   // Unlike a cleared form, the dates and choices remain after sending, so the same
			   // range can be sent again.
			   try {
			    	 SmsManager smsManager = SmsManager.getDefault();
			    	 smsManager.sendTextMessage(common_activity.phoneNo, null, message, null, null);
			       
			    	 toast_("SMS Sent", "short");
			    	 
			   } catch (Exception e) {
				   
				   toast_("SMS send faild, please try again.", "long");
				   e.printStackTrace();
			   } 
		   }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_range_report, menu);
		return true;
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
	
	

}
