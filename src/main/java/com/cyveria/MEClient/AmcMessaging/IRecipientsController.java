package com.cyveria.MEClient.AmcMessaging;

import java.util.Date;
import java.util.Vector;

public interface IRecipientsController {
	/**
	 * Add new conversation participants for a given message
	 * @param message the newly received incoming message
	 * @param addresses a vector of addresses to be added to the recipients.
	 */
	public void addConversationParticipants(AmcMessage message, Vector addresses);

	/**
	 * Add outbound message participants 
	 * @param addresses a vector of addresses to add to the message
	 * @param message the outbound message
	 */
	public void addRecipients(Vector addresses, AmcMessage message);
	
	/**
	 * Update the status of a recipient
	 * @param address the recipient address for the given outbound message
	 * @param recipientId the internal recipient id for the given outbound message
	 * @param messageId the internal message id for the given outbound message
	 * @param status the new recipient status
	 */
	public void updateRecipient(String address, String recipientId, String messageId, int status, Date parsedDate);
	
	/**
	 * Retrieve message recipients
	 * @param messageId the internal message id
	 * @return a vector of recipients
	 */
	public Vector getMessageRecipients(long messageId); 
}
