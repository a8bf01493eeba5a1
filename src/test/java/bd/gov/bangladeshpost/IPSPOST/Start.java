/*
 * Launches the dashboard under Robolectric and prints its title, each list row numbered from 1,
 * and every text inside the dialog when one is showing. Nothing is asserted, so the test fails
 * only if the launch throws.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android would (Robolectric is its host here) and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("== " + main.getTitle());
		ListView list = (ListView) main.findViewById(R.id.main_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println((i + 1) + ". " + list.getAdapter().getItem(i));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
	}

	/**
	 * Walks the view tree depth first and prints each TextView's text, buttons included. A
	 * TextView is never descended into, and other leaf views print nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
