/*
 * Maps one Message row: the conversation and sender ids, text fields, three boolean flags, two
 * integer codes (priority and send status), and created and updated values. As in the other
 * models, each setter writes the field and the matching inherited values entry. The full
 * constructor and buildFromCursor both fill the model only through those setters.
 */
package com.cyveria.MEClient.models;

import android.database.Cursor;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.contracts.MessageContract;

@Table(name = "Message", sinceDBVersion = 58, tableClass = MessageContract.Message.class)
public class MessageModel extends BaseModel {

    private long conversationId;
    private String siteId;
    private String messageType;
    private long senderContactId;
    private String extMessageId;
    private String body;
    private boolean isOutbound;
    private long created;
    private long updated;
    private String callbackNumber;
    /**
     * Priority and send status are plain ints with no range check, stored just as given.
     */
    private int priority;
    private boolean isRead;
    private long physicalUserId;
    /**
     * Set through setMessageSendStatus, which stores it under the column key messageSendStatus.
     */
    private int messageSendStatus;
    private boolean isAcknowledged;

    /**
     * Has no explicit this() or super(), but Java inserts the implicit super() before the setters
     * run. The parameter order differs from the order of the setter calls; the order has no effect
     * because each setter writes only its own key.
     */
    public MessageModel(long conversationId, String siteId,
                        String messageType, int messageSendStatus, long senderContactId, String extMessageId, String body,
                        boolean isOutbound, long created, long updated, String callbackNumber, int priority, boolean isRead,
                        long physicalUserId, boolean isAcknowledged) {
        setConversationId(conversationId);
        setSiteId(siteId);
        setMessageType(messageType);
        setSenderContactId(senderContactId);
        setExtMessageId(extMessageId);
        setBody(body);
        setIsOutbound(isOutbound);
        setCreated(created);
        setUpdated(updated);
        setCallbackNumber(callbackNumber);
        setPriority(priority);
        setIsRead(isRead);
        setPhysicalUserId(physicalUserId);
        setMessageSendStatus(messageSendStatus);
        setIsAcknowledged(isAcknowledged);
    }

    @Override
    public void buildFromCursor(Cursor data) {
        // Reads fifteen columns after the base class. String columns use getString, ids and times
        // use getLong, and codes use getInt.
        super.buildFromCursor(data);
        setConversationId(data.getLong(data.getColumnIndex("conversationID")));
        setSiteId(data.getString(data.getColumnIndex("siteID")));
        setMessageType(data.getString(data.getColumnIndex("messageType")));
        setSenderContactId(data.getLong(data.getColumnIndex("senderContactID")));
        setExtMessageId(data.getString(data.getColumnIndex("extMessageID")));
        setBody(data.getString(data.getColumnIndex("body")));
        // Like isRead and isAcknowledged, this counts only a stored 1 as true; any other integer
        // gives false.
        setIsOutbound(data.getInt(data.getColumnIndex("isOutbound")) == 1);
        setCreated(data.getLong(data.getColumnIndex("created")));
        setUpdated(data.getLong(data.getColumnIndex("updated")));
        setCallbackNumber(data.getString(data.getColumnIndex("callbackNumber")));
        setPriority(data.getInt(data.getColumnIndex("priority")));
        setIsRead(data.getInt(data.getColumnIndex("isRead")) == 1);
        setPhysicalUserId(data.getLong(data.getColumnIndex("physicalUserID")));
        setMessageSendStatus(data.getInt(data.getColumnIndex("messageSendStatus")));
        setIsAcknowledged(data.getInt(data.getColumnIndex("isAcknowledged")) == 1);
    }

    /**
     * No-argument form used when an instance is built first and then filled by buildFromCursor or
     * by individual setters.
     */
    public MessageModel() {
        super();
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;

        values.put("conversationID", conversationId);
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;

        values.put("siteID", siteId);
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;

        values.put("messageType", messageType);
    }

    public long getSenderContactId() {
        return senderContactId;
    }

    public void setSenderContactId(long senderContactId) {
        this.senderContactId = senderContactId;

        values.put("senderContactID", senderContactId);
    }

    public String getExtMessageId() {
        return extMessageId;
    }

    public void setExtMessageId(String extMessageId) {
        this.extMessageId = extMessageId;

        values.put("extMessageID", extMessageId);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;

        values.put("body", body);
    }

    public boolean isOutbound() {
        return isOutbound;
    }

    public void setIsOutbound(boolean isOutbound) {
        this.isOutbound = isOutbound;

        // The boolean is put into values as is; buildFromCursor later reads the same column back
        // as an int.
        values.put("isOutbound", isOutbound);
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;

        values.put("created", created);
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;

        values.put("updated", updated);
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }

    public void setCallbackNumber(String callbackNumber) {
        this.callbackNumber = callbackNumber;

        values.put("callbackNumber", callbackNumber);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;

        values.put("priority", priority);
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;

        values.put("isRead", isRead);
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;

        values.put("physicalUserID", physicalUserId);
    }

    public int getMessageSendStatus() {
        return messageSendStatus;
    }

    public void setMessageSendStatus(int status) {
        this.messageSendStatus = status;

        values.put("messageSendStatus", status);
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    public void setIsAcknowledged(boolean isAcknowledged) {
        this.isAcknowledged = isAcknowledged;

        values.put("isAcknowledged", isAcknowledged);
    }
}
