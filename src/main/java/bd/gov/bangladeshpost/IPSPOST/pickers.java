/*
 * Lets the user pick a date and a time through dialogs and shows both on screen. onCreate seeds
 * year, month, day, hours and min from the current calendar and displays them, and the dialog
 * listeners overwrite those fields and refresh the displays. A picked date goes to two places:
 * dateDisplay unpadded through updateDate, and the editable date field zero-padded through
 * updateDate2. The dialogs are the activity's managed dialogs, built by onCreateDialog from the id
 * given to showDialog.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class pickers extends ActionBarActivity {
	/**
	 * Ids given to showDialog and switched on in onCreateDialog; they must stay distinct.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;

	private TextView dateDisplay;
	private TextView timeDisplay;
	private Button pickDate;
	private Button pickTime;
	private EditText datetext;
	private String day_str,month_str;

	private int year;
	private int month;
	private int day;
	private int hours;
	private int min;

	/**
	 * month is stored 0-based, as the picker reports it. day_str and month_str are the zero-padded
	 * display forms, e.g. dayOfMonth 5 and monthOfYear 2 give "05" and "03".
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			year = yr;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
			if (dayOfMonth<10){
				day_str="0"+dayOfMonth;
			}else
			{
				day_str=""+ dayOfMonth;
			}
			if (monthOfYear+1<10) {
				month_str="0"+ (monthOfYear+1);
			}
			else
			{
				month_str=""+ (monthOfYear+1);
			}
			// Must come after both padding steps, because updateDate2 reads day_str and month_str.
			updateDate2();
		}
	};
	private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hours = hourOfDay;
			min = minute;
			updateTime();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_pickers, menu);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickers);

		dateDisplay = (TextView) this.findViewById(R.id.TextView01);
		pickDate = (Button) this.findViewById(R.id.Button01);
		datetext=(EditText) this.findViewById(R.id.DateText);
		// touching the date text opens the date picker
		datetext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent e)
			{
				
				// Runs for each touch event, not once per tap. Returning false lets the field
				// still handle the touch itself.
				showDialog(DATE_DIALOG_ID);
			    return false;
			}
		        });
		pickDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// get the current date
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		// display the current date
		updateDate();

		// capture our View elements
		timeDisplay = (TextView) findViewById(R.id.TextView02);
		pickTime = (Button) findViewById(R.id.Button02);

		// add a click listener to the button
		pickTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});

		// get the current time
		hours = c.get(Calendar.HOUR_OF_DAY);
		min = c.get(Calendar.MINUTE);

		// display the current time
		updateTime();
	}

	// updates the time we display in the TextView
	private void updateTime() {
		// The numbers are not padded, so 9 hours and 5 minutes show as 9:5.
		timeDisplay.setText(new StringBuilder().append(hours).append(':')
				.append(min));
	}

	// updates the date in the TextView
	private void updateDate() {
		dateDisplay.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(day).append('-').append(month + 1).append('-')
				.append(year));
	}
	
	private void updateDate2() {
		datetext.setText(new StringBuilder()
				.append(day_str).append('-').append(month_str).append('-')
				.append(year));
		datetext.requestFocus();
	}

	/**
	 * Managed dialogs are created once per id and then reused, so their starting date and time are
	 * the values current when each was first opened.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			DatePickerDialog ddialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateListener, year, month,
					day);
			ddialog.getDatePicker().setCalendarViewShown(false);
			return ddialog;
		case TIME_DIALOG_ID:
			// false selects the 12-hour view, but hourOfDay still arrives in 0-23 form.
			return new TimePickerDialog(this, timeListener, hours, min, false);
		}
		// Any other id returns null, so no dialog is shown.
		return null;
	}

}
