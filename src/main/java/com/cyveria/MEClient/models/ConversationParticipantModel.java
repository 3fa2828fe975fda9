/*
 * Maps one ConversationParticipant row, a link between a conversation id and a contact id for a
 * physical user id. Each setter keeps the field and its values entry in step, and buildFromCursor
 * reloads all three from the cursor's current row.
 */
package com.cyveria.MEClient.models;

import android.database.Cursor;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;

@Table(name = "ConversationParticipant", sinceDBVersion = 58, tableClass = ConversationContract.ConversationParticipant.class)
public class ConversationParticipantModel extends BaseModel {

    private long conversationId;
    private long contactId;
    private long physicalUserId;

    public ConversationParticipantModel() {
        super();
    }

    /**
     * All three ids go through their setters and so also into values. Nothing here checks whether
     * the same pair already exists elsewhere.
     */
    public ConversationParticipantModel(long conversationId, long contactId, long physicalUserId) {
        this();
        setConversationId(conversationId);
        setContactId(contactId);
        setPhysicalUserId(physicalUserId);
    }

    @Override
    public void buildFromCursor(Cursor data) {
        // Base-class columns are read first, then the three link columns by name.
        super.buildFromCursor(data);

        setConversationId(data.getLong(data.getColumnIndex("conversationID")));
        setContactId(data.getLong(data.getColumnIndex("contactID")));
        setPhysicalUserId(data.getLong(data.getColumnIndex("physicalUserID")));
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;

        values.put("conversationID", conversationId);
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;

        values.put("contactID", contactId);
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;

        values.put("physicalUserID", physicalUserId);
    }

}
