/*
 * Stores and reads per-recipient delivery status for messages, and seeds conversation participants
 * from those rows. Writes go through one shared static model DAO, scoped to the current physical
 * user. Lists are read through the content resolver. addRecipients saves a row only for recipients
 * that match a known contact. updateRecipient later finds that row by contact and server message
 * id, or falls back to the oldest unsent row in the thread, and updateStatus writes the status and
 * posts a change notice. Separately, createTables and onUpgrade build and migrate the "recipients"
 * table.
 */
package com.cyveria.MEClient.AmcMessaging;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.datasources.contracts.MessageContract;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.models.ConversationModel;
import com.cyveria.MEClient.models.ConversationParticipantModel;
import com.cyveria.MEClient.models.MessageRecipientModel;
import com.cyveria.MEClient.notification.AmcNotificationCenter;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * Message recipient status table's controller.
 * "recipients" table controls message sent/not send status for every recipient.
 */
public class MessageRecipientsDatabase implements IRecipientsController {
    private static final String LOG_TAG = "MsgRecDB";
    private static final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    /**
     * Built once, when the class is loaded, from the application instance, so AmcApplication must
     * exist before this class is first used; every instance and static helper shares it.
     */
    private static final ModelsDaoProviderImpl mModelsDao = new ModelsDaoProviderImpl(AmcApplication.getInstance());

    public MessageRecipientsDatabase() {}

    /**
     * Reads all recipients of one message from the old-recipient view, newest status update first;
     * no rows gives an empty vector. The old contact id becomes recipientId and the external
     * contact id the server contact id. Each recipient is built with an empty first argument and a
     * trailing 2, and columns are looked up by name on every row.
     */
    @Override
    public Vector<AmcMessageRecipient> getMessageRecipients(long rowId) {
        Vector<AmcMessageRecipient> recipientsVector = new Vector<AmcMessageRecipient>();
        ContentResolver cr = AmcApplication.getInstance().getContentResolver();
        Cursor cursor = cr.query(MessageContract.OldMessageRecipientRow.CONTENT_URI, MessageContract.OldMessageRecipientRow.PROJECTION_ALL, "mr.messageID =?", new String[]{String.valueOf(rowId)}, "mr.updated desc");
        String recipientId;
        String firstName;
        String surname;
        String serverContactId;

        while (cursor.moveToNext()) {
            recipientId = cursor.getString(cursor.getColumnIndex("extOldContactID"));
            firstName = cursor.getString(cursor.getColumnIndex("firstName"));
            surname = cursor.getString(cursor.getColumnIndex("lastName"));
            int messageStatus = cursor.getInt(cursor.getColumnIndex("messageReceiveStatus"));
            long lastUpdateDate = cursor.getLong(cursor.getColumnIndex("updated"));
            serverContactId = cursor.getString(cursor.getColumnIndex("extContactID"));
            int contactType = cursor.getInt(cursor.getColumnIndex("contactType"));
            String roles = cursor.getString(cursor.getColumnIndex("contactRoles"));
            String department = cursor.getString(cursor.getColumnIndex("department"));
            AmcMessageRecipient messageRecipient = new AmcMessageRecipient("", recipientId, firstName, surname, messageStatus, lastUpdateDate, serverContactId, contactType, roles, department, 2);
            recipientsVector.add(messageRecipient);
        }
        cursor.close();

        return recipientsVector;
    }

    /**
     * Saves one participant row in the message's conversation for each stored recipient row of the
     * message, for the current physical user. The conversation is found by the message's thread
     * id, and each participant copies the recipient row's contact id and physical user id.
     */
    @Override
    public void addConversationParticipants(AmcMessage message, Vector recipients) {
        ConversationModel conversationModel = mModelsDao.getSingle(ConversationModel.class, "extConversationID =? AND physicalUserID =?", new String[]{message.getThreadId(), String.valueOf(PhysicalUser.getId())});
        List<MessageRecipientModel> messageRecipientModelList = mModelsDao.getAll(MessageRecipientModel.class, "messageID =? AND physicalUserID =?", new String[]{String.valueOf(message.getRowId()), String.valueOf(PhysicalUser.getId())});

        for (MessageRecipientModel messageRecipientModel : messageRecipientModelList) {
            ConversationParticipantModel conversationParticipantModel = new ConversationParticipantModel();
            conversationParticipantModel.setConversationId(conversationModel.getId());
            conversationParticipantModel.setContactId(messageRecipientModel.getContactId());
            conversationParticipantModel.setPhysicalUserId(messageRecipientModel.getPhysicalUserId());
            mModelsDao.save(conversationParticipantModel);
        }
    }

    /**
     * Creates the table with every column at once, so a fresh database needs none of onUpgrade's
     * ALTER steps.
     */
    public static void createTables(SQLiteDatabase db) {
        String CREATE_RECIPIENTS_TABLE;

        CREATE_RECIPIENTS_TABLE = "CREATE TABLE recipients ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "messageRowId INTEGER, "
                + "serverMessageId TEXT, "
                + "recipientId TEXT, "
                + "recipientFirstName TEXT, "
                + "recipientLastName TEXT, "
                + "messageStatus INTEGER, "
                + "lastUpdatedDate INTEGER, "
                + "ServerContactId TEXT, "
                + "physicalUserId INTEGER, "
                + "contactType INTEGER, "
                + "roles TEXT, "
                + "department TEXT)";

        // Both branches execute the same statement; the instrumented call runs it through the
        // monitoring library's wrapper.
        if (db instanceof SQLiteDatabase)
            SQLiteInstrumentation.execSQL(db, CREATE_RECIPIENTS_TABLE);
        else
            db.execSQL(CREATE_RECIPIENTS_TABLE);
    }

    /**
     * Each block runs only when oldVersion is below its threshold, so steps apply in order.
     * Version 44 gets the 46, 49, 55 and 56 steps, and version 50 gets only the 55 and 56 steps.
     * Below 43 the table is built whole and the method returns, because createTables already holds
     * every later column.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion) {
        String addColumnSQL;

        if (oldVersion < 43) {
            createTables(db);
            return;
        }

        if (oldVersion < 46) {
            addColumnSQL = "ALTER TABLE recipients ADD COLUMN lastUpdatedDate INTEGER";
            if (db instanceof SQLiteDatabase)
                SQLiteInstrumentation.execSQL(db, addColumnSQL);
            else
                db.execSQL(addColumnSQL);
        }

        if (oldVersion < 49) {
            // The physical user link is added in the same version step as ServerContactId.
            PhysicalUserDatabase.addReferenceToTable(db, "recipients");
            addColumnSQL = "ALTER TABLE recipients ADD COLUMN ServerContactId TEXT";
            if (db instanceof SQLiteDatabase)
                SQLiteInstrumentation.execSQL(db, addColumnSQL);
            else
                db.execSQL(addColumnSQL);
        }

        if (oldVersion < 55) {
            addColumnSQL = "ALTER TABLE recipients ADD COLUMN contactType INTEGER";
            if (db instanceof SQLiteDatabase)
                SQLiteInstrumentation.execSQL(db, addColumnSQL);
            else
                db.execSQL(addColumnSQL);
        }

        // Version 56 adds two columns, roles and department, in one step.
        if (oldVersion < 56) {
            addColumnSQL = "ALTER TABLE recipients ADD COLUMN roles TEXT";
            if (db instanceof SQLiteDatabase)
                SQLiteInstrumentation.execSQL(db, addColumnSQL);
            else
                db.execSQL(addColumnSQL);
            addColumnSQL = "ALTER TABLE recipients ADD COLUMN department TEXT";
            if (db instanceof SQLiteDatabase)
                SQLiteInstrumentation.execSQL(db, addColumnSQL);
            else
                db.execSQL(addColumnSQL);
        }
    }

    /**
     * Each element must be an AmcMessageRecipient or the cast throws. The stamp changes the
     * caller's object, while the saved row takes its own created and updated times in
     * createMessageRecipientModel. Recipients that match no contact are skipped without error.
     */
    @Override
    public void addRecipients(Vector recipientVector, AmcMessage message) {
        for (int i = 0; i < recipientVector.size(); i++) {
            AmcMessageRecipient messageRecipient = (AmcMessageRecipient) recipientVector.get(i);

            messageRecipient.setLastStatusUpdateDate(System.currentTimeMillis());

            MessageRecipientModel recipient = createMessageRecipientModel(messageRecipient, message.getRowId());
            if (recipient != null)
                mModelsDao.save(recipient);
        }
    }

    /**
     * Status 5 is dropped at once. The recipient row is found by contact and server message id;
     * failing that, the oldest row in the thread for that contact still at status 0 is used. An
     * incoming 6 is ignored once the stored status is 6 or higher, and any other status overwrites
     * the stored one. For example, stored 7 with incoming 6 is skipped, while stored 7 with
     * incoming 3 is written.
     */
    @Override
    public void updateRecipient(String serverMessageId, String threadId, String oldContactId, int messageStatus, Date date) {
        long rowID;

        if (5 == messageStatus) return; //ignored status, do nothing

        //Get the real contactID from ME (just to verify if the old contactID "oldContactId" is known in our ME)
        ContactModel contactModel = mModelsDao.getSingle(ContactModel.class, "extOldContactID =? collate nocase AND physicalUserID =?", new String[]{oldContactId, String.valueOf(PhysicalUser.getId())});
        // The old contact id is matched without regard to case; an unknown contact ends the update
        // with only a log line.
        if (contactModel == null) {
            logger.info("No contact found for " + oldContactId + ", message " + serverMessageId);
            return;
        }

        // Get message recipient by contact id and server message id
        MessageRecipientModel messageRecipientModel = mModelsDao.getSingle(MessageRecipientModel.class, "contactID = ? AND extMessageID = ? AND physicalUserID = ?", new String[]{String.valueOf(contactModel.getId()), serverMessageId, String.valueOf(PhysicalUser.getId())});

        if (messageRecipientModel != null) {
            long messageRecipientId = messageRecipientModel.getId();
            int currentStatus = messageRecipientModel.getMessageReceiveStatus();
            if (6 == messageStatus && messageStatus <= currentStatus) {
                logger.info("Ignoring status " + messageStatus + ". It is not relevant anymore.");
                return;
            } else {
                updateStatus(messageRecipientId, messageStatus, date, messageRecipientModel.getMessageId(), threadId, serverMessageId);
            }
        } else {
            //Take the first message (by date) in the conversation to which the current recipient was submitted.
            ConversationModel conversationModel = mModelsDao.getSingle(ConversationModel.class, "extConversationID =? COLLATE NOCASE AND physicalUserID =?", new String[]{threadId, String.valueOf(PhysicalUser.getId())});
            // The thread id is matched without regard to case here.
            if (conversationModel == null) {
                logger.info("No conversation found for thread id " + threadId);
                return;
            }
            ContentResolver cr = AmcApplication.getInstance().getContentResolver();
            // The query keeps only status-0 rows and sorts them by message creation time, so the
            // earliest unsent message gets the status. updateStatus then writes serverMessageId
            // onto that row, so later statuses for the same message match the direct lookup.
            Cursor cursor = cr.query(MessageContract.MessageRecipients.CONTENT_URI, MessageContract.MessageRecipients.PROJECTION_ALL, "m.conversationID = ? AND mr.messageReceiveStatus = '0' AND contactID = ? AND m.physicalUserID = ?", new String[]{String.valueOf(conversationModel.getId()), String.valueOf(contactModel.getId()), String.valueOf(PhysicalUser.getId())}, "m.created asc ");
            // A null cursor ends the update with no log line.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    rowID = cursor.getLong(cursor.getColumnIndex("_ID"));
                    int currentStatus = cursor.getInt(cursor.getColumnIndex("messageReceiveStatus"));

                    // The selected rows have status 0, so an incoming 6 passes this check here.
                    if (6 == messageStatus && messageStatus <= currentStatus) {
                        logger.info("Ignoring status " + messageStatus + ". It is not relevant anymore.");
                    } else {
                        long messageId = cursor.getLong(cursor.getColumnIndex("messageID"));
                        updateStatus(rowID, messageStatus, date, messageId, threadId, serverMessageId);
                    }

                } else {
                    logger.info("No message recipient found for message " + serverMessageId + " with thread id " + threadId);
                }
                cursor.close();
            }
        }
    }

    /**
     * Writes the status, the update time when date is given, and the server message id onto the
     * row with id recipientId, using a fresh model that carries only these fields and the id. When
     * at least one row changes, listeners learn the thread, message and recipient ids; zero rows
     * only logs a warning. Returns the number of rows updated.
     */
    private static int updateStatus(long recipientId, int messageStatus, Date date, long messageId, String threadId, String serverMessageId) {
        MessageRecipientModel messageRecipientModel = new MessageRecipientModel();
        messageRecipientModel.setId(recipientId);
        messageRecipientModel.setMessageReceiveStatus(messageStatus);
        if (date != null)
            messageRecipientModel.setUpdated(date.getTime());
        messageRecipientModel.setExtMessageId(serverMessageId);

        int rows = mModelsDao.update(messageRecipientModel);
        if (0 == rows) {
            logger.warn("Unable to update row " + recipientId + " with status=" + messageStatus);
        } else {
            AmcNotificationCenter.getInstance().notifyRecipientChange(threadId, messageId, recipientId);
        }
        return rows;
    }

    /**
     * Builds an unsaved recipient row for messageId, or returns null when no contact of the
     * current physical user matches. The key is recipientId, or the server contact id when that is
     * null. A key that parses as a UUID is matched on extContactID, and any other key, for example
     * "12345", makes fromString throw and is matched on extOldContactID.
     */
    private static MessageRecipientModel createMessageRecipientModel(AmcMessageRecipient recipient, long messageId) {
        MessageRecipientModel recipientModel = new MessageRecipientModel();
        String columnName;
        String recipientID;

        recipientModel.setMessageId(messageId);

        recipientID = recipient.getRecipientId();
        if (null == recipientID) {
            recipientID = recipient.getServerContactId();
        }

        // The last placeholder is filled by the column chosen below, so the arguments must stay in
        // the order user id, contact type, key.
        columnName = "physicalUserID =? AND contactType =? AND ";
        try {
            //if recipient is a GUID
            UUID uuid = UUID.fromString(recipientID);
            if (null != uuid)
                columnName += "extContactID =?";
        } catch (Exception e) {
            //if recipient is not a GUID
            columnName += "extOldContactID =?";
        }

        //Get the real contact from ME (just to verify if the recipient ID is known in our ME)
        ContactModel contactModel = mModelsDao.getSingle(ContactModel.class, columnName, new String[]{String.valueOf(PhysicalUser.getId()), String.valueOf(recipient.getContactType()), recipientID});
        // A recipient unknown in our ME has no contact row to point at, so no row is made for it.
        if (contactModel == null)
            return null;

        // Created and updated both take the time of this call, and the status is copied unchanged
        // from the recipient.
        recipientModel.setContactId(contactModel.getId());
        recipientModel.setCreated(System.currentTimeMillis());
        recipientModel.setUpdated(System.currentTimeMillis());

        recipientModel.setMessageReceiveStatus(recipient.getMessageStatus());
        recipientModel.setPhysicalUserId(PhysicalUser.getId());
        return recipientModel;
    }
}
