/*
 * Callback given each batch of newly stored inbound messages to notify the user.
 */
package com.cyveria.MEClient.AmcMessaging;

import java.util.Vector;

public interface INewMessageDelegate {
	public void onNewMessagesReceived(Vector messages);
}
