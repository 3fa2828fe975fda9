/*
 * Each check compares the device's SDK level with one Android release and is true for that release
 * or any later one.
 */
package com.cyveria.MEClient.util;

import android.os.Build;

public class AndroidVersionUtil {
	public static boolean isLolliAtLeast() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isMarshAtLeast() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean isOreoAtLeast() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}
