/*
 * Read-only view of one thread: its id, message count, indexed messages and top message.
 */
package com.cyveria.MEClient.AmcMessaging;

public interface IAmcMessageThread {
	public int getCount();
	public AmcMessage getMessage(int index);
	public String getThreadId();
	public AmcMessage getTopMessage();
}
