/*
 * Stores messages while keeping their conversation rows in step. save finds the conversation by
 * the message's thread id, or creates one (plus a participant link for inbound messages), and then
 * stores the message under it. update finds the conversation by the old thread id. It then either
 * moves the conversation to the new thread id, or, when the read status of the newest message
 * changed, notifies observers of the conversation view. Deleting messages by selection removes
 * them one row at a time through delete(BaseModel).
 */
package com.cyveria.MEClient.daos;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.cyveria.MEClient.models.BaseModel;
import com.cyveria.MEClient.models.ConversationModel;
import com.cyveria.MEClient.models.ConversationParticipantModel;
import com.cyveria.MEClient.models.MessageModel;

import java.util.Date;
import java.util.List;

public class MessagesDaoImpl extends ModelsDaoProviderImpl {

    public MessagesDaoImpl(Context context) {
        super(context);
    }

    /**
     * model must be a MessageModel. Returns the row id from the base save, and throws
     * IllegalStateException if a needed conversation cannot be created.
     */
    public long save(BaseModel model, AmcMessage message) {

        String threadId = message.getThreadId();
        MessageModel messageModel = (MessageModel) model;

        // COLLATE NOCASE makes the thread id match ignore case, so "AbC" and "abc" resolve to the
        // same conversation.
        ConversationModel conversation = getSingle(ConversationModel.class, "extConversationID=? COLLATE NOCASE", new String[]{threadId});
        if (conversation == null) {
            conversation = new ConversationModel();
            conversation.setPhysicalUserId(PhysicalUser.getId());
            conversation.setSiteId(messageModel.getSiteId());
            conversation.setConversationType(ConversationModel.ConversationType.ALERT.getCode());
            conversation.setConversationStatus(ConversationModel.ConversationStatus.ACTIVE.getCode());
            conversation.setExtConversationId(threadId);
            conversation.setCreated(messageModel.getCreated());
            // A new conversation starts with its created and updated times both equal to the
            // message's creation time.
            conversation.setUpdated(conversation.getCreated());

            long _id = save(conversation);

            // A result of -1 means the conversation row was not saved; the participant link needs
            // a real conversation row id.
            if (_id != -1) {
                if (!message.getIsOutbound()) {
                    //In case of inbound messages need to create conversations_participants relationship
                    ConversationParticipantModel relation = new ConversationParticipantModel();
                    relation.setContactId(messageModel.getSenderContactId());
                    relation.setPhysicalUserId(PhysicalUser.getId());
                    relation.setConversationId(_id);
                    save(relation);
                }
                message.setOldThreadId("-1");
            } else {
                throw new IllegalStateException("Conversation for message not created");
            }

        } else {
            // An existing conversation's updated time is moved to this message's creation time.
            conversation.setUpdated(messageModel.getCreated());
            update(conversation);
        }
        // Links the message to the conversation found or created above before the base save stores
        // the message.
        messageModel.setConversationId(conversation.getId());
        return super.save(messageModel);
    }

    /**
     * model must be a MessageModel. Returns the base update's row count, and throws
     * IllegalStateException when no conversation matches the old thread id.
     */
    public int update(BaseModel model, AmcMessage message) {
        String oldThreadId = message.getOldThreadId();
        String newThreadId = message.getThreadId();
        long refreshConversationRowId = -1;
        // With no recorded old thread id, the current one is used, so messages whose thread never
        // changed are still found.
        if (oldThreadId == null || "".equals(oldThreadId)) {
            oldThreadId = newThreadId;
        }

        ConversationModel conversation = getSingle(ConversationModel.class, "extConversationID =? COLLATE NOCASE", new String[]{oldThreadId});
        if (conversation != null) {
            // found conversation row by old threadId
            if (message.isThreadIdChaged()) {
                // The threadId has changed, so the conversation gets the new one
                conversation.setExtConversationId(newThreadId);
                conversation.setUpdated(((MessageModel) model).getUpdated());
                update(conversation);
                // The changed flag is cleared only after the conversation row has been updated
                // with the new id.
                message.clearThreadIdChangedFlag();
            } else if (message.isReadStatusChanged()) {
                // Sorting by updated time in ascending order makes the last element the most
                // recently updated message.
                List<MessageModel> allMessages = getAll(MessageModel.class, "conversationID=?", new String[]{String.valueOf(conversation.getId())}, "updated ASC");
                if (allMessages.get(allMessages.size() - 1).getId() == message.getRowId()) {
                    //In case of read message is last message only
                    Date updateDate = new Date(conversation.getUpdated());
                    // The notification id is the conversation's updated time, formatted with
                    // SQLITE_DATE_FORMAT, with dashes removed and parsed as an integer; for
                    // example, "1234-56-78" becomes 12345678. The formatted text must therefore
                    // contain only digits and dashes.
                    refreshConversationRowId = Integer.parseInt(MessagePersistenceController.SQLITE_DATE_FORMAT.format(updateDate).replace("-", ""));
                    // Notifying this id-suffixed conversation view URI lets observers of that URI
                    // refresh.
                    Uri uri = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, refreshConversationRowId);
                    context.getContentResolver().notifyChange(uri, null);
                }
            }
        } else {
            throw new IllegalStateException("No conversation found to update");
        }

        // The message is left holding the conversation's current external id and the model's
        // external message id before the base update runs.
        message.setThreadId(conversation.getExtConversationId());
        message.setMessageId(((MessageModel) model).getExtMessageId());

        return super.update(model);
    }

    @Override
    public int delete(BaseModel model) {
        return super.delete(model);
    }

    @Override
    public <T extends BaseModel> int delete(long id, Class<T> cls) {
        return super.delete(id, cls);
    }

    /**
     * Message rows are loaded with the same selection and deleted one at a time through
     * delete(BaseModel), and the per-row counts are summed. Other model types go straight to the
     * base bulk delete.
     */
    @Override
    public <T extends BaseModel> int delete(Class<T> cls, String selection, String[] selectionArgs) {
        if (cls == MessageModel.class) {
            List<T> msgs = getAll(cls, selection, selectionArgs);
            int result = 0;
            for (T msg : msgs) {
                result += delete(msg);
            }
            return result;
        } else {
            return super.delete(cls, selection, selectionArgs);
        }
    }
}
