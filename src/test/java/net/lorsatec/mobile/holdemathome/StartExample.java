/*
 * Resolves the launcher activity from the package manager's launch intent, builds it by class
 * name, and walks the fragment container to collect the text it shows.
 */
package net.lorsatec.mobile.holdemathome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the manifest's launcher activity under Robolectric, Android's
 * stand-in here, and prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity app = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		StringBuilder shown = new StringBuilder();
		print(app.findViewById(R.id.fragment_container), shown);
		System.out.println("Main menu shows:" + shown);
		assertTrue(shown.length() > 0);
	}

	private void print(View view, StringBuilder shown) {
		// Views that are not visible are skipped with all their children, so the gone Resume
		// button is left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView is checked first, so buttons, which extend TextView, print their labels.
		if (view instanceof TextView) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
