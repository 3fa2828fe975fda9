/*
 * Maps one ConversationEvent row, which is six long values: conversation id, event type id, actor
 * and dependent contact ids, a created value and a physical user id. Each setter updates the field
 * and also the inherited values entry under the column name, so the two never drift apart.
 * buildFromCursor fills an instance from the cursor's current row by reading each column by name
 * and passing it through the matching setter.
 */
package com.cyveria.MEClient.models;

import android.database.Cursor;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;

@Table(name = "ConversationEvent", sinceDBVersion = 58, tableClass = ConversationContract.ConversationEvent.class)
public class ConversationEventModel extends BaseModel {

    private long conversationId;
    private long conversationEventTypeId;
    private long actorContactId;
    private long dependentContactId;
    /**
     * Stored as a plain long, exactly as given or as read; no unit conversion happens here.
     */
    private long created;
    private long physicalUserId;

    public ConversationEventModel() {
        super();
    }

    /**
     * Each argument goes through its setter so values mirrors the fields. Nothing here checks that
     * the ids refer to existing rows.
     */
    public ConversationEventModel(long conversationId, long conversationEventTypeId, long actorContactId, long dependentContactId, long created, long physicalUserId) {
        this();
        setConversationId(conversationId);
        setConversationEventTypeId(conversationEventTypeId);
        setActorContactId(actorContactId);
        setDependentContactId(dependentContactId);
        setCreated(created);
        setPhysicalUserId(physicalUserId);
    }

    @Override
    public void buildFromCursor(Cursor data) {
        // Defers to the base class first, then reads every column with getLong. getColumnIndex
        // returns -1 for a column name the cursor's projection lacks, so the names must match the
        // table exactly.
        super.buildFromCursor(data);
        setConversationId(data.getLong(data.getColumnIndex("conversationID")));
        setConversationEventTypeId(data.getLong(data.getColumnIndex("conversationEventTypeID")));
        setActorContactId(data.getLong(data.getColumnIndex("actorContactID")));
        setDependentContactId(data.getLong(data.getColumnIndex("dependentContactID")));
        setCreated(data.getLong(data.getColumnIndex("created")));
        setPhysicalUserId(data.getLong(data.getColumnIndex("physicalUserID")));
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;

        values.put("conversationID", conversationId);
    }

    public long getConversationEventTypeId() {
        return conversationEventTypeId;
    }

    public void setConversationEventTypeId(long conversationEventTypeId) {
        this.conversationEventTypeId = conversationEventTypeId;

        values.put("conversationEventTypeID", conversationEventTypeId);
    }

    public long getActorContactId() {
        return actorContactId;
    }

    public void setActorContactId(long actorContactId) {
        this.actorContactId = actorContactId;

        values.put("actorContactID", actorContactId);
    }

    public long getDependentContactId() {
        return dependentContactId;
    }

    public void setDependentContactId(long dependentContactId) {
        this.dependentContactId = dependentContactId;

        values.put("dependentContactID", dependentContactId);
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;

        values.put("created", created);
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;

        values.put("physicalUserID", physicalUserId);
    }

}
