/*
 * Indexed thread collection; DYNAMIC_THREAD_ID tags inbound messenger messages with no thread.
 */
package com.cyveria.MEClient.AmcMessaging;

public interface IAmcMessageThreadCollection {
	public final static String DYNAMIC_THREAD_ID = "-1";
	public int getCount();
	public IAmcMessageThread getThread(int threadIndex);
}
