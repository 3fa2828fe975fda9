package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;

/**
 * Callbacks from the compose/reply fragment to its host; recipients and the current site come from
 * the parent interface.
 */
public interface IComposeReplyFragmentCommunicationChannel extends IRecipientsFavoritesSiteProvider {

	/**
	 * serves the default text as held by the host
	 */
	String getDefaultText();
	
	/**
	 * notify the hosting activity that the form has been updated 
	 */
	void updateFromChild();
	
	/**
	 * Reports last received message, so the fragment can update its default
	 */
	AmcMessage getLastReceivedMessage();
	

	/**
	 * notifies the host that the message was sent
	 */
	void onNewMessageSent(AmcMessage newMessage);

    /**
     * Returns the last message in the thread
     */
    AmcMessage getLastMessageInThread();

}
