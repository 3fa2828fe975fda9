/*
 * Runs work on the Android main thread through one shared main-looper Handler. It can post
 * fire-and-forget with a bounded number of post attempts, or run synchronously, blocking the
 * caller on a ThreadBlocker until the posted runnable signals it. Calls made on the main thread
 * itself run the runnable inline instead of posting. A static notBlocking flag lets the short
 * executeOnMainSync form refuse to block at all.
 */
package com.cyveria.MEClient.v40.utilities;

import android.os.Handler;
import android.os.Looper;

/**
 * Should be used for easy way to post any runnables to the main thread without
 * lifecycle.
 */
public class GlobalHandler {

	protected static final String DATA_THROWABLE = "threadBlockerThrowable";
	/**
	 * Bound to the main looper when the class loads, so everything posted here runs on the main
	 * thread whichever thread posts it.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static boolean notBlocking = false;

	public static final Handler handler() {
		return handler;
	}

	public static void release() {
		// A null token removes every pending callback and message on this shared handler,
		// including those posted by other callers.
		handler.removeCallbacksAndMessages(null);
	}

	public static final boolean postDelayedWithRetry(final Runnable runnable, final long delayMillis, int maxRetryCount) {
		// A count of zero or less becomes one attempt. Retries happen at once with the same delay,
		// and only while postDelayed reports failure.
		maxRetryCount = maxRetryCount > 0 ? maxRetryCount : 1;
		for (int i = 0; i < maxRetryCount; i++) {
			if (handler.postDelayed(runnable, delayMillis)) {
				return true;
			}
		}
		return false;
	}

	public static final boolean executeOnMainWithDelay(final Runnable runnable, final long delayMillis, int maxRetryCount) {
		// On the main thread the delay is applied by sleeping that thread before running, not by
		// posting.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Utilities.sleepThread(delayMillis);
			runnable.run();
			return true;
		} else {
			return postDelayedWithRetry(runnable, delayMillis, maxRetryCount);
		}
	}

	public static final boolean executeOnMainSync(final Runnable runnable, final long delayMillis, int maxRetryCount) {
		// When set, returns false without running the runnable. Otherwise it blocks with a 60000
		// ms timeout.
		if (notBlocking) return false;
		return executeOnMainSync(runnable, delayMillis, maxRetryCount, 60000);
	}

	/**
	 * Executes Runnable on main thread and blocks the calling thread until it has run.
	 * If already on the main thread, the runnable is run directly.
	 */
	public static final boolean executeOnMainSync(final Runnable runnable, final long delayMillis, int maxRetryCount, long timeout) {
		if (ThreadBlocker.isOnMainThread()) {
			runnable.run();
			return true;
		}

		final ThreadBlocker blocker = new ThreadBlocker("GlobalHandler");
		blocker.reset();
		blocker.setTimeout(timeout);
		boolean result = GlobalHandler.postDelayedWithRetry(new Runnable() {
			@Override
			public void run() {
				runnable.run();
				blocker.resumeThread();
				AmcLogger.i("GlobalHandler: Called thread resume.");
			}
		}, delayMillis, maxRetryCount);
		if (result) {
			// The posted runnable may already have run and resumed the blocker before this point,
			// so blocking is skipped in that case.
			if (!blocker.isResumed()) {
				AmcLogger.i("GlobalHandler: Thread blocked.");
				blocker.blockThread();
				AmcLogger.i("GlobalHandler: Thread Resumed.");
			}
			AmcLogger.i("GlobalHandler: Runnable executed on main thread successfully.");
			// True is returned whenever posting succeeded.
			return true;
		} else {
			AmcLogger.i("GlobalHandler: Failed to run runnable on main thread.");
			return false;
		}
	}

	public static boolean isNotBlocking() {
		return notBlocking;
	}

	public static void setNotBlocking(boolean notBlocking) {
		GlobalHandler.notBlocking = notBlocking;
	}
}
