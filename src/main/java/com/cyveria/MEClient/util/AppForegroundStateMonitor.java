package com.cyveria.MEClient.util;

import android.app.ActivityManager;

/**
 * Tells whether the app's process is in the background, i.e. none of its windows is visible.
 */
public class AppForegroundStateMonitor {
	private static final AppForegroundStateMonitor INSTANCE = new AppForegroundStateMonitor();

	public static AppForegroundStateMonitor get() {
		return INSTANCE;
	}

	public boolean isBackground() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				&& info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
	}
}
