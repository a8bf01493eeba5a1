/*
 * Shows the help text screen; its only action is the back button, which finishes the activity and
 * returns to whatever started it.
 */
package bd.gov.bangladeshpost.IPSPOST;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class HelpLine extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_line);

		Button backBtn = (Button) findViewById(R.id.btn_HelpLine_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
		    }
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the same menu resource as the other screens.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
}
