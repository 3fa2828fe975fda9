package com.cyveria.MEClient.AmcMessaging;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.util.IPersistable;
import com.talsaro.logger.LoggerFactory;

import java.util.Date;

/**
 * This class represents an AMC Alerting Core message.
 */
public class AmcMessage implements IPersistable {
    public static final int MAX_MESSAGE_SIZE = 4000;
    public static final int MAX_CLIENT_INITIATED_MESSAGE_SIZE = 1000;

    public static final int MAX_SMS_REPLY_SIZE = 70;

    public static final int PRIORITY_UNDEFINED = 0;
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;

    public static final int SEND_STATUS_UNKNOWN = 0;
    public static final int SEND_STATUS_ENROUTE_TO_CORE = 1;
    public static final int SEND_STATUS_RECEIVED_BY_CORE = 2;
    public static final int SEND_STATUS_RECEIVED_BY_RECIPIENT = 3;
    public static final int SEND_STATUS_FAILED = 4;

    public static class MessageFormatException extends Exception {

        private static final long serialVersionUID = 1L;

        MessageFormatException() {}

        public MessageFormatException(String message) {
            super(message);
        }
    }

    /**
     * Receive statuses start at 0 and skip 1 to 4, the values the send statuses use, so code
     * comparing recipient statuses must not treat them as one contiguous range.
     */
    public static final int RECEIVE_STATUS_PENDING = 0;
    public static final int RECEIVE_STATUS_FAILED = 5;
    public static final int RECEIVE_STATUS_DELIVERED = 6;
    public static final int RECEIVE_STATUS_ACKNOWLEDGED = 7;
    public static final int RECEIVE_STATUS_IGNORED = 8;

    public static final int REPLY_CHANNEL_SMS = 0;
    public static final int REPLY_CHANNEL_HTTP = 1;

    public AmcMessage() {}

    /**
     * This is a copy constructor.
     *
     * @param message An AmcMessage to clone from.
     */
    public AmcMessage(AmcMessage message) {
        // oldThreadId and the two change flags are not copied, so the copy starts with no pending
        // changes. Object fields are shared rather than duplicated, so changing the Date in
        // createdTime through one message also shows in the other.
        this();

        address = message.address;
        body = message.body;
        isRead = message.isRead;
        isOutbound = message.isOutbound;
        createdTime = message.createdTime;
        updatedTime = message.updatedTime;
        messageId = message.messageId;
        priority = message.priority;
        isAcknowledged = message.isAcknowledged;
        rowId = message.rowId;
        encryptionType = message.encryptionType;
        headerFormatVersion = message.headerFormatVersion;
        threadId = message.threadId;
        header = message.header;
        replyChannelType = message.replyChannelType;
        messageTypeId = message.messageTypeId;
        siteUrl1 = message.siteUrl1;
        siteUrl2 = message.siteUrl2;
        sender = message.sender;
        recipients = message.recipients;
        callbackNumber = message.callbackNumber;
        recipientsCount = message.recipientsCount;
        siteId = message.siteId;
        sendStatus = message.sendStatus;
        senderId = message.senderId;
        attachmentsPresent = message.attachmentsPresent;
        contactId = message.contactId;
    }

    /**
     * Returns the address or sender formated for display.
     * The alternative value is used if no address is available.
     *
     * @param recipient The recipient for the message.
     * @param unknown The unknown value to use.
     * @return A formated string with the sender or receiver's address.
     */
    public String getFormattedRecipient(AmcMessageRecipient recipient, String unknown) {

        // Outbound messages are shown by recipient and inbound ones by sender. An inbound message
        // with an unknown sender returns unknown directly, unless unknown is itself empty. In that
        // case the recipients string is tried, e.g. sender "", unknown "", recipients "Ann Lee"
        // gives "Ann Lee".
        String result = null;

        if (isOutbound) {
            result = Contact.formatAsString(recipient, "");
        }
        else {
            if (!isSenderUnknown(this.sender)) {
                result = this.sender;
            }
            else {
                result = unknown;
            }
        }

        // Catches both an empty outbound format and an empty unknown value. A null or empty
        // recipients string then falls back to unknown, which may itself be empty.
        if (result == null || "".equals(result)) {
            if ((this.recipients != null) && !"".equals(this.recipients)) {
                result = this.recipients;
            }
            else {
                result = unknown;
            }
        }
        return result;
    }

    /**
     * @return the recipientsCount
     */
    public int getRecipientsCount() {
        return recipientsCount;
    }

    /**
     * @param recipientsCount
     *            the recipientsCount to set
     */
    public void setRecipientsCount(int recipientsCount) {
        // Every call is logged under the "Message" logger, including calls that leave the count
        // unchanged.
        LoggerFactory.getInstance("Message").info("recipient count=" + recipientsCount);
        this.recipientsCount = recipientsCount;
    }

    /**
     * @return the rowId
     */
    @Override
    public long getRowId() {
        return rowId;
    }

    /**
     * @param rowId
     *            the rowId to set
     */
    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address
     *            the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return the body
     */
    public String getBody() {
        return body;
    }

    /**
     * @param body
     *            the body to set
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return the isRead
     */
    public boolean getIsRead() {
        return isRead;
    }

    /**
     * Set the messages read state.
     *
     * @param isRead if this message has been read.
     */
    public void setIsRead(boolean isRead) {
        // The flag is raised only on a real change, and nothing in this class lowers it again. It
        // therefore reports whether the read state ever changed on this instance.
        if (this.isRead != isRead) {
            isReadStatusChanged = true;
        }
        this.isRead = isRead;
    }

    /**
     * @return the isOutbound
     */
    public boolean getIsOutbound() {
        return isOutbound;
    }

    /**
     * @param isOutbound
     *            the isOutbound to set
     */
    public void setIsOutbound(boolean isOutbound) {
        this.isOutbound = isOutbound;
    }

    /**
     * @return the messageId
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * @param messageId
     *            the messageId to set
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Getter for createdTime property.
     *
     * @return Current value of the createdTime property.
     */
    public Date getCreatedTime() {
        return createdTime;
    }

    /**
     * Setter for createdTime property. Also sets the updated time.
     *
     * @param createdTime
     *            The value to set for the createdTime property.
     */
    public void setCreatedTime(Date createdTime) {
        // Setting the creation time also resets updatedTime to the same Date object. When both
        // times are known, call setUpdatedTime after this, not before.
        this.createdTime = createdTime;
        this.updatedTime = createdTime;
    }

    /**
     * @return the isAcknowledged
     */
    public boolean getIsAcknowledged() {
        return isAcknowledged;
    }

    /**
     * @param isAcknowledged
     *            the isAcknowledged to set
     */
    public void setIsAcknowledged(boolean isAcknowledged) {
        this.isAcknowledged = isAcknowledged;
    }

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority
     *            the priority to set
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the replyChannelType
     */
    public int getReplyChannelType() {
        return replyChannelType;
    }

    /**
     * @param replyChannelType
     *            the replyChannelType to set
     */
    public void setReplyChannelType(int replyChannelType) {
        this.replyChannelType = replyChannelType;
    }

    /**
     * @return the siteUrl1
     */
    public String getSiteUrl1() {
        return siteUrl1;
    }

    /**
     * @param siteUrl1 the siteUrl1 to set
     */
    public void setSiteUrl1(String siteUrl1) {
        this.siteUrl1 = siteUrl1;
    }

    /**
     * @return the siteUrl2
     */
    public String getSiteUrl2() {
        return siteUrl2;
    }

    /**
     * @param siteUrl2 the siteUrl2 to set
     */
    public void setSiteUrl2(String siteUrl2) {
        this.siteUrl2 = siteUrl2;
    }

    /**
     * @param siteUrls the siteUrls to set
     */
    public void setSiteUrls(Site.SiteUrls siteUrls) {
        // siteUrls must not be null. Both URLs are replaced together.
        siteUrl1 = siteUrls.getUrl1();
        siteUrl2 = siteUrls.getUrl2();
    }

    /**
     * @return Current value of the siteId property.
     */
    public String getSiteId() {
        return siteId;
    }

    /**
     * @param siteId The value to set for the siteId property.
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * @return Current value of the encryptionType property.
     */
    public String getEncryptionType() {
        return encryptionType;
    }

    /**
     * @param encryptionType The value to set for the encryptionType property.
     */
    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    /**
     * @return Current value of the headerFormatVersion property.
     */
    public String getHeaderFormatVersion() {
        return headerFormatVersion;
    }

    /**
     * @param headerFormatVersion The value to set for the headerFormatVersion property.
     */
    public void setHeaderFormatVersion(String headerFormatVersion) {
        this.headerFormatVersion = headerFormatVersion;
    }

    /**
     * @return the threadId
     */
    public String getThreadId() {
        return threadId;
    }

    /**
     * @param threadId the threadId to set
     */
    public void setThreadId(String threadId) {
        // The flag is raised even when the new id equals the current one. A second call before
        // clearThreadIdChangedFlag overwrites oldThreadId, so only the id held just before the
        // last call is kept.
        oldThreadId = this.threadId;
        this.threadId = threadId;
        threadIdChanged = true;
    }

    public boolean isThreadIdChaged() {
        return threadIdChanged;
    }

    public boolean isReadStatusChanged() {
        return isReadStatusChanged;
    }

    /**
     * Only the thread flag is cleared. oldThreadId and the read-status flag keep their values.
     */
    public void clearThreadIdChangedFlag() {
        threadIdChanged = false;
    }

    public String getOldThreadId() {
        return oldThreadId;
    }

    public void setOldThreadId(String oldThreadId) {
        this.oldThreadId = oldThreadId;
    }

    /**
     * @return the header
     */
    public String getHeader() {
        return header;
    }

    /**
     * @param header the header to set
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * @return Current value of the messageTypeId property.
     */
    public String getMessageTypeId() {
        return messageTypeId;
    }

    /**
     * @param messageTypeId The value to set for the messageTypeId property.
     */
    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    /**
     * @return true if the message body is valid.
     */
    public boolean isValidBody() {
        // Only null and "" are rejected, so a whitespace-only body counts as valid.
        if ((body != null) && (body.length() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * @return true if the object is equal to this AmcMessage.
     */
    @Override
    public boolean equals(Object o) {
        // Equality rests on rowId alone and accepts any IPersistable, so an object of another type
        // with the same row id compares equal. Two messages still at the default rowId of -1 are
        // also equal to each other.
        boolean b = false;
        if (o != null) {
            if (o instanceof IPersistable) {
                b = ((IPersistable) o).getRowId() == rowId;
            }
            else if (o instanceof AmcMessage) {
                b = ((AmcMessage) o).getRowId() == getRowId();
            }
        }
        return b;
    }

    /**
     * @return A hash code for the object.
     */
    @Override
    public int hashCode() {
        // The hash rests on rowId alone, as equals does, folded the same way Long.hashCode does.
        return (int) (rowId ^ (rowId >>> 32));
    }

    /**
     * @return the sendStatus.
     */
    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * @param sendStatus the sendStatus to set
     */
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * @return the sender
     */
    public String getSender() {
        return sender;
    }

    /**
     * @param sender the sender to set
     */
    public void setSender(String sender) {
        // null and "" are ignored, so once a sender is set it cannot be cleared through this
        // setter.
        if (sender != null && !"".equals(sender)) {
            this.sender = sender;
        }
    }

    /**
     * @return the senderId
     */
    public String getSenderId() {
        return senderId;
    }

    /**
     * @param senderId the senderId to set
     */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Checks if the given sender is unknown, meaning it is null or empty.
     *
     * @param sender The sender to examine.
     * @return true if the sender is unknown. False otherwise.
     */
    public static boolean isSenderUnknown(String sender) {
        // A whitespace-only sender is treated as known.
        return (sender == null) || ("".equals(sender));
    }

    /**
     * @return the recipientsString
     */
    public String getRecipientsString() {
        return recipients;
    }

    /**
     * @param recipients the recipients string to set
     */
    public void setRecipientsString(String recipients) {
        this.recipients = recipients;
    }

    /**
     * Getter for updatedTime property.
     *
     * @return Current value of the updatedTime property.
     */
    public Date getUpdatedTime() {
        return updatedTime;
    }

    /**
     * Setter for updatedTime property.
     *
     * @param updatedTime The value to set for the updatedTime property.
     */
    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Getter for callbackNumber property.
     *
     * @return Current value of the callbackNumber property.
     */
    public String getCallbackNumber() {
        return callbackNumber;
    }

    /**
     * Setter for callbackNumber property.
     *
     * @param callbackNumber The value to set for the callbackNumber property.
     */
    public void setCallbackNumber(String callbackNumber) {
        this.callbackNumber = callbackNumber;
    }

    /**
     * Sets the attachments flag.
     *
     * @param attachmentsPresent true if the message has associated attachments.
     */
    public void setAttachments(boolean attachmentsPresent) {
        this.attachmentsPresent = attachmentsPresent;

    }

    /**
     * @return true if the message has associated attachments.
     */
    public boolean hasAttachments() {
        return attachmentsPresent;
    }

    /**
     * Sets the paged contact's id.
     *
     * @param contactId The contact's id.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * @return The paged contact's id.
     */
    public String getContactId() {
        return contactId;
    }

    /**
     * Most string fields start as "" rather than null, which the "" checks above rely on. rowId
     * stays -1 until setRowId is called.
     */
    protected long rowId = -1;
    protected String address = "";
    protected String body = "";
    protected boolean isRead = false;
    protected boolean isOutbound = false;
    protected Date createdTime = new Date();
    /**
     * This must stay declared after createdTime because the initializer reads it. Both fields
     * start as the same Date instance.
     */
    private Date updatedTime = createdTime;
    protected String messageId = "";
    protected int priority = 0;
    protected boolean isAcknowledged = false;
    protected String encryptionType = "0";
    protected String headerFormatVersion = "1";
    private String threadId = "";
    protected String header = "";
    protected String messageTypeId = "";
    protected String siteUrl1 = "";
    protected String siteUrl2 = "";
    protected int sendStatus = 0;

    protected String sender = ""; // only for inbound
    protected String senderId = ""; // only for inbound
    protected String siteId = "";

    //Recipients string is in Formated format as it should be show to user
    protected String recipients = "";

    //A non formated string form for callbackNumber
    protected String callbackNumber = "";

    /**
     * Defaults to 0, which is REPLY_CHANNEL_SMS.
     */
    protected int replyChannelType;

    protected int recipientsCount;

    private boolean attachmentsPresent;

    /**
     * Unlike the other strings, contactId and oldThreadId start as null.
     */
    private String contactId;

    private String oldThreadId;
    private boolean threadIdChanged;
    private boolean isReadStatusChanged;
}
