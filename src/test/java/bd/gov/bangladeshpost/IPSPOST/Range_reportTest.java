/*
 * Tests the range report screen: dates are picked through the date picker or typed directly, and
 * the SMS carries the report type, the user scope and both dates.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class Range_reportTest extends Screens {

	/** Touches a date field and picks the date in the picker that opens. */
	static void pick(Range_report screen, int field, int year, int month, int day) {
		// A touch-down on the field opens the picker, which the test then finds as the latest
		// dialog.
		screen.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		ok(picker);
	}

	@Test
	public void asksForTheRangeReport() {
		Range_report screen = start(Range_report.class);
		pick(screen, R.id.txt_date_from, 2026, 2, 5);
		pick(screen, R.id.txt_date_to, 2026, 10, 20);
		// Picker months count from zero, so month 2 shows as 03 in the field and month 10 as 11 in
		// the SMS. The field separates with dashes and the SMS with slashes.
		assertEquals("05-03-2026", text(screen, R.id.txt_date_from));
		click(screen, R.id.radio_range_received_but_pending);
		click(screen, R.id.radio_all_user_range);
		assertEquals("IPS>RR1>pass555>EMP>ALL>05/03/2026>20/11/2026", send(screen, R.id.btn_range_rpt));
		click(screen, R.id.btn_range_rpt_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fromMustNotBeAfterTo() {
		Range_report screen = start(Range_report.class);
		type(screen, R.id.txt_date_from, "02-01-2026");
		type(screen, R.id.txt_date_to, "01-01-2026");
		click(screen, R.id.btn_range_rpt);
		assertEquals("From Date must be equal/smaller than To Date.", toast());
		// Neither an inverted range nor an empty from-date opens the password popup; each is only
		// toasted.
		assertNull(popup());

		type(screen, R.id.txt_date_from, "");
		click(screen, R.id.btn_range_rpt);
		assertEquals("Invalid Date.", toast());
		assertNull(popup());
	}
}
