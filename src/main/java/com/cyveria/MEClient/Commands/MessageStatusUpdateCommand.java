/*
 * Base for commands that carry a message status change sent by the server. The constructor walks
 * the ServerCommand's Name/Value parameters once, matching keys without regard to case. It stores
 * the message id, status code, conversation, recipient and received time, which subclasses read
 * through the protected getters. Unrecognised keys are ignored, and a field whose key is absent
 * stays null or 0. The ServerCommand itself is kept so subclasses can reach the originating entity
 * after parsing.
 */
package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.util.DateTimeUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public abstract class MessageStatusUpdateCommand extends Command {
    /**
     * Parameter names are kept in lower case because incoming keys are lower-cased with
     * Locale.ROOT before comparison, so "MessageId" and "MESSAGEID" both match.
     */
    private static final String CONVERSATION_ID = "conversationid";

    private static final String MESSAGE_ID = "messageid";

    private static final String NEW_STATUS = "newstatus";

    private static final String RECEIVED_DATE_TIME = "receiveddatetime";

    private static final String RECIPIENT_ID = "recipientid";

    private final Logger logger = LoggerFactory.getInstance("MessageStatusUpdateCommand");

    private String messageId;

    /**
     * Stays 0 until a newstatus parameter is seen; after that it is one of 5, 6, 7 or 8.
     */
    private int newStatus;

    private String conversationId;

    private String recipientId;

    private ServerCommand serverCommand;

    private Date receivedDateTime;

    public MessageStatusUpdateCommand() {
        super();
    }

    /**
     * The Hashtable gives keys in no set order, but each key sets its own field, so the order does
     * not change the result.
     */
    public MessageStatusUpdateCommand(ServerCommand serverCommand) throws Exception {
        Hashtable params = serverCommand.getParameters();
        String key, val;
        for (Enumeration e = params.keys(); e.hasMoreElements();) {
            key = (String) e.nextElement();
            val = (String) params.get(key);
            if (key != null) {
                key = key.toLowerCase(Locale.ROOT);
            }
            // val is not null here because getParameters drops null values; a value shorter than
            // two characters makes substring throw out of the constructor.
            if (MESSAGE_ID.equals(key)) {
                messageId = val;
                // the server sends the id wrapped in one leading and one trailing character
                messageId = val.substring(1, val.length() - 1);
                logger.debug("messageId=" + messageId);
            } else if (NEW_STATUS.equals(key)) {
                logger.debug("newStatus=" + val);
                // Any value other than the three matched below, including an empty string, leaves
                // the code at 6; "ACKNOWLEDGED" gives 7 because the comparison ignores case.
                newStatus = 6;
                if ("acknowledged".equalsIgnoreCase(val)) {
                    newStatus = 7;
                } else if ("ignored".equalsIgnoreCase(val)) {
                    newStatus = 8;
                } else if ("failed".equalsIgnoreCase(val)) {
                    newStatus = 5;
                }
            } else if (CONVERSATION_ID.equals(key)) {
                conversationId = val;
                logger.debug("conversationId=" + conversationId);
            } else if (RECIPIENT_ID.equals(key)) {
                recipientId = val;
                logger.debug("recipientId=" + recipientId);
            } else if (RECEIVED_DATE_TIME.equals(key)) {
                // Anything DateTimeUtil throws leaves the constructor, so no command object is
                // built.
                receivedDateTime = DateTimeUtil.parseServerDate(val);
                logger.debug("receivedDateTime= " + receivedDateTime);
            }
        }
        this.serverCommand = serverCommand;
    }

    protected String getMessageId() {
        return messageId;
    }

    protected int getNewStatus() {
        return newStatus;
    }

    protected String getConversationId() {
        return conversationId;
    }

    protected String getRecipientId() {
        return recipientId;
    }

    protected ServerCommand getServerCommand() {
        return serverCommand;
    }

    protected Date getReceivedDateTime() {
        return receivedDateTime;
    }

}
