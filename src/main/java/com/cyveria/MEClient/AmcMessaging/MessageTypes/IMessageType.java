/*
 * Declares the message-type identifier strings and the contract for asking which action buttons a
 * message type shows; MessageType maps each identifier to these flags.
 */
package com.cyveria.MEClient.AmcMessaging.MessageTypes;

public interface IMessageType
{
    String UNKNOWN_MESSAGE_TYPE = "";
    String NO_REPLY_MESSAGE_TYPE = "Cyveria.Amc.NoReply";
    String VIRAL_WELCOME_MESSAGE_TYPE = "Cyveria.Amc.ViralWelcome";
    String CLOSE_NO_REPLY_MESSAGE_TYPE = "Cyveria.Amc.CloseNoReply";
    String CLOSE_REPLY_MESSAGE_TYPE = "Cyveria.Amc.CloseReply";
    String CHAT_MESSAGE_TYPE = "Mobile.Chat";

    String getMessageTypeId();
    boolean showReplyButton();
    boolean showIgnoreButton();
    boolean showCloseButton();
    boolean showAcknowledgeButton();
}
