/*
 * Declares the SQLite schema and content URIs for conversation data: three annotated tables, two
 * views and two URI-only entries that share one provider authority. Each nested class exposes
 * column-name constants, a CONTENT_URI built by appending a path to the base URI, and usually a
 * projection. The annotations on these constants carry names, column types, nullability, foreign
 * keys and the schema version each appeared in. onUpgrade hands the whole class to TableCreator or
 * TableUpdater, and those helpers work from these annotations.
 */
package com.cyveria.MEClient.datasources.contracts;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cyveria.MEClient.common.ProviderAuthorityConfig;
import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.annotations.ContentUri;
import com.cyveria.MEClient.common.datasources.annotations.ForeignKey;
import com.cyveria.MEClient.common.datasources.annotations.GroupBy;
import com.cyveria.MEClient.common.datasources.annotations.InvolvedTable;
import com.cyveria.MEClient.common.datasources.annotations.OrderBy;
import com.cyveria.MEClient.common.datasources.annotations.Projection;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.annotations.TableName;
import com.cyveria.MEClient.common.datasources.annotations.View;
import com.cyveria.MEClient.common.datasources.annotations.ViewColumn;
import com.cyveria.MEClient.common.datasources.annotations.ViewName;
import com.cyveria.MEClient.common.datasources.annotations.ViewRaw;
import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;
import com.cyveria.MEClient.common.datasources.databaseutils.ForeignKeyActions;
import com.cyveria.MEClient.datasources.databaseUtils.BaseColumns;
import com.cyveria.MEClient.datasources.databaseUtils.TableCreator;
import com.cyveria.MEClient.datasources.databaseUtils.TableUpdater;

public class ConversationContract
{
    /**
     * Version threshold used by onUpgrade: databases older than this are built from scratch rather
     * than updated.
     */
    public static final int DATABASE_VERSION = 58;

    /**
     * Resolved once, when the class is initialised, so every CONTENT_URI below shares the same
     * authority.
     */
    public static final String AUTHORITY = ProviderAuthorityConfig.getConversationsProviderAuthority();

    /**
     * Root URI that every nested CONTENT_URI extends with its own path segment.
     */
    @ContentUri
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Picks one of two paths by comparing oldVersion with DATABASE_VERSION. For example,
     * oldVersion 57 takes the creation path and newVersion is ignored, while oldVersion 60 takes
     * the update path and newVersion is passed on.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        if (oldVersion < DATABASE_VERSION)
        {
            // Builds the tables declared in this class from its annotations.
            TableCreator.createContractTables(database, ConversationContract.class);
        }
        else
        {
            // Only this branch uses newVersion; the updater receives it together with this class's
            // annotations.
            TableUpdater.updateTables(database, newVersion, ConversationContract.class);
        }
    }

    /**
     * View providing everything necessary to construct a conversation item on the conversation list
     */
    @View(sinceDBVersion = 62)
    public static final class ConversationRowView
    {
        /**
         * These constants match the column aliases in RAW_QUERY, so a cursor over the view can
         * look up its columns by these names.
         */
        public static final String _CONVERSATION_ROW_ID = "conversationRowID";

        /**
         * Holds the same string as _MESSAGE_COUNT, so both constants name the one messageCount
         * column.
         */
        public static final String _NUMBER_OF_MESSAGES = "messageCount";
        /**
         * Counts the conversation's messages whose isRead equals 0, using a correlated subquery
         * rather than the grouped join.
         */
        public static final String _NUMBER_OF_UNREAD_MESSAGES = "unreadMessages";
        public static final String _MESSAGE_COUNT = "messageCount";

        public static final String _THREAD_ID = "threadID";
        /**
         * Grouped concatenated ext participant contact ids
         */
        public static final String _PARTICIPANTS_EXT_CONTACT_IDS =
            "participantsExtContactIds";
        /**
         * A combination of first + last name of all participants
         */
        public static final String _CONVERSATION_PARTICIPANTS_NAMES =
            "conversationParticipantsNames";
        /**
         * Max over the participants' isRecent values, so it is 1 when any participant has isRecent
         * set to 1.
         */
        public static final String _IS_FAVOURITE = "isFavourite";
        /**
         * Counts the joined participant rows. Each conversation joins a single message row, so
         * this equals the number of participants.
         */
        public static final String _PARTICIPANTS_COUNT = "participantsCount";
        /**
         * _id of the one message row joined for the conversation by the grouped subquery in
         * RAW_QUERY.
         */
        public static final String _MESSAGE_ROW_ID = "messageRowID";

        public static final String _MESSAGE_TYPE = "messageType";
        /**
         * 'You' when the joined message is outbound. Otherwise it is the sender contact's first
         * and last name joined by a space, with a missing name part taken as empty, so a message
         * with no matching contact gives a single space.
         */
        public static final String _SENDER_NAME = "senderName";

        /**
         * The external contact identifier of the remote sender (the latest, most recent remote message sender)
         */
        public static final String _REMOTE_SENDER_EXT_CONTACT_ID = "remoteSenderExtContactID";

        /**
         * Group concatenated participants contact types
         */
        public static final String _PARTICIPANTS_CONTACT_TYPES = "participantsContactTypes";


        public static final String _PARTICIPANTS_DEPARTMENTS = "participantsDepartments";

        /**
         * 1 when any message in the conversation is inbound and has neither excluded messageType,
         * otherwise 0. An inbound message with a NULL messageType makes the condition NULL, so
         * that message counts as 0.
         */
        public static final String _CAN_REPLY = "canReply";
        /**
         * 1 when at least one SiteFeature row with featureID 1 matches the conversation's
         * physicalUserID and siteID, otherwise 0.
         */
        public static final String _CAN_COMPOSE = "canCompose";
        /**
         * Same test as _CAN_COMPOSE, but for featureID 2.
         */
        public static final String _HAS_FROM_FIELD = "hasFromField";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ConversationContract.CONTENT_URI, "conversationRowView");

        /**
         * Selects every column the view defines.
         */
        public static final String[] PROJECTIONS_ALL = { "*" };

        /**
         * Must match the name in the CREATE VIEW statement of RAW_QUERY.
         */
        @ViewName
        public static final String VIEW_NAME = "conversationRow";

        /**
         * The inner joins keep only conversations that have at least one message and at least one
         * participant. Grouping by conversation turns the participant rows into ';'-joined lists
         * in participant order. For example, participants with names "A" plus an empty last name
         * and "B" plus "C" give "A;B C". Message counts and flags come from correlated subqueries,
         * so joined participant rows do not inflate them.
         */
        @ViewRaw
        public static final String RAW_QUERY = "CREATE VIEW conversationRow " +
                "AS SELECT c._id                              AS conversationRowID," +
                "        c.extConversationID," +
                "        c.physicalUserID," +
                "        c.created," +
                "        c.updated," +
                "        (SELECT Count(m._id)" +
                "         FROM   messages AS m" +
                "         WHERE  m.conversationID = c._id" +
                "                AND m.isRead = 0)          AS unreadMessages," +
                "        (SELECT Count(m._id)" +
                "         FROM   messages AS m" +
                "         WHERE  m.conversationID = c._id)  AS messageCount," +
                "        Group_concat(ct.extContactID, ';') AS participantsExtContactIds," +
                "        Group_concat(CASE" +
                "                       WHEN ct.lastName IS NULL" +
                "                             OR ct.lastName = '' THEN ct.firstName" +
                "                       ELSE ct.firstName" +
                "                            || ' '" +
                "                            || ct.lastName" +
                "                       END, ';')             AS conversationParticipantsNames," +
                "        Max(ct.isRecent)                   AS isFavourite," +
                "        Count(cp._id)                      AS participantsCount," +
                "        m.isOutbound," +
                "        m._id                              AS messageRowID," +
                "        m.siteID," +
                "        m.priority," +
                "        m.body," +
                "        m.isRead," +
                "        m.messageType," +
                "        m.extMessageID," +
                "        (SELECT CASE" +
                "                  WHEN m.isOutbound = 1 THEN 'You'" +
                "                  ELSE COALESCE(c.firstName, '')" +
                "                       || ' '" +
                "                       || COALESCE(c.lastName, '')" +
                "                END" +
                "         FROM   messages AS msg" +
                "                LEFT JOIN contact AS c" +
                "                  ON msg.senderContactID = c._id" +
                "         WHERE  msg._id = m._id)           AS senderName," +
                "        (SELECT con.extContactID" +
                "         FROM   messages AS msg" +
                "                LEFT JOIN contact AS con" +
                "                  ON msg.senderContactID = con._id" +
                "         WHERE  msg.conversationID = c._id" +
                "                 AND msg.isOutbound = 0" +
                "        ORDER BY msg._id DESC) AS remoteSenderExtContactID," +
                "        Group_concat(ct.contactType, ';')  AS participantsContactTypes," +
                "        Group_concat(ct.department, ';')   AS participantsDepartments," +
                "        (SELECT Max(CASE" +
                "                      WHEN m.isOutbound = 0" +
                "                           AND m.messageType != 'Cyveria.Amc.NoReply'" +
                "                           AND m.messageType != 'Cyveria.Amc.CloseNoReply' THEN 1" +
                "                      ELSE 0" +
                "                    END)" +
                "         FROM   messages AS m" +
                "         WHERE  m.conversationID = c._id)  AS canReply," +
                "        (SELECT Count(sf._id)" +
                "        FROM   SiteFeature AS sf" +
                "        WHERE  c.physicalUserID = sf.physicalUserID" +
                "               AND c.siteID = sf.siteID" +
                "               AND sf.featureID = 1) > 0  AS canCompose," +
                "        (SELECT Count(sf._id)" +
                "        FROM   SiteFeature AS sf" +
                "        WHERE  c.physicalUserID = sf.physicalUserID" +
                "               AND c.siteID = sf.siteID" +
                "               AND sf.featureID = 2) > 0  AS hasFromField" +
                " FROM   conversation AS c" +
                "        INNER JOIN (SELECT *" +
                "                    FROM   messages AS m" +
                "                    GROUP  BY conversationID" +
                "                    HAVING Max(created)" +
                "                           AND Max(_id)) AS m" +
                "                ON m.conversationID = c._id" +
                "        INNER JOIN conversationParticipant AS cp" +
                "                ON cp.conversationID = c._id" +
                "        INNER JOIN contact AS ct" +
                "                ON ct._id = cp.contactID" +
                " GROUP  BY c._id," +
                "           m.conversationID ";
    }

    /**
     * View built from annotations rather than raw SQL: it groups conversations by day and user and
     * lists the distinct site IDs for each group.
     */
    @View(sinceDBVersion = 63)
    public static final class ConversationDates
    {
        @ViewName
        public static final String VIEW_NAME = "ConversationDates";

        /**
         * Alias "c" for the Conversation table; the ViewColumn annotations below point to it
         * through fromInvolvedTable.
         */
        @InvolvedTable(tableName = Conversation.TABLE_NAME)
        public static final String CONVERSATIONS_TABLE = "c";

        /**
         * The expression divides the value by 1000 and formats the result as a local YYYY-MM-DD
         * date, so Conversation.updated is read as epoch milliseconds.
         */
        @ViewColumn(
            fromInvolvedTable = CONVERSATIONS_TABLE,
            involvedColumn = Conversation._UPDATED,
            value = "date(?/1000, 'unixepoch', 'localtime')")
        public static final String _DATE = "date";

        /**
         * Reuses the Conversation column name, so the view column has the same name as the table
         * column.
         */
        @ViewColumn(
            fromInvolvedTable = CONVERSATIONS_TABLE,
            involvedColumn = Conversation._PHYSICAL_USER_ID,
            value = "")
        public static final String _PHYSICAL_USER_ID = Conversation._PHYSICAL_USER_ID;

        /**
         * Distinct site IDs of the group, joined by group_concat's default comma separator.
         */
        @ViewColumn(
            fromInvolvedTable = CONVERSATIONS_TABLE,
            involvedColumn = Conversation._SITE_ID,
            value = "group_concat(distinct ?)")
        public static final String _SITES_ = "sites";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ConversationContract.CONTENT_URI, "conversationDatesView");

        /**
         * Grouping uses date and physicalUserID and ordering is by date descending, yet the
         * projection returns only the date column.
         */
        @GroupBy(
            fromInvolvedTable = "RESULT_VIEW",
            involvedColumn = "date, physicalUserID")
        @Projection
        @OrderBy(fromInvolvedTable = "RESULT_VIEW", involvedColumn = "date", order = "DESC")
        public static final String[] PROJECTION_ALL = {_DATE };
    }

    /**
     * Stores one row per conversation; ConversationParticipant and ConversationEvent reference its
     * _ID.
     */
    @Table(name = "Conversation", sinceDBVersion = 58)
    public static final class Conversation implements BaseColumns
    {
        @TableName(sinceDBVersion = 58)
        public static final String TABLE_NAME = "Conversation";

        @Column(name = "PHYSICAL_USER_ID", sinceDBVersion = 58, columnType = ColumnTypes.INTEGER)
        public static final String _PHYSICAL_USER_ID = "physicalUserID";

        @Column(name = "SITE_ID", sinceDBVersion = 58, columnType = ColumnTypes.TEXT)
        public static final String _SITE_ID = "siteID";

        @Column(name = "CONVERSATION_TYPE", sinceDBVersion = 58, columnType = ColumnTypes.INTEGER)
        public static final String _CONVERSATION_TYPE = "conversationType";

        /**
         * Declared non-nullable, so an insert must supply a status.
         */
        @Column(name = "CONVERSATION_STATUS_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.INTEGER)
        public static final String _CONVERSATION_STATUS = "conversationStatusID";

        @Column(name = "EXT_CONVERSATION_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.TEXT)
        public static final String _EXT_CONVERSATION_ID = "extConversationID";

        @Column(name = "TOPIC", sinceDBVersion = 58, nullable = true, columnType = ColumnTypes.TEXT)
        public static final String _TOPIC = "topic";

        @Column(name = "CREATED", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.TEXT)
        public static final String _CREATED = "created";

        /**
         * ConversationDates converts this column from milliseconds to a calendar date.
         */
        @Column(name = "UPDATED", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.TEXT)
        public static final String _UPDATED = "updated";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ConversationContract.CONTENT_URI, "items");

        /**
         * Lists _ID first, followed by every declared column in declaration order.
         */
        @Projection
        public static final String[] PROJECTION_ALL = { _ID, _PHYSICAL_USER_ID, _SITE_ID, _CONVERSATION_TYPE,
                        _CONVERSATION_STATUS, _EXT_CONVERSATION_ID, _TOPIC, _CREATED, _UPDATED };
    }

    /**
     * Link table between conversations and contacts; the participants view in ConversationRowView
     * joins through it.
     */
    @Table(name = "CONVERSATION_PARTICIPANT", sinceDBVersion = 58)
    public static final class ConversationParticipant implements BaseColumns
    {
        @TableName(sinceDBVersion = 58)
        public static final String TABLE_NAME = "ConversationParticipant";

        @Column(name = "CONVERSATION_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.INTEGER)
        public static final String _CONVERSATION_ID = "conversationID";

        @Column(name = "CONTACT_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.INTEGER)
        public static final String _CONTACT_ID = "contactID";

        @Column(name = "PHYSICAL_USER_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.INTEGER)
        public static final String _PHYSICAL_USER_ID = "physicalUserID";

        /**
         * Declared from version 59 with RESTRICT, so while SQLite foreign keys are enforced, a
         * contact still listed as a participant cannot be deleted.
         */
        @ForeignKey(
            referenceTable = "Contact",
            referenceColumn = _ID,
            sinceDBVersion = 59,
            deleteAction = ForeignKeyActions.RESTRICT)
        public final static String _FK_TO_CONTACT_ID_COLUMN = _CONTACT_ID;

        /**
         * CASCADE: while SQLite foreign keys are enforced, deleting a conversation also deletes
         * its participant rows.
         */
        @ForeignKey(
            referenceTable = Conversation.TABLE_NAME,
            referenceColumn = _ID,
            sinceDBVersion = 59,
            deleteAction = ForeignKeyActions.CASCADE)
        public final static String _FK_TO_CONVERSATION_ID_COLUMN = _CONVERSATION_ID;

        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ConversationContract.CONTENT_URI, "participants");

        @Projection
        public static final String[] PROJECTION_ALL = { _ID, _CONVERSATION_ID, _CONTACT_ID, _PHYSICAL_USER_ID };
    }

    /**
     * Events recorded against a conversation. The actor and dependent contact columns are
     * nullable, so an event can be stored without them.
     */
    @Table(name = "CONVERSATION_EVENT", sinceDBVersion = 58)
    public static final class ConversationEvent implements BaseColumns
    {
        @TableName(sinceDBVersion = 58)
        public static final String TABLE_NAME = "ConversationEvent";

        @Column(name = "CONVERSATION_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.INTEGER)
        public static final String _CONVERSATION_ID = "conversationID";

        @Column(name = "CONVERSATION_EVENT_TYPE_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.INTEGER)
        public static final String _CONVERSATION_EVENT_TYPE_ID = "conversationEventTypeID";

        @Column(name = "ACTOR_CONTACT_ID", sinceDBVersion = 58, nullable = true, columnType = ColumnTypes.INTEGER)
        public static final String _ACTOR_CONTACT_ID = "actorContactID";

        @Column(name = "DEPENDENT_CONTACT_ID", sinceDBVersion = 58, nullable = true, columnType = ColumnTypes.INTEGER)
        public static final String _DEPENDENT_CONTACT_ID = "dependentContactID";

        @Column(name = "CREATED", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.TEXT)
        public static final String _CREATED = "created";

        @Column(name = "PHYSICAL_USER_ID", sinceDBVersion = 58, nullable = false, columnType = ColumnTypes.INTEGER)
        public static final String _PHYSICAL_USER_ID = "physicalUserID";

        /**
         * Like the participant key, this cascades so a conversation's events are removed along
         * with it.
         */
        @ForeignKey(
            referenceTable = Conversation.TABLE_NAME,
            referenceColumn = _ID,
            sinceDBVersion = 59,
            deleteAction = ForeignKeyActions.CASCADE)
        public final static String _FK_TO_CONVERSATION_ID_COLUMN = _CONVERSATION_ID;

        @ContentUri
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ConversationContract.CONTENT_URI, "events");

        @Projection
        public static final String[] PROJECTION_ALL = { _ID, _CONVERSATION_ID, _CONVERSATION_EVENT_TYPE_ID, _ACTOR_CONTACT_ID,
                                _DEPENDENT_CONTACT_ID, _CREATED, _PHYSICAL_USER_ID };
    }

    /**
     * Carries no table or view annotations, so the creation and update helpers see only its URI
     * and projection.
     */
    public final static class ConversationRow
    {
        public final static String _CONVERSATION_ROW_ID = "conversationRowID";
        public static final String _NUMBER_OF_MESSAGES = "numberOfMessages";
        public static final String _CONVERSATION_PARTICIPANTS = "conversationParticipants";
        public static final String _MESSAGE_ROW_ID = "messageRowID";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(ConversationContract.CONTENT_URI, "conversationRow");

        /**
         * The entries use the aliases c, m and cp, so this projection only works in a query that
         * defines them; the first entry holds two expressions separated by a comma.
         */
        public static final String[] PROJECTION_ALL = { "c._ID as conversationRowID, c.extConversationID",
                                                         "count(m._ID) as numberOfMessages",
                                                        "group_concat(cp.contactID) as conversationParticipants",
                                                        "m.*", "m._ID as messageRowID"};
    }

    /**
     * URI-only entry whose projection selects every column of the table aliased c.
     */
    public static final class ConversationParticipantsContacts
    {
        public final static Uri CONTENT_URI = Uri.withAppendedPath(ConversationContract.CONTENT_URI, "conversationParticipantsContacts");

        public final static String[] PROJECTION_ALL = { "c.*" };
    }
}
