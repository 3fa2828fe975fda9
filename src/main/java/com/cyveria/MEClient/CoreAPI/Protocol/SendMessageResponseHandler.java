package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.AmcMessaging.AbstractMessageController;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.net.ResponseHandler;
import com.talsaro.logger.Logger;

import java.util.Date;

/**
 * Keeps the send status of an outbound message in step with its request. The request's user data
 * holds the message's row id ("-1" or anything not a number: nothing stored to update).
 */
public class SendMessageResponseHandler extends ResponseHandler {

	private final Logger logger;
	private final AbstractMessageController messageController;

	public SendMessageResponseHandler(Logger logger, AbstractMessageController messageController) {
		this.logger = logger;
		this.messageController = messageController;
		setExpectedRequestType(SendMessageRequest.class);
	}

	/**
	 * Sent: status 2 (received by core), with the conversation and time the server gave.
	 */
	@Override
	public void onHttpRequestFinished(Request request, Object response) throws Exception {
		String text = response instanceof String ? (String) response : null;
		AmcMessage message = findMessage(request);
		if (message != null) {
			if (message.getSendStatus() != AmcMessage.SEND_STATUS_FAILED) {
				message.setSendStatus(AmcMessage.SEND_STATUS_RECEIVED_BY_CORE);
			}
			String conversationId = SendMessageRequest.getConversationIdFromResponse(text);
			if (conversationId != null) {
				message.setThreadId(conversationId);
			}
			Date created = SendMessageRequest.getServerCreatedTimeFromResponse(text);
			if (created != null) {
				message.setUpdatedTime(created);
			}
			messageController.updateMessage(message);
		}
	}

	@Override
	public int onHttpRequestError(Request request, Exception e) throws Exception {
		logger.debug("SendMessage failed, will retry: ", e);
		return RETRY_REQUEST;
	}

	/**
	 * A request dropped before it was sent leaves its message failed (status 4).
	 */
	@Override
	public void onRequestCanceled(Request request) {
		AmcMessage message = findMessage(request);
		if (message != null) {
			logger.debug("Message send canceled, row id ", request.getUserData());
			message.setSendStatus(AmcMessage.SEND_STATUS_FAILED);
			messageController.updateMessage(message);
		}
	}

	private AmcMessage findMessage(Request request) {
		long rowId;
		try {
			rowId = Long.parseLong(request.getUserData());
		} catch (NumberFormatException e) {
			return null;
		}
		return rowId == -1 ? null : messageController.findByRowId(rowId);
	}
}
