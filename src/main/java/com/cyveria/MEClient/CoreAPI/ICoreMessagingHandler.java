package com.cyveria.MEClient.CoreAPI;

import java.util.Vector;

/**
 * Receives messages that the core controller has parsed and delivered.
 */
public interface ICoreMessagingHandler {
	/**
	 * The core controller has parsed the incoming messages and provides them in a Vector.
	 */
	public void onMessagesReceivedViaCore(Vector messages);
}
