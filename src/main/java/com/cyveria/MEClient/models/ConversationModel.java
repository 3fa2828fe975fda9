/*
 * Maps one Conversation row: a physical user id, a site id, two integer codes for type and status,
 * an external id, a topic, and created and updated values. The nested enums give names to the
 * integer codes, but the model itself stores and returns only raw ints. Every setter writes both
 * the field and the inherited values entry under its column key. buildFromCursor fills an instance
 * from the cursor's current row through those same setters.
 */
package com.cyveria.MEClient.models;

import android.database.Cursor;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;

@Table(name = "Conversation", sinceDBVersion = 58, tableClass = ConversationContract.Conversation.class)
public class ConversationModel extends BaseModel {

    /**
     * Codes for conversationType: ALERT is 0 and CHAT is 1. Since the field is a plain int,
     * getCode() gives the value to store and compare against.
     */
    public enum ConversationType {
        ALERT(0),
        CHAT(1);
        private int code;
        private ConversationType(int c) { code = c; }
        public int getCode() { return code; }
    }

    /**
     * Codes for conversationStatus: ACTIVE is 0 and INACTIVE is 1. They are stored under the
     * column key conversationStatusID.
     */
    public enum ConversationStatus {
        ACTIVE(0),
        INACTIVE(1);
        private int code;
        private ConversationStatus(int c) { code = c; }
        public int getCode() { return code; }
    }

    private long physicalUserId;
    private String siteId;
    /**
     * Raw codes, not enums. Any int is accepted, including values that neither enum defines, and
     * nothing maps an int back to its enum constant.
     */
    private int conversationType;
    private int conversationStatus;
    private String extConversationId;
    private String topic;
    private long created;

    private long updated;

    public ConversationModel() {
        super();
    }

    /**
     * Assigns through the setters, so all eight arguments are recorded in values as well as in the
     * fields.
     */
    public ConversationModel(long physicalUserId, String siteId,
                             int conversationType, int conversationStatus, String extConversationId, String topic,
                             long created, long updated) {
        this();
        setPhysicalUserId(physicalUserId);
        setSiteId(siteId);
        setConversationType(conversationType);
        setConversationStatus(conversationStatus);
        setExtConversationId(extConversationId);
        setTopic(topic);
        setCreated(created);
        setUpdated(updated);
    }

    @Override
    public void buildFromCursor(Cursor data) {
        super.buildFromCursor(data);
        setPhysicalUserId(data.getLong(data.getColumnIndex("physicalUserID")));
        setSiteId(data.getString(data.getColumnIndex("siteID")));
        setConversationType(data.getInt(data.getColumnIndex("conversationType")));
        // The status is read from conversationStatusID, the same key setConversationStatus writes.
        // The field name conversationStatus is not a column name.
        setConversationStatus(data.getInt(data.getColumnIndex("conversationStatusID")));
        setExtConversationId(data.getString(data.getColumnIndex("extConversationID")));
        setTopic(data.getString(data.getColumnIndex("topic")));
        setCreated(data.getLong(data.getColumnIndex("created")));
        setUpdated(data.getLong(data.getColumnIndex("updated")));
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;

        values.put("physicalUserID", physicalUserId);
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;

        values.put("siteID", siteId);
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;

        values.put("conversationType", conversationType);
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;

        values.put("conversationStatusID", conversationStatus);
    }

    public String getExtConversationId() {
        return extConversationId;
    }

    public void setExtConversationId(String externalId) {
        this.extConversationId = externalId;

        values.put("extConversationID", externalId);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;

        values.put("topic", topic);
    }

    public long getCreated() {
        return created;
    }

    /**
     * Whatever the argument is named, it is stored as created and under the column key created.
     */
    public void setCreated(long conversationTs) {
        this.created = conversationTs;

        values.put("created", conversationTs);
    }

    public long getUpdated() {
        return updated;
    }

    /**
     * Stored as updated and under the column key updated, regardless of the parameter name.
     */
    public void setUpdated(long lastSeenTs) {
        this.updated = lastSeenTs;

        values.put("updated", lastSeenTs);
    }

}
