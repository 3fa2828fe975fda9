/*
 * Callback that receives thread and recipient ids when a change is reported for its registered
 * address.
 */
package com.cyveria.MEClient.notification;

public interface IRecipientObserver {

	public void onUpdate(long threadId, long recipientId);

}
