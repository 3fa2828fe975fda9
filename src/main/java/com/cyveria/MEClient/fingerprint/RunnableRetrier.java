/*
 * Runs a task on the main thread, retrying after a delay until it stops throwing. start schedules
 * the first try after calculateNextRetryTimeout(0), which is 100 ms. Each failure posts another
 * try until retryCount reaches getRetryCount(), so the defaults allow 11 tries before onFailed.
 */
package com.cyveria.MEClient.fingerprint;

import android.os.Handler;
import android.os.Looper;

public class RunnableRetrier {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int retryCount = 0;
	private boolean canceled = false;

	private final Runnable codeToExecute;

	/**
	 * Runs under the instance lock that start also takes, so a restart cannot interleave with an
	 * attempt.
	 */
	private Runnable retrier = new Runnable() {
		@Override
		public void run() {
			synchronized (RunnableRetrier.this) {
				try {
					codeToExecute.run();
					onSuccess();
				} catch (Exception ex) {
					if (canceled || retryCount >= getRetryCount()) {
						onFailed();
					} else {
						retryCount++;
						handler.removeCallbacks(this);
						handler.postDelayed(this, calculateNextRetryTimeout(retryCount));
					}
				}
			}
		}
	};

	protected RunnableRetrier(Runnable codeToExecute) {
		this.codeToExecute = codeToExecute;
	}

	protected int getRetryCount() {
		return 10;
	}

	protected long calculateNextRetryTimeout(int retryCount) {
		return 100L;
	}

	public void start() {
		synchronized (this) {
			handler.removeCallbacks(retrier);
			retryCount = 0;
			canceled = false;
			handler.postDelayed(retrier, calculateNextRetryTimeout(0));
		}
	}

	protected void onFailed() {

	}

	protected void onSuccess() {

	}

	public void cancel() {
		// After cancel, an attempt that is already running and throws goes straight to onFailed.
		canceled = true;
		handler.removeCallbacks(retrier);
	}
}
