package com.cyveria.MEClient.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Checks for Google Play services on the device.
 */
public class GoogleUtils {
	private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	/**
	 * True when the Play services package is installed and enabled.
	 */
	public static boolean isGooglePlayServiceAvailable(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(PLAY_SERVICES_PACKAGE, 0);
			return info.enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
