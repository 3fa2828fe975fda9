package com.cyveria.MEClient.v40.utilities;

import android.os.Looper;

import com.cyveria.MEClient.v40.exception.UtilitiesException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is used to block a thread until something happens. It uses an {@link AtomicBoolean}
 * to block and resume threads. IMPORTANT distinction between this and traditional java thread sleep methods, it allows
 * you to wait for as long as you want ({@link #blockThread()} ) or as much as you want ({@link #blockThread(long)})
 * but it does not hinder the threading loop.<br/>
 * <br/>
 * {@link #blockThread} method examples:
 * <br/><code>
 * <br/>
 * <br/>threadBlocker.blockThread(100); // Block current thread for at least 100ms.
 * <br/>
 * <br/>threadBlocker.blockThread(); // Block current thread until resume, one might consider using a timeout too.
 * <br/>
 * <br/></code>
 */
public class ThreadBlocker {
	private static final String DEFAULT_THREAD_SLEEP_MESSAGE = " --> %s Thread Slept for more than %ds (%s)";
	private static final String TAG = "ThreadBlocker";
	/**
	 * Starts true so a blocking wait lasts until resumeThread clears it; reset sets it back to
	 * true for the next round.
	 */
	private volatile AtomicBoolean threadIsBlocked = new AtomicBoolean(true);
	private volatile Map<String, Object> data = new HashMap<String, Object>();
	private volatile AtomicBoolean threadResumed = new AtomicBoolean(false);
	private volatile boolean canSleepMain = false;
	private volatile boolean skipSleepMain = false;
	private volatile long timeout = 60000; // 60s timeout as default
	private String message = DEFAULT_THREAD_SLEEP_MESSAGE;
	private final Logger logger = LoggerFactory.getInstance(TAG);
	private final String reason;

	public ThreadBlocker(String blockingReason) {
		this.reason = blockingReason;
	}

	/**
	 * Block thread for as long as you want but does not hinder other threads
	 * @param sleepTimeMillis time to block in milliseconds
	 */
	public void blockThread(long sleepTimeMillis) {
		// The end time is fixed once. The loop sleeps in 10 ms steps and rechecks the clock. An
		// interrupt is only logged and the wait goes on, so it never ends early. Because the test
		// is >=, a zero or negative time still sleeps at least one step.
		long threadSleepEndTime = System.currentTimeMillis() + sleepTimeMillis;
		do {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ie) {
				logger.warn(ie, "Exception");
			}
		} while (threadSleepEndTime >= System.currentTimeMillis());
	}

	/**
	 * Block current thread until {@link #resumeThread()} is called.
	 * If this thread is already resumed, then it will return immediately
	 * NOTE: this method will not block the main thread if {@link #setCanSleepMain(boolean)} is set to FALSE<br/>
	 * This method will also throws a {@link UtilitiesException} in case of a total thread block (forever)
	 */
	public void blockThread() {
		blockThread(false);
	}

	/**
	 * With force the isResumed shortcut is skipped, so the main-thread check below still runs. The
	 * loop itself ends at once if resumeThread has already cleared the blocked flag.
	 */
	public void blockThread(boolean force) {
		// check if resumed
		if (!force && isResumed()) {
			return;
		}

		boolean isMainThread = ThreadBlocker.isOnMainThread();
		// On the main thread without canSleepMain, skipSleepMain makes this return silently;
		// otherwise it throws before any waiting.
		if (!canSleepMain && isMainThread) {
			if (isSkipSleepMain()) {
				return; // return immediately
			} else {
				throw new UtilitiesException("No permission to sleep main thread (" + reason + ")");
			}
		}

		// The deadline is taken once, so a setTimeout call made after this point does not change
		// the current wait.
		long threadTimeout = System.currentTimeMillis() + timeout;
		logger.debug(hashCode() + " --> Thread Blocked (" + reason + ")");
		long currentTimeMillis = System.currentTimeMillis();

		// Main-thread waits are logged every 2 s at error level, worker waits every 5 s at info
		// level.
		long delayPerLog = isMainThread ? 2000 : 5000;

		long logTime = currentTimeMillis + delayPerLog;
		while (threadIsBlocked.get()) {
			try {
				// Sleep while boolean is true (hang until resumed)
				Thread.sleep(10);
			} catch (InterruptedException ie) {
				logger.warn(ie, "Exception");
			}

			// Checking timeouts
			if (threadTimeout < System.currentTimeMillis()) {
				throw new UtilitiesException("Thread sleeping timed out(" + reason + ")");
			}

			// Logging
			if (logTime < System.currentTimeMillis()) {
				// Advancing by a fixed step keeps log lines on a steady schedule even if one check
				// runs late.
				logTime += delayPerLog;
				long secondsSlept = (System.currentTimeMillis() - currentTimeMillis) / 1000;

				if (isMainThread) {
					// The message is formatted with a string, a whole number of seconds and the
					// reason, in that order, so a custom message must take those three arguments.
					String text = String.format(Locale.getDefault(), message, "Main", secondsSlept, reason);
					logger.error(null, hashCode() + text);
				} else {
					String text = String.format(Locale.getDefault(), message, "Worker", secondsSlept, reason);
					logger.info(hashCode() + text);
				}
			}
		}
		long secondsSlept = (System.currentTimeMillis() - currentTimeMillis) / 1000;
		logger.debug(hashCode() + " --> Thread Resumed after " + secondsSlept + "s (" + reason + ")");
	}

	public void resumeThread() {
		logger.debug(hashCode() + " --> Called Thread Resume (" + reason + ")");
		// Resumed is set before the blocked flag is cleared, so a woken waiter already sees
		// isResumed() as true.
		threadResumed.set(true);
		threadIsBlocked.set(false);
	}

	public void putData(String key, Object obj){
		data.put(key, obj);
	}

	/**
	 * The cast is unchecked, so a value of another type is returned as it is and fails only where
	 * the caller assigns it. A missing key gives null.
	 */
	public <T> T getData(String key) {
		T type = null;
		try {
			type = (T)data.get(key);
		}catch(Throwable e){
			type = null;
		}
		return type;
	}

	/**
	 * Restores the skip flag, timeout, blocked state and data, but keeps canSleepMain and any
	 * custom log message.
	 */
	public void reset() {
		threadResumed.set(false);
		skipSleepMain = false;
		timeout = 60000; // Default
		threadIsBlocked.set(true);
		data.clear();
	}

	public boolean isResumed() { return threadResumed.get(); }

	public static boolean isOnMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public boolean canSleepMain() {
		return canSleepMain;
	}

	public void setCanSleepMain(boolean canSleepMain) {
		this.canSleepMain = canSleepMain;
	}

	public boolean isSkipSleepMain() {
		return skipSleepMain;
	}

	/**
	 * This method is opposite of canSleepMain, basically if canSleepMain is FALSE
	 * then this method will return immediately. NOTE: It will not give permission to
	 * sleep main thread.
	 * @param skipSleepMainThread
	 */
	public void setSkipSleepMainThread(boolean skipSleepMainThread) {
		this.skipSleepMain = skipSleepMainThread;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void setCustomLogMessage(String message){
		// Null restores the default message.
		if(message == null) {
			this.message = DEFAULT_THREAD_SLEEP_MESSAGE;
		} else {
			this.message = message;
		}
	}
}
