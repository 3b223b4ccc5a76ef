/*
 * Shows the timer settings screen; its update handler closes the screen with RESULT_OK and an
 * empty ACTION_PICK intent as the result.
 */
package net.lorsatec.mobile.holdemathome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class TimerSettings extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_settings);
		
	}
	
	public void update(View view) {
		Intent result = new Intent(Intent.ACTION_PICK);
		setResult(RESULT_OK, result);
		finish();
	}
}
