/*
 * Drives the pickers screen under Robolectric: it pins the default time zone so the local clock
 * reads 18 o'clock, checks today's date on launch, then picks a date and a time through the
 * dialogs the two buttons open and checks how each text view formats them.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class pickersTest extends Screens {

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	private static String shown(pickers screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAndPicksDateAndTime() {
		// an afternoon clock, where the hour of day and the hour of the half-day differ
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks the offset that turns the current UTC hour into 18, kept within -12..+11: for UTC
		// hour 3, (18-3+36)%24-12 is -9, so GMT-9 and 3-9 wraps to 18.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (18 - utcHour + 36) % 24 - 12)));
		pickers screen = start(pickers.class);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR),
				shown(screen, R.id.TextView01));

		click(screen, R.id.Button01);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0, so month 0 is January, shown as 1 without padding in TextView01 and
		// as 01 in DateText.
		date.updateDate(2026, 0, 7);
		ok(date);
		assertEquals("7-1-2026", shown(screen, R.id.TextView01));
		assertEquals("07-01-2026", shown(screen, R.id.DateText));

		click(screen, R.id.Button02);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(now.get(Calendar.HOUR_OF_DAY), shadowOf(time).getHourOfDay());
		assertEquals(shadowOf(time).getHourOfDay() + ":" + shadowOf(time).getMinute(), shown(screen, R.id.TextView02));
		time.updateTime(21, 5);
		ok(time);
		assertEquals("21:5", shown(screen, R.id.TextView02));

		// Latest is the time dialog until this touch, so the same-instance check proves DateText
		// reshows the existing date dialog rather than building a new one.
		screen.findViewById(R.id.DateText).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertSame(date, ShadowDialog.getLatestDialog());
	}
}
