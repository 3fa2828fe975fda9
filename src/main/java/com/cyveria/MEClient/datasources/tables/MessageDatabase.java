/*
 * Names the message table's columns and builds the table. createTables issues one CREATE TABLE
 * holding every current column, then adds a threadId index. upgradeTables brings an existing store
 * forward. Stores older than version 6 get the full table. For later versions, each independent if
 * adds only the piece tied to a threshold above the store's version: an ADD COLUMN, the index, or
 * the physical-user reference. The if blocks are not else-linked, so one upgrade applies every
 * newer step in ascending order.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class MessageDatabase {
    public static final String TABLE_NAME = "message";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MESSAGE_ID = "messageId";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_IS_READ = "isRead";
    public static final String COLUMN_IS_OUTBOUND = "isOutbound";
    public static final String COLUMN_CREATED_TIME = "createdTime";
    public static final String COLUMN_PRIORITY = "priority";
    public static final String COLUMN_IS_ACKNOWLEDGED = "isAcknowledged";
    public static final String COLUMN_ENCRYPTION_TYPE = "encryptionType";
    public static final String COLUMN_HEADER_FORMAT_VERSION = "headerVer";
    public static final String COLUMN_THREAD_ID = "threadId";
    public static final String COLUMN_HEADER = "header";
    public static final String COLUMN_MESSAGE_TYPE_ID = "msgTypeId";
    public static final String COLUMN_SITE_URL_1 = "siteUrl1";
    public static final String COLUMN_SITE_URL_2 = "siteUrl2";
    public static final String COLUMN_REPLY_CHANNEL_TYPE = "replyChannelType";
    public static final String COLUMN_SEND_STATUS = "sendStatus";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_SENDER_ID = "senderId";
    public static final String OLD_COLUMN_RECIPIENTS = "recipients"; // old column, kept for creating and upgrading the table
    public static final String COLUMN_CALLBACK_NUMBER = "callbackNumber";
    public static final String COLUMN_NUMBER_OF_MESSAGES_IN_THREAD = "msgCount";
    public static final String COLUMN_CONTACT_ID = "contactId";

    public static void createTables(SQLiteDatabase database) {

        // SQLite gives BOOLEAN numeric affinity, so the flags are stored as 0 or 1. When an insert
        // omits them, sendStatus defaults to 0, and recipients and callbackNumber default to an
        // empty string.
        String query = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_ADDRESS + " TEXT, " +
                COLUMN_BODY + " TEXT, " +
                COLUMN_IS_READ + " BOOLEAN, " +
                COLUMN_IS_OUTBOUND + " BOOLEAN, " +
                COLUMN_CREATED_TIME + " INTEGER, " +
                COLUMN_MESSAGE_ID + " TEXT, " +
                COLUMN_PRIORITY + " INTEGER, " +
                COLUMN_IS_ACKNOWLEDGED + " BOOLEAN, " +
                COLUMN_ENCRYPTION_TYPE + " TEXT, " +
                COLUMN_HEADER_FORMAT_VERSION + " TEXT, " +
                COLUMN_THREAD_ID + " TEXT, " +
                COLUMN_HEADER + " TEXT, " +
                COLUMN_MESSAGE_TYPE_ID + " TEXT, " +
                COLUMN_SITE_URL_1 + " TEXT, " +
                COLUMN_SITE_URL_2 + " TEXT, " +
                COLUMN_REPLY_CHANNEL_TYPE + " INTEGER, " +
                COLUMN_SEND_STATUS + " INTEGER DEFAULT 0, " +
                COLUMN_SITE_ID + " TEXT, " +
                COLUMN_SENDER + " TEXT, " +
                COLUMN_SENDER_ID + " TEXT, " +
                OLD_COLUMN_RECIPIENTS + " TEXT DEFAULT '', " + // should not be used
                COLUMN_CALLBACK_NUMBER + " TEXT DEFAULT '', " +
                "physicalUserId" + " INTEGER," +
                COLUMN_CONTACT_ID + " TEXT)";

                // The declared parameter type makes this test true for any non-null handle, so
                // statements go through the New Relic instrumentation wrapper.
                if(!(database instanceof SQLiteDatabase)){
                    database.execSQL(query);
                }
                else{
                    SQLiteInstrumentation.execSQL(database,query);
                }

        createIndex(database);
    }

    /**
     * The index on threadId serves lookups that filter by thread. IF NOT EXISTS lets both
     * createTables and the version-35 upgrade step call this method without failing when the index
     * is already present.
     */
    private static void createIndex(SQLiteDatabase database) {

        String query = "CREATE INDEX IF NOT EXISTS thread_id_index ON " + TABLE_NAME + " (" + COLUMN_THREAD_ID + ")";
        if(!(database instanceof SQLiteDatabase)){
            database.execSQL(query);
        }
        else{
            SQLiteInstrumentation.execSQL(database,query);
        }
    }

    public static void upgradeTables(SQLiteDatabase db, int oldVersion) {
        // Below version 6 the table is created fresh, with all current columns and the index, and
        // none of the later steps run. This requires that no message table exists yet, since
        // CREATE TABLE without IF NOT EXISTS would throw.
        if (oldVersion < 6) {
            createTables(db);
        } else {
            // Example: oldVersion 22 skips the steps for 10, 12 and 21. It runs the steps for 23,
            // 24, 25, 27, 35, 40, 49 and 54, adding in order siteId, sender, senderId, recipients,
            // the index, callbackNumber, the physical-user reference and contactId.
            if (oldVersion < 10) {
                if(!(db instanceof SQLiteDatabase)){
                    // SQLite rejects adding a column that already exists, so a store must never
                    // reach a block whose column it already has.
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_1 + " TEXT");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_1 + " TEXT");
                }
                if(!(db instanceof SQLiteDatabase)){
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_2 + " TEXT");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_URL_2 + " TEXT");
                }
            }

            if (oldVersion < 12) {
                if(!(db instanceof SQLiteDatabase)){
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_REPLY_CHANNEL_TYPE + " INTEGER");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_REPLY_CHANNEL_TYPE + " INTEGER");
                }
            }

            if (oldVersion < 21) {
                if(!(db instanceof SQLiteDatabase)){
                    // SQLite's ADD COLUMN makes existing rows read the default, so old messages
                    // get sendStatus 0, the same value fresh tables use.
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SEND_STATUS + " INTEGER DEFAULT 0");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SEND_STATUS + " INTEGER DEFAULT 0");
                }
            }

            if (oldVersion < 23) {
                if(!(db instanceof SQLiteDatabase)){
                    // Existing rows get an empty string for siteId. A freshly created table
                    // declares siteId with no default, so inserts that omit it store NULL there.
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_ID + " TEXT DEFAULT ''");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SITE_ID + " TEXT DEFAULT ''");
                }
            }

            if (oldVersion < 24) {
                if(!(db instanceof SQLiteDatabase)){
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER + " TEXT");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER + " TEXT");
                }
            }

            if (oldVersion < 25) {
                if(!(db instanceof SQLiteDatabase)){
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER_ID + " TEXT");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SENDER_ID + " TEXT");
                }
            }

            if (oldVersion < 27) {

                if(!(db instanceof SQLiteDatabase)){
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + OLD_COLUMN_RECIPIENTS + " TEXT DEFAULT ''");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + OLD_COLUMN_RECIPIENTS + " TEXT DEFAULT ''");
                }
            }

            if (oldVersion < 35) {

                // Stores from version 6 to 34 gain the thread index here.
                createIndex(db);
            }

            if (oldVersion < 40) {
                if(!(db instanceof SQLiteDatabase)){
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CALLBACK_NUMBER + " TEXT DEFAULT ''");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CALLBACK_NUMBER + " TEXT DEFAULT ''");
                }
            }

            if (oldVersion < 49) {
                // Runs for every store from version 6 to 48. Freshly created tables declare
                // physicalUserId directly in createTables instead.
                PhysicalUserDatabase.addReferenceToTable(db, TABLE_NAME);
            }

            if (oldVersion < 54) {
                if(!(db instanceof SQLiteDatabase)){
                    // contactId is added without a default, so existing rows read NULL, as rows in
                    // a fresh table do when it is omitted.
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTACT_ID + " TEXT");
                }
                else{
                    SQLiteInstrumentation.execSQL(db,"ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTACT_ID + " TEXT");
                }
            }
        }
    }
}
