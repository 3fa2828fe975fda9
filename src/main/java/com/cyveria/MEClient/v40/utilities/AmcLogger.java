/*
 * Static logging front end that forwards six levels (info, warn, verbose, debug, error, wtf) to
 * one shared logger tagged "AmcClient", and writes only while ApplicationConfiguration reports
 * logging as enabled. Each one-argument form passes a null throwable to its two-argument form, so
 * each level checks the enabled flag in one place.
 */
package com.cyveria.MEClient.v40.utilities;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AmcLogger {

	private static final String TAG = "AmcClient";
	private static final Logger logger = LoggerFactory.getInstance(TAG);

	public static void i(String msg) {
		i(msg, null);
	}

	public static void i(String msg, Throwable e) {
		// The flag is read on every call, so a change made through setLoggingEnabled applies to
		// the next message logged.
		if (ApplicationConfiguration.isLoggingEnabled()) {
			logger.info(e, msg);
		}
	}

	public static void w(String msg) {
		w(msg, null);
	}

	public static void w(String msg, Throwable e) {
		if (ApplicationConfiguration.isLoggingEnabled()) {
			logger.warn(e, msg);
		}
	}

	public static void v(String msg) {
		v(msg, null);
	}

	public static void v(String msg, Throwable e) {
		if (ApplicationConfiguration.isLoggingEnabled()) {
			logger.verbose(e, msg);
		}
	}

	public static void d(String msg) {
		d(msg, null);
	}

	public static void d(String msg, Throwable e) {
		if (ApplicationConfiguration.isLoggingEnabled()) {
			logger.debug(e, msg);
		}
	}

	public static void e(String msg) {
		e(msg, null);
	}

	public static void e(String msg, Throwable e) {
		if (ApplicationConfiguration.isLoggingEnabled()) {
			logger.error(e, msg);
		}
	}

	public static void wtf(String msg) {
		wtf(msg, null);
	}

	public static void wtf(String msg, Throwable e) {
		if (ApplicationConfiguration.isLoggingEnabled()) {
			logger.wtf(e, msg);
		}
	}

}
