/*
 * Keeps queued outbound HTTP requests in the SQLite table httpMsg, one row per request, and
 * rebuilds them as Request objects. The row stores the request's concrete class name, and
 * Request.createFromClassName uses it to create the right subclass before each column is copied
 * back through setters. createContentValues and createOutboundMessageFromCursor are the two halves
 * of that mapping, and every insert, update and read goes through them. ParcelableRequest carries
 * the same fields across a Parcel, and also carries the next attempt time and URL index, which the
 * table has no columns for. The database handle comes from AmcDatabaseAdapter on each call.
 */
package com.cyveria.MEClient.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.cyveria.MEClient.v40.utilities.OldRequestConfigurator;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.Vector;

public class OutboundMessageDatabase {

    private static final Logger logger = LoggerFactory.getInstance("OutboundMessageDatabase");

    private static final String TAG = "OutboundMessageDatabase";

    // Table name
    private static final String HTTP_MSG_TABLE_NAME = "httpMsg";
    // Column names
    private static final String COLUMN_ID = "_id";
    /**
     * Each column maps to one Request property; the owning user's column is written as the literal
     * physicalUserId in createTables, createContentValues and getRowCount.
     */
    private static final String COLUMN_BODY = "body";
    private static final String COLUMN_LAST_MODIFIED = "lastMod";
    private static final String COLUMN_USER_DATA = "userData";
    private static final String COLUMN_REQUEST_CLASS_NAME = "requestClass";
    private static final String COLUMN_URL_1 = "url1";
    private static final String COLUMN_URL_2 = "url2";
    private static final String COLUMN_FAIL_COUNT = "failCount";
    private static final String COLUMN_LAST_ERROR = "lastError";
    private static final String COLUMN_HTTP_METHOD = "httpMethod";
    private static final String COLUMN_RELATIVE_URL = "relativeUrl";
    private static final String COLUMN_SESSION_TOKEN = "sessionToken";
    private static final String COLUMN_SITE_ID = "siteId";

   /**
    * Counts only rows tagged with the current physical user's id, so rows queued under another
    * user are left out of the total.
    */
   static int getRowCount() {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        String selection = "physicalUserId=?";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(PhysicalUser.getId());
        Cursor cur = SQLiteInstrumentation.query(db, HTTP_MSG_TABLE_NAME, null, selection, whereArgs,
                null, null, null);
        try {
            return cur.getCount();
        } finally {
            cur.close();
        }
    }

    /**
     * Looks a row up by primary key and returns null in two cases: no row has that id, or the
     * stored class name cannot be instantiated.
     */
    static Request find(long id) {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        String selection = "_id=?";
        String[] whereArgs = new String[1];
        whereArgs[0] = Long.toString(id);
        Cursor cur = SQLiteInstrumentation.query(db, HTTP_MSG_TABLE_NAME, null, selection, whereArgs,
                null, null, null);
        try {
            // An empty cursor means no such id, so the method returns before moveToFirst.
            if (cur.getCount() <= 0)
                return null;
            cur.moveToFirst();
            try {
                return createOutboundMessageFromCursor(cur);
            } catch (Exception e) {
                FileHelper.e(TAG, "Failed to instantiate request object:", e);
                logger.error("Failed to instantiate request object", e);
            }
        } finally {
            cur.close();
        }
        return null;
    }

    /**
     * Reads every row with no physicalUserId filter, so it also returns requests queued by other
     * users.
     */
    static Vector<Request> getAll() {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        Cursor cur = SQLiteInstrumentation.query(db, HTTP_MSG_TABLE_NAME, null, null, null, null,
                null, null);
        try {
            // Sized to the row count, but rows whose class cannot be instantiated are logged and
            // skipped, so the result can be shorter than that count.
            Vector<Request> msgs = new Vector<>(cur.getCount());
            while (cur.moveToNext()) {
                try {
                    Request msg = createOutboundMessageFromCursor(cur);
                    msgs.add(msg);
                } catch (Exception e) {
                    FileHelper.e(TAG, "Failed to instantiate request object:", e);
                    logger.error("Failed to instantiate request object", e);
                }
            }
            return msgs;

        } finally {
            cur.close();
        }
    }

    /**
     * Stamps the modified time even when the insert is skipped, so the caller's object changes in
     * both branches.
     */
    static void insert(Request msg) {
        msg.setLastModifiedTimestamp(System.currentTimeMillis());
        // insert
        if(PhysicalUser.getCurrentPhysicalUser() == null){
            logger.error("Physical user null. Skip inserting in msg table");
        }else {
            SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
            ContentValues cv = createContentValues(msg);
            long id = SQLiteInstrumentation.insert(db, HTTP_MSG_TABLE_NAME, null, cv);
            // Android's insert returns -1 on failure, so the request can end up with id -1, which
            // delete later ignores.
            msg.setId(id);
        }

    }

    /**
     * Rewrites every column of the row matching getRowId, including physicalUserId, which is set
     * to whoever is the current user at update time.
     */
    static void update(Request msg) {
        msg.setLastModifiedTimestamp(System.currentTimeMillis());
        ContentValues cv = createContentValues(msg);

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        String whereClause = COLUMN_ID + "=?";
        String[] whereArgs = new String[1];
        whereArgs[0] = Long.toString(msg.getRowId());

        SQLiteInstrumentation.update(db, HTTP_MSG_TABLE_NAME, cv, whereClause, whereArgs);
    }

    static void delete(long id) {
        // A negative id, such as the -1 from a failed insert, makes this a no-op instead of
        // running a delete that cannot match.
        if (id >= 0) {
            SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
            String whereClause = COLUMN_ID + "=?";
            String[] whereArgs = new String[1];
            whereArgs[0] = Long.toString(id);

            SQLiteInstrumentation.delete(db, HTTP_MSG_TABLE_NAME, whereClause, whereArgs);
        }
    }

    static void deleteAll() {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        SQLiteInstrumentation.delete(db, HTTP_MSG_TABLE_NAME, null, null);
    }

    /**
     * Clears the fail count and last error on every row, for all users, so each queued request
     * looks as if it had never failed.
     */
    public static void resetAllErrors() {

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_FAIL_COUNT, 0);
        cv.put(COLUMN_LAST_ERROR, "");

        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();

        SQLiteInstrumentation.update(db, HTTP_MSG_TABLE_NAME, cv, null, null);


    }

    /**
     * Any version change drops and recreates the table, so all queued requests are lost on upgrade
     * rather than migrated.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }
    /**
     * _id uses AUTOINCREMENT, so a deleted id is not handed out again; httpMethod is stored as an
     * integer code.
     */
    public static void createTables(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, "CREATE TABLE " + HTTP_MSG_TABLE_NAME
                + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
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
                + "physicalUserId" + " INTEGER, "
                + COLUMN_SITE_ID + " TEXT" + ")");
    }

    /**
     * Also drops a table named url if it is present.
     */
    private static void dropTables(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + HTTP_MSG_TABLE_NAME);
        SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS url");
    }

    /**
     * The class name is read first because every later setter is called on the instance it
     * creates. The reflective exceptions are passed to the caller, which find and getAll catch per
     * row. Next attempt time and URL index are not columns here, so they keep whatever value the
     * new instance starts with.
     */
    static Request createOutboundMessageFromCursor(Cursor cur) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Request msg = Request.createFromClassName(cur.getString(cur.getColumnIndex(COLUMN_REQUEST_CLASS_NAME)));
        msg.setId(cur.getLong(cur.getColumnIndex(COLUMN_ID)));
        msg.setBody(cur.getString(cur.getColumnIndex(COLUMN_BODY)));
        msg.setLastModifiedTimestamp(cur.getLong(cur.getColumnIndex(COLUMN_LAST_MODIFIED)));
        msg.setUserData(cur.getString(cur.getColumnIndex(COLUMN_USER_DATA)));
        msg.setSiteUrl(cur.getString(cur.getColumnIndex(COLUMN_URL_1)));
        msg.setSiteUrl2(cur.getString(cur.getColumnIndex(COLUMN_URL_2)));
        msg.setRelativeUrl(cur.getString(cur.getColumnIndex(COLUMN_RELATIVE_URL)));
        msg.setFailCount(cur.getInt(cur.getColumnIndex(COLUMN_FAIL_COUNT)));
        msg.setLastError(cur.getString(cur.getColumnIndex(COLUMN_LAST_ERROR)));
        msg.setHttpMethod(cur.getInt(cur.getColumnIndex(COLUMN_HTTP_METHOD)));
        msg.setSessionToken(cur.getString(cur.getColumnIndex(COLUMN_SESSION_TOKEN)));
        msg.setSiteId(cur.getString(cur.getColumnIndex(COLUMN_SITE_ID)));
        return msg;
    }

    /**
     * No _id is put, so SQLite assigns one on insert and update leaves the key unchanged.
     */
    static ContentValues createContentValues(Request msg) {
        ContentValues cv = new ContentValues();

        cv.put(COLUMN_BODY, msg.getBody());
        cv.put(COLUMN_LAST_MODIFIED, msg.getLastModifiedTimestamp());
        cv.put(COLUMN_USER_DATA, msg.getUserData());
        // Stores the runtime subclass name, so createOutboundMessageFromCursor and readFromParcel
        // can rebuild the same type.
        cv.put(COLUMN_REQUEST_CLASS_NAME, msg.getClass().getName());
        cv.put(COLUMN_URL_1, msg.getSiteUrl());
        cv.put(COLUMN_URL_2, msg.getSiteUrl2());
        cv.put(COLUMN_RELATIVE_URL, msg.getRelativeUrl());
        cv.put(COLUMN_FAIL_COUNT, msg.getFailCount());
        cv.put(COLUMN_LAST_ERROR, msg.getLastError());
        cv.put(COLUMN_HTTP_METHOD, msg.getHttpMethod());
        cv.put(COLUMN_SESSION_TOKEN, msg.getSessionToken());
        // The owner comes from PhysicalUser.getId() when the values are built, not from the
        // request itself.
        cv.put("physicalUserId", PhysicalUser.getId());
        cv.put(COLUMN_SITE_ID, msg.getSiteId());

        return cv;

    }

    /**
     * Wraps a Request so it can pass through a Parcel, writing the class name first so the reader
     * can instantiate the same subclass.
     */
    public static class ParcelableRequest implements Parcelable {

        public ParcelableRequest(Request msg) {
            this.msg = msg;
        }

        /**
         * Failures while rebuilding are logged and swallowed, so getRequest may return null or a
         * partly filled request.
         */
        public ParcelableRequest(Parcel in) {
            try {
                readFromParcel(in);
            } catch (Exception e) {
                FileHelper.e(TAG, "Failed to create request from parcel:", e);
                logger.error("Failed to create request from parcel", e);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        private Request msg;

        public Request getRequest() {
            return msg;
        }

        /**
         * The write order here must match readFromParcel exactly, because a Parcel holds values by
         * position and has no field names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write the object to the parcel...

            dest.writeString(msg.getClass().getName());
            dest.writeLong(msg.getId());
            dest.writeString(msg.getBody());
            dest.writeLong(msg.getNextAttemptTime());
            dest.writeInt(msg.getFailCount());
            dest.writeLong(msg.getLastModifiedTimestamp());
            dest.writeString(msg.getSiteUrl());
            dest.writeString(msg.getSiteUrl2());
            dest.writeInt(msg.getUrlIndex());
            dest.writeString(msg.getUserData());
            dest.writeString(msg.getRelativeUrl());
            // Fail count is written a second time; readFromParcel reads both slots, so neither can
            // be dropped without shifting every later field.
            dest.writeInt(msg.getFailCount());
            dest.writeString(msg.getLastError());
            dest.writeString(msg.getSessionToken());
            dest.writeInt(msg.getHttpMethod());
            dest.writeString(msg.getSiteId());
        }

        public static final Parcelable.Creator<ParcelableRequest> CREATOR = new Creator<ParcelableRequest>() {

            @Override
            public ParcelableRequest createFromParcel(Parcel source) {
                return new ParcelableRequest(source);
            }

            @Override
            public ParcelableRequest[] newArray(int size) {
                return new ParcelableRequest[size];
            }

        };

        /**
         * Reads fields in the same order writeToParcel wrote them, so adding a field means
         * changing both methods at the same position.
         */
        private void readFromParcel(Parcel in) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
            // Read the object out of the parcel and reinstate it here...
            msg = Request.createFromClassName(in.readString());
            msg.setId(in.readLong());
            msg.setBody(in.readString());
            msg.setNextAttemptTime(in.readLong());
            msg.setFailCount(in.readInt());
            msg.setLastModifiedTimestamp(in.readLong());
            msg.setSiteUrl(in.readString());
            msg.setSiteUrl2(in.readString());
            msg.setUrlIndex(in.readInt());
            msg.setUserData(in.readString());
            msg.setRelativeUrl(in.readString());
            msg.setFailCount(in.readInt());
            msg.setLastError(in.readString());
            msg.setSessionToken(in.readString());
            msg.setHttpMethod(in.readInt());
            msg.setSiteId(in.readString());
            // Every successful unparcel ends by passing the restored site id and request to
            // OldRequestConfigurator.sendMessageRequest, so creating a ParcelableRequest from a
            // Parcel has that effect, not only a copy.
            OldRequestConfigurator.sendMessageRequest(msg.getSiteId(), msg);
        }
    }

}
