package net.lorsatec.mobile.commonutils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Screen Utils class for common utils around the screen
 *
 */
public class ScreenUtils {

	/**
	 * disable the screen from sleeping
	 * @param window for the view.
	 */
	public static void disableScreenSleep(Window window) {
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * enable the screen sleep.
	 * @param window for the view.
	 */
	public static void enableScreenSleep(Window window) {
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
