/*
 * Serves message data through a content provider by mapping extra URI patterns onto SQL joins of
 * the Messages, MessageRecipient and Contact tables, and hands unmatched URIs to BaseProvider.
 * Insert, update and delete go through the base class first; on success they notify observers of
 * the MessageRow URI so the joined views reload. Deleting Message rows first reads the owning
 * conversation's local date and extConversationID, while the message rows still exist. After the
 * delete, that date is used to notify the conversation row view for that day and the conversation
 * dates list.
 */
package com.cyveria.MEClient.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.cyveria.MEClient.datasources.contracts.MessageContract;
import com.cyveria.MEClient.datasources.databaseUtils.BaseDBComponentModel;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;

public class MessagesProvider extends BaseProvider {

    public MessagesProvider() {
    }

    @Override
    public Class[] contractClasses() {
        return new Class[]{MessageContract.class};
    }

    @Override
    public boolean onCreate() {

        // Each path is registered in a collection form and a "/#" form, where "#" matches one
        // numeric segment; query reads that segment back with ContentUris.parseId. All of these
        // run before super.onCreate().
        uriMatcher.addURI(MessageContract.AUTHORITY, "oldMessageRecipientRow", OLD_MESSAGE_RECIPIENT_ROW);
        uriMatcher.addURI(MessageContract.AUTHORITY, "oldMessageRecipientRow/#", OLD_MESSAGE_RECIPIENT_ROW_ID);
        uriMatcher.addURI(MessageContract.AUTHORITY, "messageRecipientsContacts", MESSAGE_RECIPIENTS_CONTACTS);
        uriMatcher.addURI(MessageContract.AUTHORITY, "messageRecipientsContacts/#", MESSAGE_RECIPIENTS_CONTACTS_MSG_ID);

        uriMatcher.addURI(MessageContract.AUTHORITY, "messageRow", MESSAGE_ROW);
        uriMatcher.addURI(MessageContract.AUTHORITY, "messageRow/#", MESSAGE_ROW_ID);
        uriMatcher.addURI(MessageContract.AUTHORITY, "messageRecipients", MESSAGE_RECIPIENTS);
        uriMatcher.addURI(MessageContract.AUTHORITY, "messageRecipients/#", MESSAGE_RECIPIENTS_ID);

        return super.onCreate();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String groupBy = null;
        // Any URI that matches none of these patterns falls to the default branch and is handled
        // by the base provider.
        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case MESSAGE_ROW_ID: {
                // parseId returns a long, so only a number reaches the SQL; for example
                // messageRow/42 adds the filter "m._ID = 42", and the caller's selection is ANDed
                // with it.
                queryBuilder.appendWhere("m._ID = " + ContentUris.parseId(uri));
                // LEFT JOIN keeps messages that have no sender contact, and their contact columns
                // come back null.
                queryBuilder.setTables("Messages as m LEFT JOIN Contact as c on m.senderContactID = c._ID");
                break;
            }
            case OLD_MESSAGE_RECIPIENT_ROW_ID: {
                queryBuilder.appendWhere("mr._ID = " + ContentUris.parseId(uri));
                queryBuilder.setTables("MessageRecipient as mr LEFT JOIN Contact as c on mr.contactID = c._ID"
                        + " left join Messages as m on mr.messageID = m._ID");
                break;
            }
            case OLD_MESSAGE_RECIPIENT_ROW: {
                queryBuilder.setTables("MessageRecipient as mr LEFT JOIN Contact as c on mr.contactID = c._ID"
                        + " left join Messages as m on mr.messageID = m._ID");
                break;
            }
            // The inner join gives one row per recipient of the message, so a message with no
            // MessageRecipient rows returns nothing.
            case MESSAGE_RECIPIENTS_ID: {
                queryBuilder.appendWhere("m._ID = " + ContentUris.parseId(uri));
                queryBuilder.setTables("Messages as m join MessageRecipient as mr on m._ID = mr.messageID");
                break;
            }
            case MESSAGE_RECIPIENTS: {
                queryBuilder.setTables("Messages as m join MessageRecipient as mr on m._ID = mr.messageID");
                break;
            }
            case MESSAGE_ROW: {
                queryBuilder.setTables("Messages as m LEFT JOIN Contact as c on m.senderContactID = c._ID");
                // Grouping on m._ID folds any repeated join rows into one row per message.
                groupBy = "m._ID";
                break;
            }
            // Both joins are inner joins, so a recipient whose contactID has no Contact row is
            // left out.
            case MESSAGE_RECIPIENTS_CONTACTS_MSG_ID: {
                queryBuilder.setTables("Messages as msg "
                        + "INNER JOIN MessageRecipient as mr on msg._ID = mr.messageID "
                        + "INNER JOIN Contact as c on mr.contactID = c._ID");
                queryBuilder.appendWhere("msg._ID = " + ContentUris.parseId(uri));
                break;
            }
            case MESSAGE_RECIPIENTS_CONTACTS: {
                queryBuilder.setTables("Messages as msg "
                        + "INNER JOIN MessageRecipient as mr on msg._ID = mr.messageID "
                        + "INNER JOIN Contact as c on mr.contactID = c._ID");
                break;
            }
            default:
                return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
        // Watchers of this cursor are told to reload when a change is notified for the requested
        // URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedItemUri = super.insert(uri, values);

        // The check is exact URI equality, so only inserts on the Message collection URI notify
        // MessageRow, not inserts on any other URI.
        if (MessageContract.Message.CONTENT_URI.equals(uri)) {
            getContext().getContentResolver().notifyChange(MessageContract.MessageRow.CONTENT_URI, null);
        }

        return insertedItemUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int rowsAffected = super.update(uri, values, selection, selectionArgs);
        // The matched table is compared by its content URI, so an update on either the Message or
        // the MessageRecipient table refreshes MessageRow.
        BaseDBComponentModel table = findMatchingTable(uri);
        if (rowsAffected > 0) {
            // update MessageRow notification only if updated item is Message or MessageRecipient row
            if (MessageContract.Message.CONTENT_URI.equals(table.getContentUri()) || MessageContract.MessageRecipient.CONTENT_URI.equals(table.getContentUri())) {
                getContext().getContentResolver().notifyChange(MessageContract.MessageRow.CONTENT_URI, null);
            }
        }

        return rowsAffected;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsAffected;
        String extConversationID = null, date = null;
        BaseDBComponentModel messagesTable = findMatchingTable(uri);

        // -1 marks that no conversation was found; the conversation lookup and the date-based
        // notifications are then skipped.
        long conversationID = -1;
        if (MessageContract.Message.CONTENT_URI.equals(messagesTable.getContentUri())) {
            // The count(_ID) aggregate collapses the matched rows into one, so conversationID
            // comes from one matched message; a delete that spans several conversations notifies
            // only for that one.
            Cursor cursor = super.query(uri, new String[]{"conversationID", "_ID", "count(_ID)"},
                    selection, selectionArgs, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    conversationID = cursor.getLong(0); //conversation id
                    long messageID = cursor.getLong(1); //message id
                    int countMessages = cursor.getInt(2);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The updated column is divided by 1000, which treats it as milliseconds, and
            // converted into a local-time date string of the form YYYY-MM-DD.
            String[] projection = {"date(updated/1000, 'unixepoch', 'localtime') as date", "extConversationID"};
            if (conversationID != -1) {
                Cursor cursorConversationid = AmcApplication.getInstance().getContentResolver().query(ContentUris.withAppendedId(ConversationContract.Conversation.CONTENT_URI, conversationID), projection, null, null, null);
                try {
                    if (cursorConversationid != null && cursorConversationid.moveToFirst()) {
                        String date_ = cursorConversationid.getString(0);
                        date = date_;
                        extConversationID = cursorConversationid.getString(cursorConversationid.getColumnIndex("extConversationID"));
                    }
                } finally {
                    if (cursorConversationid != null) {
                        cursorConversationid.close();
                    }
                }
            }
        }

        // The delete runs only after the lookups above, because conversationID is read from the
        // message rows it removes.
        rowsAffected = super.delete(uri, selection, selectionArgs);

        if (rowsAffected > 0) {
            // check if deletion was performed on Message row and if yes, do notification
            if (MessageContract.Message.CONTENT_URI.equals(messagesTable.getContentUri())) {
                //notify views related to the whole db
                getContext().getContentResolver().notifyChange(MessageContract.MessageRow.CONTENT_URI, null);
                if (date != null) {
                    // Removing the dashes turns YYYY-MM-DD into the eight-digit integer YYYYMMDD,
                    // which fits in an int and serves as the id on the ConversationRowView URI.
                    int parentUri = Integer.parseInt(date.replace("-", ""));
                    Uri uri_ = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, parentUri);
                    getContext().getContentResolver().notifyChange(uri_, null);
                    getContext().getContentResolver().notifyChange(ConversationContract.ConversationDates.CONTENT_URI, null);
                }
            }
        }

        return rowsAffected;
    }
}
