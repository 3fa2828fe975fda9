/*
 * Turns a message-type identifier into fixed button and category flags, set once in the
 * constructor and only read back by the getters. Each known identifier turns on its own
 * combination of flags. Any other identifier, including null, falls to the default of reply,
 * ignore and acknowledge.
 */
package com.cyveria.MEClient.AmcMessaging.MessageTypes;

public class MessageType implements IMessageType
{
    private boolean reply;
    private boolean ignore;
    private boolean acknowledge;
    private boolean close;
    private boolean isWelcome;
    private boolean isChat;

    public MessageType(String messageTypeId)
    {
        // Calling equals on the constant keeps a null identifier from throwing; null matches no
        // branch and takes the default.
        if (NO_REPLY_MESSAGE_TYPE.equals(messageTypeId))
        {
            acknowledge = true;
            ignore = true;
        }
        else if (CLOSE_NO_REPLY_MESSAGE_TYPE.equals(messageTypeId))
        {
            close = true;
        }
        else if (CLOSE_REPLY_MESSAGE_TYPE.equals(messageTypeId))
        {
            reply = true;
            close = true;
        }
        else if (VIRAL_WELCOME_MESSAGE_TYPE.equals(messageTypeId))
        {
            isWelcome = true;
        }
        else if (CHAT_MESSAGE_TYPE.equals(messageTypeId))
        {
            reply = true;
            isChat = true;
        }
        else
        {
            reply = true;
            ignore = true;
            acknowledge = true;
        }
    }

    public String getMessageTypeId()
    {
        return null;
    }

    public boolean showReplyButton()
    {
        return reply;
    }

    public boolean showAcknowledgeButton()
    {
        return acknowledge;
    }

    public boolean showIgnoreButton()
    {
        return ignore;
    }

    public boolean showCloseButton()
    {
        return close;
    }

    public boolean isViralWelcome()
    {
        return isWelcome;
    }

    public boolean isChat()
    {
        return isChat;
    }

    public boolean isAlert()
    {
        // Everything other than chat and viral welcome counts as an alert, so the no-reply, close
        // and default types are all alerts.
        return !isChat && !isWelcome;
    }
}
