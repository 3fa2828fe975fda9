/*
 * Mirrors the Android Service lifecycle callbacks so that service logic can live in an
 * implementation.
 */
package com.cyveria.MEClient.net;

import android.content.Intent;
import android.os.IBinder;

public interface IAndroidNetworkService {
	int onStartCommand(Intent intent, int flags, int startId);

	void onDestroy();

	void onCreate();

	public abstract IBinder onBind(Intent intent);
}
