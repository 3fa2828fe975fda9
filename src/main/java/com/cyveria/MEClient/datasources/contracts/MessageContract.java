/*
 * Describes the message store's SQLite schema and content URIs through annotated constants: a
 * Messages table, a MessageRecipient table with one row per recipient of a message, a trigger, and
 * several read-only views. The views' projections are raw SQL fragments. onUpgrade hands the
 * contract class object to TableCreator or TableUpdater, choosing by the old database version.
 * Every content URI is built from one base URI on the provider authority. The trigger and
 * projection SQL refer to columns by the string values of the field constants, such as
 * conversationID, not by the annotation name attributes such as CONVERSATION_ID.
 */
package com.cyveria.MEClient.datasources.contracts;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cyveria.MEClient.common.ProviderAuthorityConfig;
import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.annotations.ContentUri;
import com.cyveria.MEClient.common.datasources.annotations.ForeignKey;
import com.cyveria.MEClient.common.datasources.annotations.Projection;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.annotations.TableName;
import com.cyveria.MEClient.common.datasources.annotations.Trigger;
import com.cyveria.MEClient.common.datasources.annotations.TriggerName;
import com.cyveria.MEClient.common.datasources.annotations.TriggerRaw;
import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;
import com.cyveria.MEClient.common.datasources.databaseutils.ForeignKeyActions;
import com.cyveria.MEClient.datasources.databaseUtils.BaseColumns;
import com.cyveria.MEClient.datasources.databaseUtils.TableCreator;
import com.cyveria.MEClient.datasources.databaseUtils.TableUpdater;

/**
 * Message contract is grouping all messages related tables
 */

public class MessageContract {

    /**
     * Must stay above CONTENT_URI. It is computed during class initialization rather than being a
     * compile-time constant, and static fields initialize in textual order, so a base URI built
     * before it would read null.
     */
    public static final String AUTHORITY = ProviderAuthorityConfig.getMessageProviderAuthority();

    /**
     * Base content uri used in all Message contracts
     */
    @ContentUri
    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);

    /**
     * Methodology used to update contract's tables.
     * @param database object - database where to make changes on
     * @param oldVersion int - old version of DB
     * @param newVersion int - new version of DB
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        /**
         * if the old version is older than the base version, create the tables from scratch.
         */
        if(oldVersion < DATABASE_VERSION) {
            // Any old version below 58 takes this branch whatever newVersion is, so an upgrade
            // from 40 to 59 rebuilds the contract's tables from scratch.
            TableCreator.createContractTables(database,MessageContract.class);
        } else {
            // From 58 upward only newVersion is passed on: 58 to 59 calls updateTables with 59,
            // and oldVersion is not handed over.
            TableUpdater.updateTables(database, newVersion, MessageContract.class);
        }
    }

    /**
     * A static final int with a literal initializer is a compile-time constant. That lets it be
     * used above its declaration and inside annotation attributes, where the nested tables and
     * columns take 58 from it while the foreign keys use 59.
     */
    private static final int DATABASE_VERSION = 58;

    /**
     * Holds one row per message, keyed by the inherited _ID, which the trigger, the MessageRow
     * query and the recipient foreign key all reference.
     */
    @Table(name = "MESSAGES", sinceDBVersion = DATABASE_VERSION)
    public static final class Message implements com.cyveria.MEClient.datasources.databaseUtils.BaseColumns {

        @TableName(sinceDBVersion = DATABASE_VERSION)
        public static final String TABLE_NAME = "Messages";

        /**
         * Links a message to its conversation; the trigger counts rows by this column and the
         * first arm of MessageRow filters on it.
         */
        @Column(columnType = ColumnTypes.INTEGER, name = "CONVERSATION_ID", sinceDBVersion = DATABASE_VERSION)
        public static final String _CONVERSATION_ID = "conversationID";

        @Column(columnType = ColumnTypes.TEXT, name = "SITE_ID", sinceDBVersion = DATABASE_VERSION)
        public static final String _SITE_ID = "siteID";

        @Column(columnType = ColumnTypes.TEXT, name = "MESSAGE_TYPE", sinceDBVersion = DATABASE_VERSION)
        public static final String _MESSAGE_TYPE = "messageType";

        @Column(columnType = ColumnTypes.INTEGER, name = "MESSAGE_SEND_STATUS", sinceDBVersion = DATABASE_VERSION)
        public static final String _MESSAGE_SEND_STATUS = "messageSendStatus";

        /**
         * The only column in this table that sets nullable = false.
         */
        @Column(columnType = ColumnTypes.INTEGER, name = "IS_ACKNOWLEDGED", nullable = false, sinceDBVersion = DATABASE_VERSION)
        public static final String _IS_ACKNOWLEDGED = "isAcknowledged";

        @Column(columnType = ColumnTypes.INTEGER, name = "SENDER_CONTACT_ID", nullable = true, sinceDBVersion = DATABASE_VERSION)
        public static final String _SENDER_CONTACT_ID = "senderContactID";

        @Column(columnType = ColumnTypes.TEXT, name = "EXT_MESSAGE_ID", sinceDBVersion = DATABASE_VERSION)
        public static final String _EXT_MESSAGE_ID = "extMessageID";

        @Column(columnType = ColumnTypes.TEXT, name = "BODY", nullable = true, sinceDBVersion = DATABASE_VERSION)
        public static final String _BODY = "body";

        @Column(columnType = ColumnTypes.INTEGER, name = "IS_OUTBOUND", sinceDBVersion = DATABASE_VERSION)
        public static final String _IS_OUTBOUND = "isOutbound";

        @Column(columnType = ColumnTypes.TEXT, name = "CREATED", sinceDBVersion = DATABASE_VERSION)
        public static final String _CREATED = "created";

        /**
         * Although typed TEXT, MessageRow divides this value by 1000 and reads it as Unix seconds,
         * so that query treats it as epoch milliseconds.
         */
        @Column(columnType = ColumnTypes.TEXT, name = "UPDATED", sinceDBVersion = DATABASE_VERSION)
        public static final String _UPDATED = "updated";

        @Column(columnType = ColumnTypes.TEXT, name = "CALLBACK_NUMBER", nullable = true, sinceDBVersion = DATABASE_VERSION)
        public static final String _CALLBACK_NUMBER = "callbackNumber";

        @Column(columnType = ColumnTypes.INTEGER, name = "PRIORITY", nullable = true, sinceDBVersion = DATABASE_VERSION)
        public static final String _PRIORITY = "priority";

        @Column(columnType = ColumnTypes.INTEGER, name = "IS_READ", sinceDBVersion = DATABASE_VERSION)
        public static final String _IS_READ = "isRead";

        @Column(columnType = ColumnTypes.INTEGER, name = "PHYSICAL_USER_ID", sinceDBVersion = DATABASE_VERSION)
        public static final String _PHYSICAL_USER_ID = "physicalUserID";

        /**
         * The order fixes cursor column indexes: _ID first, then all fifteen columns in
         * declaration order, sixteen entries in total.
         */
        @Projection
        public static final String[] PROJECTION_ALL = {
                _ID,
                _CONVERSATION_ID,
                _SITE_ID,
                _MESSAGE_TYPE,
                _MESSAGE_SEND_STATUS,
                _IS_ACKNOWLEDGED,
                _SENDER_CONTACT_ID,
                _EXT_MESSAGE_ID,
                _BODY,
                _IS_OUTBOUND,
                _CREATED,
                _UPDATED,
                _CALLBACK_NUMBER,
                _PRIORITY,
                _IS_READ,
                _PHYSICAL_USER_ID
        };

        /**
         * Content uri of the table
         */
        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageContract.CONTENT_URI, "items");

        /**
         * The foreign keys carry sinceDBVersion 59, one past the tables' 58. When SQLite foreign
         * keys are enforced, CASCADE deletes a conversation's messages along with it.
         */
        @ForeignKey(referenceTable = "Conversation", referenceColumn = _ID, deleteAction = ForeignKeyActions.CASCADE, sinceDBVersion = 59)
        public static final String _FK_TO_CONVERSATION_ID_COLUMN = _CONVERSATION_ID;

        /**
         * When foreign keys are enforced, RESTRICT makes SQLite refuse to delete a Contact row
         * that some message still names as its sender.
         */
        @ForeignKey(referenceTable = "Contact", referenceColumn = _ID, deleteAction = ForeignKeyActions.RESTRICT, sinceDBVersion = 59)
        public static final String _FK_TO_CONTACT_ID_COLUMN = _SENDER_CONTACT_ID;
    }

    /**
     * Holds one row per recipient of a message, with that recipient's receive status.
     */
    @Table(name = "MESSAGE_RECIPIENT", sinceDBVersion = DATABASE_VERSION)
    public static final class MessageRecipient implements BaseColumns {

        @TableName(sinceDBVersion = DATABASE_VERSION)
        public static final String TABLE_NAME = "MessageRecipient";

        @Column(columnType = ColumnTypes.INTEGER, name = "MESSAGE_ID", sinceDBVersion = DATABASE_VERSION)
        public static final String _MESSAGE_ID = "messageID";

        @Column(columnType = ColumnTypes.INTEGER, name = "CONTACT_ID", sinceDBVersion = DATABASE_VERSION)
        public static final String _CONTACT_ID = "contactID";

        @Column(columnType = ColumnTypes.INTEGER, name = "MESSAGE_RECEIVE_STATUS", sinceDBVersion = DATABASE_VERSION)
        public static final String _MESSAGE_RECEIVE_STATUS = "messageReceiveStatus";

        @Column(columnType = ColumnTypes.TEXT, name = "CREATED", sinceDBVersion = DATABASE_VERSION)
        public static final String _CREATED = "created";

        @Column(columnType = ColumnTypes.TEXT, name = "UPDATED", sinceDBVersion = DATABASE_VERSION)
        public static final String _UPDATED = "updated";

        @Column(columnType = ColumnTypes.TEXT, name = "EXT_MESSAGE_ID", nullable = true, sinceDBVersion = DATABASE_VERSION)
        public static final String _EXT_MESSAGE_ID = "extMessageID";

        @Column(columnType = ColumnTypes.INTEGER, name = "PHYSICAL_USER_ID", sinceDBVersion = DATABASE_VERSION)
        public static final String _PHYSICAL_UESR_ID = "physicalUserID";

        /**
         * Eight entries. Unlike the declarations, _EXT_MESSAGE_ID comes last, after
         * _PHYSICAL_UESR_ID, so its cursor index is 7.
         */
        @Projection
        public static final String[] PROJECTION_ALL = {
                _ID,
                _MESSAGE_ID,
                _CONTACT_ID,
                _MESSAGE_RECEIVE_STATUS,
                _CREATED,
                _UPDATED,
                _PHYSICAL_UESR_ID,
                _EXT_MESSAGE_ID
        };

        /**
         * With enforcement on, deleting a message drops its recipient rows, and a conversation
         * delete cascades through messages down to recipients.
         */
        @ForeignKey(referenceTable = "Messages", referenceColumn = _ID, deleteAction = ForeignKeyActions.CASCADE, sinceDBVersion = 59)
        public static final String _FK_TO_MESSAGE_ID_COLUMN = _MESSAGE_ID;

        @ForeignKey(referenceTable = "Contact", referenceColumn = _ID, deleteAction = ForeignKeyActions.RESTRICT, sinceDBVersion = 59)
        public static final String _FK_TO_CONTACT_ID_COLUMN = _CONTACT_ID;

        /**
         * Content uri of the table
         */
        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageContract.CONTENT_URI, "recipients");
    }

    @Trigger
    public static final class DeleteConversationOnLastMessageDeleted{

        @TriggerName
        public static final String TRIGGER_NAME = "DELETE_CONVERSATION_ON_LAST_MESSAGE_DELETE";

        /**
         * Fires after each deleted Messages row. The WHEN clause counts the rows still holding the
         * deleted row's conversationID, and only at zero deletes the Conversation row whose _ID
         * matches. For example, conversation 7 has two messages: the first delete leaves a count
         * of 1 and nothing happens, and the second leaves 0 and removes conversation 7.
         * Conversation is a literal here and has to match the table the foreign keys reference.
         */
        @TriggerRaw
        public static final String RAW_QUERY = "CREATE TRIGGER " + TRIGGER_NAME +
        " AFTER DELETE ON " + Message.TABLE_NAME +
        " WHEN ((SELECT count() FROM " + Message.TABLE_NAME + " AS m WHERE OLD." + Message._CONVERSATION_ID+ "=m." + Message._CONVERSATION_ID + ") = 0) BEGIN " +
        "DELETE FROM Conversation" +
        " WHERE OLD." + Message._CONVERSATION_ID + "=_ID;" +
        " END";
    }

    /**
     * Lists a conversation's messages interleaved with date-header rows; it has no table
     * annotation of its own.
     */
    public static final class MessageRow {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageContract.CONTENT_URI, "messageRow");

        /**
         * Returns one string holding a whole UNION ALL query after the SELECT keyword. The first
         * arm gives one row per distinct local date of updated, with dateHeader '1' and blank
         * extras; for example, 86,400,000 becomes 86,400 seconds, one day after the epoch,
         * formatted YYYY-MM-DD. Only this arm filters by conversationID. The second arm,
         * dateHeader '0', names aliases m and c but has no FROM, so the surrounding query must
         * supply one.
         */
        public static String[] getProjectionAll(long conversationID) {

            // Both arms keep the same column count and order for UNION ALL: a flag, the Messages
            // columns, then six named extras. senderName joins first and last names with nulls
            // read as empty, so Ann with no last name gives 'Ann '. group_concat joins with
            // commas, so statuses 2 and 3 give '2,3', and a message with no recipients gives NULL.
            // The first arm writes dateHeader literally rather than through DATE_HEADER.
            return new String [] {"distinct '1' as dateHeader, *, '' as "+ SENDER_CONTACT_ID+" , '' as extContactID, '' as "+ SENDER_NAME +
                    ", date(updated/1000, 'unixepoch', 'localtime') as "+FORMATTED_DATE+", '' as " +
                    ASSETS_COUNT + ", '' as " + RECIPIENTS_STATUSES + " from " +
                    MessageContract.Message.TABLE_NAME + " where " + MessageContract.Message._CONVERSATION_ID +
                    " = '" + conversationID + "' group by " + FORMATTED_DATE + " having min(" + MessageContract.Message._ID + ") " +
                    "union all select '0', m.*, c._ID as " + SENDER_CONTACT_ID +" , c.extContactID" +
                    ",  coalesce(c.firstName, '') || ' ' || coalesce(c.lastName, '') as " +
                    SENDER_NAME + ", '' as " + FORMATTED_DATE +", ("+
                    "select count(Assets._id) from Assets where Assets.msgRowID" +
                    "=m." + MessageContract.Message._ID + ") as "+ASSETS_COUNT+", ("+
                    "select group_concat(mr." + MessageRecipient._MESSAGE_RECEIVE_STATUS + ") from " + MessageRecipient.TABLE_NAME +
                    " as mr where mr." + MessageRecipient._MESSAGE_ID+" = m." + Message._ID+") as " + RECIPIENTS_STATUSES};
        }

        /**
         * Column aliases the MessageRow query exposes, for reading values from its cursor.
         */
        public static final String FORMATTED_DATE = "formattedDate";
        /**
         * Holds '1' on date-header rows and '0' on message rows.
         */
        public static final String DATE_HEADER = "dateHeader";
        public static final String SENDER_NAME = "senderName";
        public static final String SENDER_CONTACT_ID = "senderContactId";
        public static final String ASSETS_COUNT = "assetsCount";
        public static final String RECIPIENTS_STATUSES = "recipientsStatuses";
    }

    public static final class MessageRecipients {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageContract.CONTENT_URI, "messageRecipients");

        /**
         * Resolves only if the query behind this URI aliases the recipient table as mr.
         */
        public static final String[] PROJECTION_ALL = {"mr.*"};
    }

    public static final class MessageRecipientsContacts {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageContract.CONTENT_URI, "messageRecipientsContacts");

        /**
         * Resolves only if the query behind this URI aliases the contact table as c.
         */
        public static final String[] PROJECTION_ALL = {"c.*"};
    }

    public static final class OldMessageRecipientRow {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageContract.CONTENT_URI, "oldMessageRecipientRow");

        /**
         * Ten columns drawn from two aliases, c for contacts and mr for recipient rows, so the
         * query behind this URI must define both. The contact column names are plain literals, not
         * constants from any contract here.
         */
        public static final String[] PROJECTION_ALL =
                {"c.extOldContactID",
                 "mr." + MessageRecipient._PHYSICAL_UESR_ID,
                 "c.firstName",
                 "c.lastName",
                 "mr." +MessageRecipient._MESSAGE_RECEIVE_STATUS,
                 "mr." +MessageRecipient._UPDATED,
                 "c.extContactID",
                 "c.contactType",
                 "c.contactRoles",
                 "c.department"};
    }
}
