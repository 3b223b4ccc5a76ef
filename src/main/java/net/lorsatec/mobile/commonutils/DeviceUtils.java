package net.lorsatec.mobile.commonutils;

import android.os.Build;

/**
 * Device Utils class for common utils around the device
 *
 */
public class DeviceUtils {

	/**
	 * Is this an Amazon Kindle Fire? Its models are "Kindle Fire" and the "KF..." family.
	 * @return true on a Kindle Fire.
	 */
	public static boolean isKindleFire() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
				&& (Build.MODEL.startsWith("Kindle Fire") || Build.MODEL.startsWith("KF"));
	}
}
