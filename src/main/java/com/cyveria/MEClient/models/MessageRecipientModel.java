/*
 * Maps one MessageRecipient row: a message id, a contact id, a receive-status code, created and
 * updated values, a physical user id and an external message id. Each setter keeps its field and
 * values entry in step. equals and hashCode use only four of these fields, so two recipients that
 * differ only in timestamps or external id count as the same.
 */
package com.cyveria.MEClient.models;

import android.database.Cursor;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.contracts.MessageContract;

@Table(name = "MessageRecipient", sinceDBVersion = 58, tableClass = MessageContract.MessageRecipient.class)
public class MessageRecipientModel extends BaseModel {

    private long messageId;
    private long contactId;
    private long created;
    private long updated;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;

        values.put("messageID", messageId);
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;

        values.put("contactID", contactId);
    }

    /**
     * Declared among the methods, as are physicalUserId and extMessageId further down; the
     * position has no effect on behavior.
     */
    private int messageReceiveStatus;

    public int getMessageReceiveStatus() {
        return messageReceiveStatus;
    }

    public void setMessageReceiveStatus(int messageReceiveStatus) {
        this.messageReceiveStatus = messageReceiveStatus;

        values.put("messageReceiveStatus", messageReceiveStatus);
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

    private long physicalUserId;

    public MessageRecipientModel(){
        super();
    }

    /**
     * Sets all seven fields through the setters, extMessageId last.
     */
    public MessageRecipientModel(long messageId, long contactId, int messageReceiveStatus, long created,
                                 long updated, long physicalUserId, String extMessageId) {
        this();
        setMessageId(messageId);
        setContactId(contactId);
        setMessageReceiveStatus(messageReceiveStatus);
        setCreated(created);
        setUpdated(updated);
        setPhysicalUserId(physicalUserId);
        setExtMessageId(extMessageId);
    }

    @Override
    public void buildFromCursor(Cursor data) {
        // After the base class, reads the six numeric columns and then extMessageID as a string.
        super.buildFromCursor(data);
        setMessageId(data.getLong(data.getColumnIndex("messageID")));
        setContactId(data.getLong(data.getColumnIndex("contactID")));
        setMessageReceiveStatus(data.getInt(data.getColumnIndex("messageReceiveStatus")));
        setCreated(data.getLong(data.getColumnIndex("created")));
        setUpdated(data.getLong(data.getColumnIndex("updated")));
        setPhysicalUserId(data.getLong(data.getColumnIndex("physicalUserID")));
        setExtMessageId(data.getString(data.getColumnIndex("extMessageID")));
    }

    public long getPhysicalUserId() {
        return this.physicalUserId;
    }

    public void setPhysicalUserId(long val) {
        this.physicalUserId = val;
        values.put("physicalUserID", val);
    }

    private String extMessageId;

    public String getExtMessageId() {
        return this.extMessageId;
    }

    public void setExtMessageId(String val) {
        this.extMessageId = val;
        values.put("extMessageID", val);
    }

    /**
     * Equality compares messageId, contactId, messageReceiveStatus and physicalUserId only.
     * created, updated, extMessageId and anything held by the base class are ignored, and a
     * subclass instance is never equal to this one because of the getClass check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageRecipientModel that = (MessageRecipientModel) o;

        if (messageId != that.messageId) return false;
        if (contactId != that.contactId) return false;
        if (messageReceiveStatus != that.messageReceiveStatus) return false;
        return physicalUserId == that.physicalUserId;
    }

    @Override
    public int hashCode() {
        int result = (int) (messageId ^ (messageId >>> 32));
        result = 31 * result + (int) (contactId ^ (contactId >>> 32));
        result = 31 * result + messageReceiveStatus;
        result = 31 * result + (int) (physicalUserId ^ (physicalUserId >>> 32));
        return result;
    }
}
