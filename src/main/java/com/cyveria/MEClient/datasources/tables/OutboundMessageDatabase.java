/*
 * Creates the httpMsg table, which stores request data: body, two URLs plus a relative URL, an
 * HTTP method code, a session token, a site, the owning physicalUserId, and failure bookkeeping.
 * The class exposes only createTables. Every column name is private, so code outside this class
 * cannot refer to these constants and must spell the names itself.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class OutboundMessageDatabase {
    private static final String TAG = "OutboundMessageDatabase";

    private static final String HTTP_MSG_TABLE_NAME = "httpMsg";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_BODY = "body";
    private static final String COLUMN_LAST_MODIFIED = "lastMod";
    private static final String COLUMN_USER_DATA = "userData";
    private static final String COLUMN_REQUEST_CLASS_NAME = "requestClass";
    private static final String COLUMN_URL_1 = "url1";
    private static final String COLUMN_URL_2 = "url2";
    private static final String COLUMN_RELATIVE_URL = "relativeUrl";
    /**
     * failCount and lastError are written per row by whatever processes the stored requests.
     * failCount is INTEGER, and a newly inserted row holds NULL unless the insert sets it.
     */
    private static final String COLUMN_FAIL_COUNT = "failCount";
    private static final String COLUMN_LAST_ERROR = "lastError";
    /**
     * Declared INTEGER, so the HTTP method is stored as a number, not as a verb string.
     */
    private static final String COLUMN_HTTP_METHOD = "httpMethod";
    private static final String COLUMN_SESSION_TOKEN = "sessionToken";
    private static final String COLUMN_SITE_ID = "siteId";

    /**
     * Plain CREATE TABLE without IF NOT EXISTS, so calling it when httpMsg already exists raises
     * an SQLException. The column list, physicalUserId included, is the complete schema for a
     * fresh database.
     */
    public static void createTables(SQLiteDatabase db) {
        // instanceof holds for every non-null db, so the SQLiteInstrumentation call runs. The else
        // branch repeats the same statement.
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE " + HTTP_MSG_TABLE_NAME
                    + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_BODY + " TEXT, "
                    + COLUMN_LAST_MODIFIED + " INTEGER, "
                    + COLUMN_USER_DATA + " TEXT, "
                    + COLUMN_REQUEST_CLASS_NAME + " TEXT, "
                    + COLUMN_URL_1 + " TEXT, "
                    + COLUMN_URL_2 + " TEXT, "
                    + COLUMN_RELATIVE_URL + " TEXT, "
                    + COLUMN_FAIL_COUNT + " INTEGER, "
                    + COLUMN_LAST_ERROR + " TEXT, "
                    + COLUMN_HTTP_METHOD + " INTEGER, "
                    + COLUMN_SESSION_TOKEN + " TEXT, "
                    + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER, "
                    + COLUMN_SITE_ID + " TEXT"

                    + ")");
        } else {
            db.execSQL("CREATE TABLE " + HTTP_MSG_TABLE_NAME
                    + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_BODY + " TEXT, "
                    + COLUMN_LAST_MODIFIED + " INTEGER, "
                    + COLUMN_USER_DATA + " TEXT, "
                    + COLUMN_REQUEST_CLASS_NAME + " TEXT, "
                    + COLUMN_URL_1 + " TEXT, "
                    + COLUMN_URL_2 + " TEXT, "
                    + COLUMN_RELATIVE_URL + " TEXT, "
                    + COLUMN_FAIL_COUNT + " INTEGER, "
                    + COLUMN_LAST_ERROR + " TEXT, "
                    + COLUMN_HTTP_METHOD + " INTEGER, "
                    + COLUMN_SESSION_TOKEN + " TEXT, "
                    + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER, "
                    + COLUMN_SITE_ID + " TEXT"
                    + ")");
        }
    }

}
