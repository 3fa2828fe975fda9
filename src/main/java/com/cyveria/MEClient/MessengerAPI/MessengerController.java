package com.cyveria.MEClient.MessengerAPI;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;

/**
 * Answers messages that came over the messenger (SMS) channel, reply channel type 0, by texting
 * the address they came from: "REC <message id>", "IGN <message id>" or the reply itself, cut to
 * AmcMessage.MAX_SMS_REPLY_SIZE characters.
 */
public abstract class MessengerController {

	public void sendREC(AmcMessage message) {
		sendText(message.getAddress(), "REC " + message.getMessageId());
	}

	public void sendIGN(AmcMessage message) {
		sendText(message.getAddress(), "IGN " + message.getMessageId());
	}

	public void sendReply(AmcMessage message, String text) {
		sendText(message.getAddress(),
				text.length() > AmcMessage.MAX_SMS_REPLY_SIZE ? text.substring(0, AmcMessage.MAX_SMS_REPLY_SIZE) : text);
	}

	protected abstract void sendText(String address, String text);
}
