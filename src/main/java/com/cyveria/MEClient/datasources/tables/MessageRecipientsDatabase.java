/*
 * Defines the recipients table and builds or migrates it. Each row holds a recipient of a message,
 * with names, a status, an update time, contact details and a physicalUserId link. createTables
 * writes the whole schema in one statement. onUpgrade takes the previous schema version and either
 * calls createTables or appends the columns that version lacks. It passes the physicalUserId step
 * to PhysicalUserDatabase.addReferenceToTable. The column name constants are public, so other code
 * can build queries against the same names.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class MessageRecipientsDatabase {
    private static final String LOG_TAG = "MsgRecDB";

    public static final String TABLE_NAME = "recipients";

    // Columns
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MESSAGE_ROW_ID = "messageRowId";
    public static final String COLUMN_SERVER_MESSAGE_ID = "serverMessageId";
    public static final String COLUMN_RECIPIENT_ID = "recipientId";
    public static final String COLUMN_RECIPIENT_FIRST_NAME = "recipientFirstName";
    public static final String COLUMN_RECIPIENT_LAST_NAME = "recipientLastName";
    public static final String COLUMN_MESSAGE_STATUS = "messageStatus";
    public static final String COLUMN_LAST_UPDATED_DATE = "lastUpdatedDate";
    public static final String COLUMN_SERVER_CONTACT_ID = "ServerContactId";
    public static final String COLUMN_CONTACT_TYPE = "contactType";
    public static final String COLUMN_ROLES = "roles";
    public static final String COLUMN_DEPARTMENT = "department";
    public static final String COLUMN_PICTURE_URL= "pictureUrl";

    /**
     * Issues one CREATE TABLE that already includes every column the upgrade steps add, so a fresh
     * table needs no ALTER afterwards. There is no IF NOT EXISTS, so execSQL throws an
     * SQLException if recipients already exists. The physicalUserId column name is taken from
     * PhysicalUserDatabase so both classes use the same name.
     */
    public static void createTables(SQLiteDatabase database) {
        // instanceof is true for every non-null database, so the SQLiteInstrumentation call is the
        // branch taken whenever a database is passed. Both branches carry the same SQL text, so a
        // schema change must be made in both.
        if (database instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, "CREATE TABLE " + TABLE_NAME
                    + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_MESSAGE_ROW_ID + " INTEGER, "
                    + COLUMN_SERVER_MESSAGE_ID + " TEXT, "
                    + COLUMN_RECIPIENT_ID + " TEXT, "
                    + COLUMN_RECIPIENT_FIRST_NAME + " TEXT, "
                    + COLUMN_RECIPIENT_LAST_NAME + " TEXT, "
                    + COLUMN_MESSAGE_STATUS + " INTEGER, "
                    + COLUMN_LAST_UPDATED_DATE + " INTEGER, "
                    + COLUMN_SERVER_CONTACT_ID + " TEXT, "
                    + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER, "
                    + COLUMN_CONTACT_TYPE + " INTEGER, "
                    + COLUMN_ROLES + " TEXT, "
                    + COLUMN_DEPARTMENT + " TEXT"
                    + ")");
        } else {
            database.execSQL("CREATE TABLE " + TABLE_NAME
                    + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_MESSAGE_ROW_ID + " INTEGER, "
                    + COLUMN_SERVER_MESSAGE_ID + " TEXT, "
                    + COLUMN_RECIPIENT_ID + " TEXT, "
                    + COLUMN_RECIPIENT_FIRST_NAME + " TEXT, "
                    + COLUMN_RECIPIENT_LAST_NAME + " TEXT, "
                    + COLUMN_MESSAGE_STATUS + " INTEGER, "
                    + COLUMN_LAST_UPDATED_DATE + " INTEGER, "
                    + COLUMN_SERVER_CONTACT_ID + " TEXT, "
                    + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER, "
                    + COLUMN_CONTACT_TYPE + " INTEGER, "
                    + COLUMN_ROLES + " TEXT, "
                    + COLUMN_DEPARTMENT + " TEXT"
                    + ")");
        }
    }

    /**
     * Below 43 the table is created outright, which only works if it does not exist yet. From 43
     * on, every block whose threshold is above oldVersion runs, in ascending order. For oldVersion
     * 47, the 46 block is skipped. Then physicalUserId and ServerContactId are added (49),
     * contactType (55), and roles and department (56).
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion) {

        if (oldVersion < 43) {
            createTables(database);
        } else {
            // ADD COLUMN leaves existing rows NULL in the new column. Adding a column that already
            // exists throws, so oldVersion must be the real previous version or a step would
            // repeat.
            if (oldVersion < 46) {
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + COLUMN_LAST_UPDATED_DATE + " INTEGER");
                } else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + COLUMN_LAST_UPDATED_DATE + " INTEGER"
                    );
                }
            }
            if (oldVersion < 49) {
                // physicalUserId is added, and every existing row is set to 1, before
                // ServerContactId is appended. An upgraded table therefore has these two columns
                // in the reverse of createTables' order, though the set of columns is the same.
                PhysicalUserDatabase.addReferenceToTable(database, TABLE_NAME);
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SERVER_CONTACT_ID + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SERVER_CONTACT_ID + " TEXT");
                }
            }
            if (oldVersion < 55) {
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTACT_TYPE + " INTEGER");
                } else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_CONTACT_TYPE + " INTEGER");
                }
            }
            // roles and department arrive in one step. If the first ALTER throws, the second is
            // never attempted.
            if (oldVersion < 56) {
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_ROLES + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_ROLES + " TEXT");
                }
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_DEPARTMENT + " TEXT");
                } else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_DEPARTMENT + " TEXT");
                }
            }
        }
    }
}
