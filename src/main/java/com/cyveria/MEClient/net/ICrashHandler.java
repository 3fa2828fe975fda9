package com.cyveria.MEClient.net;

/**
 * A delegate for handling crashes in background threads.
 * @see NetworkService
 */
public interface ICrashHandler {

	/**
	 * The NetworkService will invoke this method as part of its top-level handler
	 * for any uncaught crashes in request handling.
	 *
	 * @param thread The thread in which the crash occured
	 * @param t The crash that terminated the thread
	 */
	public void onCrash(Thread thread, Throwable t);

}
