package com.cyveria.MEClient.util;

import android.os.Handler;
import android.os.Looper;

import com.cyveria.MEClient.onpremise.OnPremiseManager;
import com.talsaro.utils.FileHelper;

/**
 * Posts attempts on a Handler, the main looper's unless one is set. A negative maxRetryCount means
 * no cap.
 */
public class StandardRetryHandler implements RetryHandler {

	private class RetryRunnable implements Runnable {

		@Override
		public void run() {
			try {
				log("Retry started");
				if (retryable.execute()) {
					// task is complete, retries should be stopped.
					stop();
				}
			} catch (Exception e) {
				FileHelper.e("StandardRetrtHandler", "Exception: ", e);	
			} finally {
				// Always reschedules, even after an exception. After stop() the stopped flag makes
				// this a no-op, so completed work is not run again.
				scheduleNextRetry();
			}
		}
	}

	private final Retryable retryable;
	private final RetryRunnable retryRunnable = new RetryRunnable();

	private RetryScheduler scheduler;
	private int maxRetryCount = -1;
	private int nextRetryCount = 0;
	private boolean stopped = true;
	private Runnable maxRetryRunnable;

	private Handler handler;

	public StandardRetryHandler(Retryable retryable) {
		this.retryable = retryable;
	}

	public StandardRetryHandler(Retryable retryable, RetryScheduler scheduler) {
		this.retryable = retryable;
		this.scheduler = scheduler;
	}

	/**
	 * Sets the retry delay provider.
	 * @param retryScheduler
	 */
	@Override
	public void setRetryScheduler(RetryScheduler retryScheduler) {
		this.scheduler = retryScheduler;
	}
	/**
	 * Sets the maximum numbers that work should be retried.
	 * @param maxRetryCount
	 */
	@Override
	public void setMaxRetryCount(int maxRetryCount) {
		this.maxRetryCount = maxRetryCount;
	}

	/**
	 * Starts the retry work.
	 * The first retry work is scheduled after the delay.
	 */
	@Override
	public void start() {
		stopped = false;
		scheduleNextRetry();
	}

	/**
	 * Stops retries, removes all  handlers associated with the retry work.
	 */
	@Override
	public void stop() {
		stopped = true;
		// Only a pending retry is removed; an already posted maxRetryRunnable still runs.
		getHandler().removeCallbacks(retryRunnable);
	}

	/**
	 * Stops and resets the current state. Retry count is also reset back to zero.
	 */
	@Override
	public void reset() {
		stop();
		nextRetryCount = 0;
	}

	/**
	 * Gets the next retry count. Note: this counter is started from 0.
	 */
	@Override
	public int getNextRetryCount() {
		return nextRetryCount;
	}

	@Override
	public void setMaxRetryCountReachedRunnable(Runnable run) {
		this.maxRetryRunnable = run;
	}

	private void scheduleNextRetry() {
		if (stopped) {
			// we're stopped, do nothing.
			return;
		}
		// With a cap of 3, attempts 0, 1 and 2 are scheduled, then maxRetryRunnable is posted once
		// and nothing more. A cap of 0 posts it straight from start().
		if (0 <= maxRetryCount && maxRetryCount <= nextRetryCount) {
			// reached the maximum retry count;
			if (maxRetryRunnable != null) {
				getHandler().post(maxRetryRunnable);
			}
		} else {
			// The count before increment is passed, so the first delay is computed for 0.
			// scheduler must be set before start() when the one-argument constructor was used.
			long delayForNextRetry = scheduler.calculateRetryDelay(nextRetryCount++);
			log("Next retry in " + delayForNextRetry + "ms");
			if (delayForNextRetry > 0) {
				getHandler().postDelayed(retryRunnable, delayForNextRetry);
			} else {
				getHandler().post(retryRunnable);
			}
		}
	}

	private Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	@Override
	public void setHandler(Handler handler) {
		// Retries already posted on a replaced handler are out of reach of stop().
		this.handler = handler;
	}

	private void log(String logString) {
		OnPremiseManager.Instance.get().log(logString);
	}
}
