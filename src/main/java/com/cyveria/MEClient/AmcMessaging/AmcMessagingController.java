/*
 * Connects two inbound message channels, the messenger and the core, to local storage, receipts
 * and the UI delegate, and sends the user's acknowledgements, ignores, wipes and replies back out.
 * Each inbound path stores the message, sends a REC receipt, then passes the new messages to
 * INewMessageDelegate. Outbound handlers pick the core when the message's reply channel type is 1
 * and the messenger otherwise. The core and persistence controllers are not set by the
 * constructor, so setCoreController and setMessagePersistenceController must be called before any
 * message arrives or any handler runs.
 */
package com.cyveria.MEClient.AmcMessaging;

import com.cyveria.MEClient.CoreAPI.CoreController;
import com.cyveria.MEClient.CoreAPI.ICoreMessagingHandler;
import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageRequest;
import com.cyveria.MEClient.MessengerAPI.IMessengerDelegate;
import com.cyveria.MEClient.MessengerAPI.MessengerController;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.List;
import java.util.Vector;

public class AmcMessagingController implements IMessengerDelegate,
		ICoreMessagingHandler {

	/**
	 * Set only through setCoreController; every REC, ACK, WIPED and client-initiated send goes
	 * through it.
	 */
	private CoreController coreController;
	private MessengerController messengerController;
	private INewMessageDelegate newMessageDelegate;
	/**
	 * Set only through setMessagePersistenceController; each inbound, reply and status change is
	 * written here.
	 */
	private AbstractMessageController messagePersistenceController;

	private final Logger logger = LoggerFactory.getInstance().get(
			"AMC_MessagingController");

	public AmcMessagingController(MessengerController messengerController,
			INewMessageDelegate newMessageDelegate) {
		this.messengerController = messengerController;
		this.newMessageDelegate = newMessageDelegate;
	}

	public void setCoreController(CoreController coreController) {
		this.coreController = coreController;
	}

	/**
	 * Set the persistent message storage provider.
	 * 
	 * @param messagePersistenceController
	 *            the persistence controller
	 */
	public void setMessagePersistenceController(
			AbstractMessageController messagePersistenceController) {
		this.messagePersistenceController = messagePersistenceController;
	}

	//
	// ///////////////////////////////////////////////////////////////
	// Implements the Messaging Controller interface
	// /////////////////////////////////////////////////////////////
	//
	@Override
	public void messageReceivedViaMessenger(String address, String body,
			String messageId, String encryptionType,
			String headerFormatVersion, int priority) {
		logger.debug("Received message from Messenger...");
		// The message is stored, then the REC is sent, then the UI is told; the UI therefore only
		// sees messages that are already stored.
		AmcMessage in = new AmcMessage();

		in.setAddress(address);
		in.setBody(body);
		in.setMessageId(messageId);
		in.setEncryptionType(encryptionType);
		in.setHeaderFormatVersion(headerFormatVersion);
		in.setPriority(priority);
		in.setIsOutbound(false);
		// Channel type 0 marks messenger delivery, so a later IGN or reply for this message goes
		// back through the messenger rather than the core.
		in.setReplyChannelType(0);
		// Messenger messages carry no thread of their own and get the shared dynamic thread id.
		in.setThreadId(IAmcMessageThreadCollection.DYNAMIC_THREAD_ID);

		logger.debug("Saving message...");
		messagePersistenceController.addMessage(in);

		logger.debug("Sending rec back to messenger...");
		messengerController.sendREC(in);

		logger.debug("Notifying UI delegate of new message.");
		Vector messages = new Vector();
		messages.addElement(in);
		newMessageDelegate.onNewMessagesReceived(messages);
	}

	@Override
	public void syncCommandReceivedViaMessenger() {
	}

	@Override
	public void onMessagesReceivedViaCore(Vector messages) {
		int messagesReceived = messages.size();
		logger.debug("Received ", messagesReceived, " messages from core");
		// Starts true and is cleared only when the batch REC succeeds, so any failure falls
		// through to the per-message loop.
		boolean sendREC = true;

		// Check if we already have the messages and add if needed.
		Vector addedMessages = messagePersistenceController
				.addMessages(messages);
		// Stored messages past their site's age or count limit go as new ones come in.
		messagePersistenceController.prune();

		// Only newly stored messages are counted. If every message in the batch was already
		// stored, no REC is sent and the UI is not notified.
		int addedMessagesCount = addedMessages.size();

		if (addedMessagesCount > 0) {

			try {
				coreController.sendMultiREC(addedMessages);
				// Leaving the flag false skips the fallback loop.
				sendREC = false;
			} catch (Exception ex) {
				sendREC = true;
			}
			/**
			 * If the batch REC failed, send a REC for each added message.
			 * 
			 */
			if (sendREC) {
				for (int i = 0; i < addedMessages.size(); i++) {
					AmcMessage message = (AmcMessage) addedMessages
							.elementAt(i);
					logger.debug("Sending REC for message ",
							message.getThreadId());
					try {
						// Each failure is logged and skipped, so one bad REC does not stop the
						// others or the UI notification below.
						coreController.sendREC(message);
					} catch (Exception ex) {
						logger.debug("failed to send REC. Message will not be saved.");
					}
				}
			}
			logger.debug("Notifying UI delegate of ", addedMessagesCount,
					" new message(s).");

			// Runs whether or not the RECs succeeded.
			newMessageDelegate.onNewMessagesReceived(addedMessages);
		} else {
			logger.debug("There were no new messages");
		}
	}

	public void handleMessageACK(Site site, Vector reliableMessages)
			throws Exception {
		// Each element is cast to a String message id. A failing sendACK propagates and leaves the
		// remaining ids unsent.
		int vectorLen = reliableMessages.size();
		for (int i = 0; i < vectorLen; ++i) {
			Object msg = reliableMessages.get(i);
			logger.info("Sending ack for messageId with id", msg);
			coreController.sendACK(site, (String) msg);
		}
	}

	public void handleMessageWIPED(Site site, List<String> extIds)
			throws Exception {
		logger.debug("Sending wiped for messages ", extIds);
		coreController.sendWIPED(site, extIds);
	}

	public void handleMessageACK(AmcMessage message) throws Exception {

		// Only inbound messages that are not yet acknowledged are handled; calling this again for
		// the same message is a no-op.
		if (!message.isOutbound && !message.isAcknowledged) {
			logger.debug("Sending ack for message ", message.getBody(),
					" outbound=", message.isOutbound, " ack=",
					message.isAcknowledged);
			// send acknowledgment first
			coreController.sendACK(message);
			message.setIsRead(true);
			message.setIsAcknowledged(true);
			messagePersistenceController.updateMessage(message);
		}
	}

	public void handleMessageIGN(AmcMessage message) throws Exception {

		// send IGN acknowledgment
		if (!message.getIsRead()) {
			if (message.getReplyChannelType() == 1) {
				try {
					coreController.sendIGN(message);
				} catch (Exception e) {
					logger.error(e, "Failed to construct StatusUpdate message.");
					// The exception is rethrown before the message is marked read or updated, so
					// the stored state stays unchanged.
					throw e;
				}
			} else {
				messengerController.sendIGN(message);
			}

			message.setIsRead(true);
		}

		messagePersistenceController.updateMessage(message);
	}

	public void handleMessageReply(AmcMessage messageInThread, String text,
			Vector replyRecipients, Site currentSite, String sessionToken)
			throws Exception {

		// Steps run in order: build the reply, drop the original sender from the extra recipients,
		// store the reply, then send it. handleReply reads reply.getRowId() after the store call.
		AmcMessage reply = createAmcReplyMessage(messageInThread, text, null);
		removeDuplicateRecipient(replyRecipients, messageInThread);
		persistMessageReply(messageInThread, reply, replyRecipients);
		handleReply(reply, messageInThread, text, replyRecipients, currentSite,
				sessionToken);
	}

	/**
	 * Copies routing details from the thread message: address, encryption, header version,
	 * channel, site URLs, thread and site. messageId is stored as the contact id. The priority is
	 * fixed at 2, and core-channel replies start with send status 1.
	 */
	protected AmcMessage createAmcReplyMessage(AmcMessage messageInThread,
			String text, String messageId) {
		AmcMessage reply = new AmcMessage();
		reply.setAddress(messageInThread.getAddress());
		reply.setBody(text);
		reply.setIsRead(true);
		reply.setIsOutbound(true);
		reply.setEncryptionType(messageInThread.getEncryptionType());
		reply.setHeaderFormatVersion(messageInThread.getHeaderFormatVersion());

		reply.setReplyChannelType(messageInThread.getReplyChannelType());
		reply.setSiteUrl1(messageInThread.getSiteUrl1());
		reply.setSiteUrl2(messageInThread.getSiteUrl2());
		reply.setThreadId(messageInThread.getThreadId());
		reply.setIsRead(true);
		reply.setSiteId(messageInThread.getSiteId());
		reply.setContactId(messageId);
		if (messageInThread.getReplyChannelType() == 1) {
			reply.setSendStatus(1);
		}
		reply.setPriority(2);
		return reply;
	}

	/**
	 * The original sender already gets the reply through sendReply, so the first recipient whose
	 * pager id matches the sender is removed to avoid a second delivery by client-initiated
	 * message. Example: [A, S, B] with sender S becomes [A, B]. A null vector is left alone.
	 */
	protected void removeDuplicateRecipient(Vector replyRecipients,
			AmcMessage messageInThread) {
		if (replyRecipients == null) {
			return;
		}
		int vectorLen = replyRecipients.size();
		for (int i = 0; i < vectorLen; ++i) {
			IRecipient recipient = (IRecipient) replyRecipients.elementAt(i);
			if (recipient.getPagerId().equals(messageInThread.getSenderId())) {
				replyRecipients.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * The recipients are converted together with the thread's sender id and name and the reply's
	 * message id, then stored with the reply.
	 */
	protected final void persistMessageReply(AmcMessage messageInThread,
			AmcMessage reply, Vector replyRecipients) {

		Vector recipients = AmcMessageRecipient
				.convertIRecipientsToAmcMessageRecipients(replyRecipients,
						messageInThread.getSenderId(),
						messageInThread.getSender(), reply.getMessageId());
		messagePersistenceController.addMessage(reply, recipients);
	}

	/**
	 * The reply goes back on the thread's own channel, then the thread message is marked read and
	 * acknowledged. Any remaining recipients get the same reply as a separate client-initiated
	 * message in the same thread.
	 */
	protected void handleReply(AmcMessage reply,
			AmcMessage messageInThread, String text, Vector replyRecipients,
			Site currentSite, String sessionToken) throws Exception {
		if (messageInThread.getReplyChannelType() == 1) {
			try {
				coreController.sendReply(messageInThread, text, reply.getRowId(), null, currentSite.getVendorDeviceId());
			} catch (Exception e) {
				logger.error(e, "Failed to construct reply)");
				throw e;
			}
		} else {
			messengerController.sendReply(messageInThread, text);
		}

		messageInThread.setIsRead(true);
		messageInThread.setIsAcknowledged(true);
		messagePersistenceController.updateMessage(messageInThread);
		if (replyRecipients != null && !replyRecipients.isEmpty()) {
			coreController.sendClientInitiatedMessage(sessionToken,
					currentSite, replyRecipients, reply,
					messageInThread.getThreadId(), null);
		}
	}

	/**
	 * Builds a new outbound message for the current site with send status 1 and priority 2.
	 * messageId is kept as the contact id.
	 */
	protected final AmcMessage createAmcMessage(Site currentSite,
			String threadId, String body, String messageId) {
		AmcMessage out = new AmcMessage();

		out.setBody(body);
		out.setIsRead(true);
		out.setIsOutbound(true);
		out.setSiteUrls(currentSite.getUrls());
		out.setSendStatus(1);
		out.setThreadId(threadId);
		out.setSiteId(currentSite.getSiteId());
		out.setPriority(2);
		out.setContactId(messageId);

		return out;
	}

	/**
	 * Unlike a reply, the recipients are converted with no sender id or name.
	 */
	protected final void persistMessage(AmcMessage out, Vector recipients) {
		Vector amcFormattedRecipients = AmcMessageRecipient
				.convertIRecipientsToAmcMessageRecipients(recipients, null,
						null, out.getMessageId());
		messagePersistenceController.addMessage(out, amcFormattedRecipients);
	}

	/**
	 * Sends without a prebuilt request by passing null to the full overload.
	 */
	protected final void handleMessage(AmcMessage out,
			Site currentSite,
			Vector recipients, String sessionToken, String threadId)
			throws Exception {
		handleMessage(out, currentSite, recipients, sessionToken, threadId, null);
	}

	
	protected final void handleMessage(AmcMessage out,
			Site currentSite,
			Vector recipients,
				String sessionToken, String threadId, SendMessageRequest request) throws Exception {
		coreController.sendClientInitiatedMessage(sessionToken, currentSite, recipients, out, threadId, request);

	}

}
