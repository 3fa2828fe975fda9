/*
 * Thread helpers: a main-looper identity check, and a wait that polls the wall clock every 50 ms
 * until an absolute time in milliseconds has passed, logging interrupts and carrying on.
 */
package com.cyveria.MEClient.util;

import android.os.Looper;

import com.talsaro.utils.FileHelper;

public class ThreadUtils {

	public static boolean isOnMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	public static void delayUntilWithoutInterruption(final long timeInMillis) {
		long currentTimeInMillis = 0;
		do {
			currentTimeInMillis = System.currentTimeMillis();
			if (currentTimeInMillis < timeInMillis) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					FileHelper.e("ThreadUtils", "Exception: ", e);					
				}
			}
		} while (currentTimeInMillis < timeInMillis);
	}
}
