/*
 * Extends the generic provider with joined conversation queries and with notifications for
 * conversation views grouped by day. onCreate lets BaseProvider register the conversation, message
 * and contact contracts, then adds its own paths under ConversationContract.AUTHORITY with the
 * reserved match codes. query serves those codes with hand-built joins and hands any other URI to
 * the base query. insert, update and delete defer to the base class, but for the Conversation
 * table they also turn the local date of the row's updated time into a YYYYMMDD number. They then
 * notify the ConversationRowView URI with that id, and the ConversationDates URI.
 */
package com.cyveria.MEClient.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.datasources.contracts.ContactContract;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.cyveria.MEClient.datasources.contracts.MessageContract;
import com.cyveria.MEClient.datasources.databaseUtils.BaseDBComponentModel;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.cyveria.MEClient.receiver.NotificationDismissBroadcastReceiver;

public class ConversationsProvider extends BaseProvider {

    @Override
    public Class[] contractClasses() {
        return new Class[]{ConversationContract.class, MessageContract.class, ContactContract.class};
    }

    @Override
    public boolean onCreate() {

        // Must run first: it fills the tables index and the base paths that findMatchingTable and
        // the inherited methods depend on.
        super.onCreate();

        uriMatcher.addURI(ConversationContract.AUTHORITY, "conversationRow", CONVERSATION_ITEM);
        uriMatcher.addURI(ConversationContract.AUTHORITY, "conversationRow/#", CONVERSATION_ITEM_ID);
        uriMatcher.addURI(ConversationContract.AUTHORITY, "conversationParticipantsContacts", CONVERSATION_PARTICIPANTS_CONTACTS);
        uriMatcher.addURI(ConversationContract.AUTHORITY, "conversationParticipantsContacts/#", CONVERSATION_PARTICIPANTS_CONTACTS_CONV_ID);
        uriMatcher.addURI(ConversationContract.AUTHORITY, "conversationDatesView", CONVERSATION_DATES);
        uriMatcher.addURI(ConversationContract.AUTHORITY, "conversationRowView", CONVERSATION_ROW_VIEW);
        uriMatcher.addURI(ConversationContract.AUTHORITY, "conversationRowView/#", CONVERSATION_ROW_VIEW_ID);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        String groupBy = null;

        switch (uriMatcher.match(uri)) {
            // Falls through on purpose. appendWhere concatenates, so id 5 for user 3 gives "c._ID
            // = 5 AND c.physicalUserID=3".
            case CONVERSATION_ITEM_ID:
                builder.appendWhere("c._ID = " + ContentUris.parseId(uri) + " AND ");
            case CONVERSATION_ITEM:
                builder.appendWhere("c.physicalUserID=" + PhysicalUser.getId());
                // The joins repeat each conversation once per message and participant pair.
                // Grouping by extConversationID below collapses them to one row per conversation.
                builder.setTables("Conversation as c INNER JOIN Messages as m ON m.conversationID=c._ID INNER JOIN ConversationParticipant as cp ON cp.conversationID = c._ID");
                groupBy = "c.extConversationID";
                break;
            case CONVERSATION_PARTICIPANTS_CONTACTS_CONV_ID:
                // Falls through like the conversation case above, so the where clause reads
                // "conv._ID = n AND conv.physicalUserID=user".
                builder.appendWhere("conv._ID = " + ContentUris.parseId(uri) + " AND ");
            case CONVERSATION_PARTICIPANTS_CONTACTS:
                builder.appendWhere("conv.physicalUserID=" + PhysicalUser.getId());
                builder.setTables("Conversation as conv " +
                        "JOIN ConversationParticipant as cp on conv._ID=cp.conversationID " +
                        "JOIN Contact as c on cp.contactID = c._ID");
                break;
            case CONVERSATION_DATES:
                builder.appendWhere("physicalUserID=" + PhysicalUser.getId());
                builder.setTables("ConversationDates");
                break;
            case CONVERSATION_ROW_VIEW:
            // Both forms read the same rows. The appended id does not enter the filter; it only
            // becomes part of the cursor's notification URI.
            case CONVERSATION_ROW_VIEW_ID:
                builder.appendWhere("physicalUserID=" + PhysicalUser.getId());
                builder.setTables("conversationRow");
                // Replaces any caller-supplied order, so rows always come back newest update
                // first.
                sortOrder = "updated DESC";
                break;
            default:
                // Unclaimed URIs go to the generic table lookup, which throws if the path is
                // unknown.
                return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }

        // groupBy stays null for every case except the conversation join.
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;

    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {

        // The base insert stores the row and notifies the URI itself. The extra notifications
        // below apply only to Conversation inserts.
        Uri returnUri = super.insert(uri, initialValues);

        if (ConversationContract.Conversation.CONTENT_URI.equals(uri)) {
            getContext().getContentResolver().notifyChange(ConversationContract.ConversationDates.CONTENT_URI, null);

            // updated is divided by 1000 because SQLite's 'unixepoch' expects seconds. The date
            // function returns local time as YYYY-MM-DD.
            String dateString = "date(updated/1000, 'unixepoch', 'localtime') as date";
            // Read the new conversation's date to notify the matching row view.
            Cursor cursor = getContext().getContentResolver().query(
                    returnUri,
                    new String[] {dateString},
                    null,
                    null,
                    null
            );

            try {
                if (cursor.moveToFirst()) {
                    // Removing the dashes turns YYYY-MM-DD into the number YYYYMMDD, which becomes
                    // the row-view id to notify.
                    int rowId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("date")).replace("-", ""));
                    Uri viewUri = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(viewUri, null);
                }
            } finally {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }

        return returnUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        BaseDBComponentModel table = findMatchingTable(uri);
        String updated = null;
        String[] projection = new String[0];
        // A non-Conversation table skips all date tracking, and the empty projection stays unused.
        if (ConversationContract.Conversation.CONTENT_URI.equals(table.getContentUri())) {
            projection = new String[] {"date(updated/1000, 'unixepoch', 'localtime') as date"};
            // Calls the base query directly, bypassing this class's own switch, so the URI
            // resolves through the table index. The date of the first matching row is the one
            // kept.
            Cursor cursor = super.query(uri, projection, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    updated = cursor.getString(cursor.getColumnIndex("date"));
                }
                else
                {
                    // Throws before anything is written, so the update does not happen when no
                    // conversation matches.
                    throw new IllegalStateException("There is no existing a conversation for :" + uri);
                }
            }
            finally {
                cursor.close();
            }
        }

        // The date has to be read before this call, because the update may change updated and
        // would otherwise hide which day the row left.
        int rowsUpdated = super.update(uri, values, selection, selectionArgs);

        if (rowsUpdated > 0  && ConversationContract.Conversation.CONTENT_URI.equals(table.getContentUri())) {
            int rowId = Integer.parseInt(updated.replace("-", ""));
            Uri viewUri = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(viewUri, null);
            getContext().getContentResolver().notifyChange(ConversationContract.ConversationDates.CONTENT_URI, null);

            // Reads the date again after the write to find the day the conversation now belongs
            // to.
            Cursor cursor = super.query(uri, projection, null, null, null);
            try {
                String temp = null;
                if (cursor.moveToFirst()) {
                    temp = cursor.getString(cursor.getColumnIndex("date"));
                }
                // When the update moved the row to another day, that new day's row view is
                // notified too, so both groups refresh.
                if (!updated.equals(temp)) {
                    rowId = Integer.parseInt(temp.replace("-", ""));
                    viewUri = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(viewUri, null);
                }
            }
            finally {
                cursor.close();
            }
        }
        return rowsUpdated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        BaseDBComponentModel table = findMatchingTable(uri);
        String updated = null;
        String extConversationID = null;
        if (ConversationContract.Conversation.CONTENT_URI.equals(table.getContentUri())) {
            String[] projection = new String[] {
                    "date(updated/1000, 'unixepoch', 'localtime') as date",
                    "extConversationID" };
            // The row has to be read before it is deleted, because afterwards its date and
            // extConversationID can no longer be looked up.
            Cursor cursor = super.query(uri, projection, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    updated = cursor.getString(cursor.getColumnIndex("date"));
                    extConversationID = cursor.getString(cursor.getColumnIndex("extConversationID"));
                }
                else
                {
                    throw new IllegalStateException("There is no existing a conversation for :" + uri);
                }
            }
            finally {
                cursor.close();
            }
        }

        int rowsDeleted = super.delete(uri, selection, selectionArgs);
        if (rowsDeleted > 0  && ConversationContract.Conversation.CONTENT_URI.equals(table.getContentUri())) {
            // Dismiss notification on conversation removal
            if (extConversationID != null) {
                Intent broadcastIntent = new Intent(getContext(), NotificationDismissBroadcastReceiver.class);
                // The receiver gets the conversation's extConversationID under the "threadId"
                // extra.
                broadcastIntent.putExtra("threadId", extConversationID);
                getContext().sendBroadcast(broadcastIntent);
            }

            // Only the day the deleted conversation belonged to needs refreshing, plus the list of
            // dates.
            int rowId = Integer.parseInt(updated.replace("-", ""));
            Uri viewUri = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(viewUri, null);
            getContext().getContentResolver().notifyChange(ConversationContract.ConversationDates.CONTENT_URI, null);
        }
        return rowsDeleted;
    }
}
