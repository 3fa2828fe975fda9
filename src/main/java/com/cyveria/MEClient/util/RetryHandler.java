/*
 * Contract for repeating work with scheduler-supplied delays, capped by a maximum count, on an
 * Android Handler.
 */
package com.cyveria.MEClient.util;

import android.os.Handler;

public interface RetryHandler {
	void setRetryScheduler(RetryScheduler scheduler);
	void setMaxRetryCount(int count);
	void start();
	void stop();
	void reset();
	int getNextRetryCount();
	void setMaxRetryCountReachedRunnable(Runnable run);
	void setHandler(Handler handler);
}
