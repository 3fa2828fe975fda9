/*
 * Stores per-site preference values as text rows in the Preferences SQLite table, keyed by site
 * id, key and physical user id, with an integer code that records the value's type. Typed getters
 * read one row through getPrefValue and fall back to the caller's default when no row matches.
 * Setters build ContentValues and hand them to internalPut, which updates the row found by
 * getPreference or inserts a new one. Lookups add a physicalUserId filter only when a current
 * physical user exists. onUpgrade and createTables shape the table schema, and setReplyTemplates
 * replaces a site's reply templates through the app's content provider.
 */
package com.cyveria.MEClient.Preferences;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.ReplyTemplates.ReplyTemplate;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.persistence.AmcContentProvider;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Date;

public class PreferenceDatabase implements ISitePreferenceStorage {
    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * private constructor keeps other code from making more.
     */
    public static PreferenceDatabase getInstance() {
        if (instance == null) {
            instance = new PreferenceDatabase();
        }

        return instance;
    }

    public String getString(String siteId, String key, String defaultValue) {
        String value = getPrefValue(siteId, key);

        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public int getInt(String siteId, String key, int defaultValue) {
        String value = getPrefValue(siteId, key);

        if (value == null) {
            return defaultValue;
        }
        // Stored text is parsed on every read, so a row whose value is not a decimal integer makes
        // Integer.parseInt throw NumberFormatException instead of returning the default.
        return Integer.parseInt(value);
    }

    public long getLong(String siteId, String key, long defaultValue) {
        String value = getPrefValue(siteId, key);

        if (value == null) {
            return defaultValue;
        }
        return Long.parseLong(value);
    }

    public boolean getBoolean(String siteId, String key, boolean defaultValue) {
        String value = getPrefValue(siteId, key);

        if (value == null) {
            return defaultValue;
        }
        // Boolean.parseBoolean ignores case, so the "True" written by setBoolean reads back as
        // true, and "False" or any other text reads as false.
        return Boolean.parseBoolean(value);
    }

    /**
     * Returns the value column of the first matching row, or null when no row matches, which the
     * typed getters turn into their defaults. With a current physical user the query also requires
     * physicalUserId to equal PhysicalUser.getId(); without one, rows of every user for the site
     * and key can match.
     */
    private static String getPrefValue(String siteId, String key) {
        String whereClause = COLUMN_SITE_ID + "=? AND " + COLUMN_KEY + "=?";
        String physicalUserId;
        String[] whereArgs;

        PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
        if (physicalUser == null) {
            whereArgs = new String[]{siteId, key};
        } else {
            whereClause = whereClause + " AND " + "physicalUserId" + "=?";
            physicalUserId = String.valueOf(PhysicalUser.getId());
            whereArgs = new String[]{siteId, key, physicalUserId};
        }

        Cursor cursor;
        // SQLiteDatabase instances go through the New Relic SQLiteInstrumentation wrapper, which
        // runs the same query; other database objects are queried directly. Every database call in
        // this class uses the same split.
        if (!(AmcDatabaseAdapter.getDatabase() instanceof SQLiteDatabase)) {
            cursor = AmcDatabaseAdapter.getDatabase().query(TABLE_NAME, null, whereClause,
                    whereArgs, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(AmcDatabaseAdapter.getDatabase(), TABLE_NAME, null, whereClause,
                    whereArgs, null, null, null);
        }
        try {
            if (cursor.moveToFirst()) {
                String value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                return value;
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public void setString(String siteId, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SITE_ID, siteId);
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value);
        // The integer in valueType records how the text in value was produced: 0 here for plain
        // strings, 1 for ints, 2 for longs and 4 for dates. getAllSettingsForSite and
        // getPreference hand it back inside TypedPreference.
        values.put(COLUMN_VALUE_TYPE, 0);
        internalPut(siteId, key, values);
    }

    public void setInt(String siteId, String key, int value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SITE_ID, siteId);
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, String.valueOf(value));
        values.put(COLUMN_VALUE_TYPE, 1);
        internalPut(siteId, key, values);
    }

    public void setLong(String siteId, String key, long value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SITE_ID, siteId);
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, String.valueOf(value));
        values.put(COLUMN_VALUE_TYPE, 2);
        internalPut(siteId, key, values);
    }

    public void setBoolean(String siteId, String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SITE_ID, siteId);
        values.put(COLUMN_KEY, key);
        // Booleans are written as the capitalized words "True" and "False", not as Java's
        // lowercase toString form.
        values.put(COLUMN_VALUE, value ? "True" : "False");
        values.put(COLUMN_VALUE_TYPE, 3);
        internalPut(siteId, key, values);
    }

    public void setFloat(String siteId, String key, float value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SITE_ID, siteId);
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, String.valueOf(value));
        values.put(COLUMN_VALUE_TYPE, 3);
        internalPut(siteId, key, values);
    }

    public void setDate(String siteId, String key, Date value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SITE_ID, siteId);
        values.put(COLUMN_KEY, key);
        // Dates are stored as milliseconds since the epoch, so getLong can read them back; a null
        // Date throws NullPointerException here.
        values.put(COLUMN_VALUE, String.valueOf(value.getTime()));
        values.put(COLUMN_VALUE_TYPE, 4);
        internalPut(siteId, key, values);
    }

    /**
     * Deletes by site id and key only, so matching rows of every physical user are removed, while
     * the reads and updates filter by the current user.
     */
    public void removeKey(String siteId, String key) {
        logger.debug("deleting key=" + key);
        SQLiteStatement stmt = AmcDatabaseAdapter.getDatabase().compileStatement("DELETE FROM " +
                TABLE_NAME + " WHERE " + COLUMN_SITE_ID + "=? AND " + COLUMN_KEY + "=?");

        stmt.bindString(1, siteId);
        stmt.bindString(2, key);
        try {
            stmt.execute();
        } finally {
            stmt.close();
        }
    }

    /**
     * Chooses between insert and update by first calling getPreference with the same site, key and
     * current-user filter, so an existing row is updated in place instead of being duplicated.
     */
    private void internalPut(String siteId, String key, ContentValues values) {
        PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
        TypedPreference preference = getPreference(siteId, key);

        if (preference == null) {
            //the row has not yet being inserted
            if (!values.containsKey("physicalUserId")) {
                // A new row without an explicit owner gets the current user's id, or 1 when there
                // is no current physical user.
                values.put("physicalUserId",
                        physicalUser != null ? PhysicalUser.getId() : 1L);
            }
            if (!(AmcDatabaseAdapter.getDatabase() instanceof SQLiteDatabase)) {
                AmcDatabaseAdapter.getDatabase().insert(TABLE_NAME, null, values);
            } else {
                SQLiteInstrumentation.insert(AmcDatabaseAdapter.getDatabase(), TABLE_NAME, null, values);
            }
        } else {
            String whereClause = COLUMN_SITE_ID + "=? AND " + COLUMN_KEY + "=?";
            String physicalUserId;
            String[] whereArgs;

            // Updates match the current user's id, or rows of any user when there is no
            // current user, as getPreference does.
            if (physicalUser == null) {
                whereArgs = new String[]{siteId, key};
            } else {
                whereClause = whereClause + " AND " + "physicalUserId" + "=?";
                physicalUserId = String.valueOf(PhysicalUser.getId());
                whereArgs = new String[]{siteId, key, physicalUserId};
            }

            if (!(AmcDatabaseAdapter.getDatabase() instanceof SQLiteDatabase)) {
                AmcDatabaseAdapter.getDatabase().update(TABLE_NAME, values, whereClause, whereArgs);
            } else {
                SQLiteInstrumentation.update(AmcDatabaseAdapter.getDatabase(), TABLE_NAME, values, whereClause, whereArgs);
            }
        }
    }

    /**
     * Returns every row of the site across all physical users, in an array sized from the cursor
     * count before reading; an unknown site yields an empty array. Columns are read by position 0,
     * 1 and 2, in the SELECT order.
     */
    public TypedPreference[] getAllSettingsForSite(String siteId) {
        String sql = "SELECT " +
                COLUMN_KEY + "," +
                COLUMN_VALUE + "," +
                COLUMN_VALUE_TYPE +
                " FROM " + TABLE_NAME +
                " WHERE " + COLUMN_SITE_ID + "=?";

        Cursor cursor;
        if (!(AmcDatabaseAdapter.getDatabase() instanceof SQLiteDatabase)) {
            cursor = AmcDatabaseAdapter.getDatabase().rawQuery(sql, new String[]{siteId});

        } else {
            cursor = SQLiteInstrumentation.rawQuery(AmcDatabaseAdapter.getDatabase(), sql, new String[]{siteId});
        }
        TypedPreference[] result = new TypedPreference[cursor.getCount()];

        int i = 0;
        while (cursor.moveToNext()) {
            String key = cursor.getString(0);
            String value = cursor.getString(1);
            int type = cursor.getInt(2);

            result[i++] = new TypedPreference(key, value, type);
        }

        cursor.close();
        return result;
    }

    /**
     * Returns the first row for the site and key as a TypedPreference, or null when none exists;
     * internalPut relies on that null to decide to insert. The returned key is the argument passed
     * in, not a value read from the row.
     */
    public TypedPreference getPreference(String siteId, String key) {
        String sql = "SELECT " +
                COLUMN_KEY + "," +
                COLUMN_VALUE + "," +
                COLUMN_VALUE_TYPE +
                " FROM " + TABLE_NAME +
                " WHERE " + COLUMN_SITE_ID + "=?" + " AND " +
                COLUMN_KEY + "=?";

        String physicalUserId;
        String[] args;

        PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
        if (physicalUser == null) {
            args = new String[]{siteId, key};
        } else {
            sql = sql + " AND " + "physicalUserId" + "=?";
            physicalUserId = String.valueOf(PhysicalUser.getId());
            args = new String[]{siteId, key, physicalUserId};
        }

        Cursor cursor;
        if (!(AmcDatabaseAdapter.getDatabase() instanceof SQLiteDatabase)) {
            cursor = AmcDatabaseAdapter.getDatabase().rawQuery(sql, args);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(AmcDatabaseAdapter.getDatabase(), sql, args);
        }
        try {
            if (cursor.moveToNext()) {
                String value = cursor.getString(1);
                int type = cursor.getInt(2);

                return new TypedPreference(key, value, type);
            }

            return null;
        } finally {
            cursor.close();
        }
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Upgrades are cumulative. A database older than version 30 gets the full current table
        // and returns early, because that schema already has valueType and physicalUserId.
        // Versions 30 and 31 gain valueType and then also run the step for versions below 49. For
        // example, oldVersion 31 runs the ALTER and then addReferenceToTable, while oldVersion 40
        // runs only addReferenceToTable.
        if (oldVersion < 30) {
            // a fresh table already contains every column
            createTables(db);
            return;
        } else if (oldVersion < 32) {
            String createTableSql = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_VALUE_TYPE + " INTEGER";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createTableSql);
            } else {
                SQLiteInstrumentation.execSQL(db, createTableSql);
            }
        }
        if (oldVersion < 49) {
            PhysicalUserDatabase.addReferenceToTable(db, TABLE_NAME);
        }
    }

    public static void createTables(SQLiteDatabase db) {
        // Builds the current schema, including the physicalUserId column that onUpgrade adds
        // separately for older versions.
        String sql = "CREATE TABLE " + TABLE_NAME +
                " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", " + COLUMN_SITE_ID + " TEXT" +
                ", " + COLUMN_KEY + " TEXT" +
                ", " + COLUMN_VALUE + " TEXT" +
                ", " + COLUMN_VALUE_TYPE + " INTEGER" + ", " +
                "physicalUserId" + " INTEGER" +
                ")";

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * Filters on PhysicalUser.getId() without checking for a current user, and reports true when
     * at least one row exists for that user and site.
     */
    public static boolean siteHasConfiguration(String siteId) {
        boolean result = false;
        String physicalUserId = String.valueOf(PhysicalUser.getId());

        String selection = "physicalUserId" + "=?" +
                " AND " + COLUMN_SITE_ID + "=?";

        Cursor c;
        if (!(AmcDatabaseAdapter.getDatabase() instanceof SQLiteDatabase)) {
            c = AmcDatabaseAdapter.getDatabase().query(TABLE_NAME, new String[]{COLUMN_SITE_ID},
                    selection, new String[]{physicalUserId, siteId}, null, null, null);
        } else {
            c = SQLiteInstrumentation.query(AmcDatabaseAdapter.getDatabase(), TABLE_NAME, new String[]{COLUMN_SITE_ID},
                    selection, new String[]{physicalUserId, siteId}, null, null, null);
        }

        try {
            if (c.getCount() > 0) {
                result = true;
            }
        } finally {
            c.close();
        }

        return result;
    }

    @Override
    public void setReplyTemplates(String siteID, JSONArray replyTemplates) throws JSONException {
        // Replacement runs delete then insert: all stored templates for this user and site are
        // removed first, then each JSON object becomes a ReplyTemplate row. A JSONException
        // partway through leaves only the templates inserted before it.
        String pId = String.valueOf(PhysicalUser.getId());
        String[] args = new String[]{pId, siteID};
        //	remove old stored reply templates:
        AmcApplication.getInstance().getContentResolver().delete(AmcContentProvider.REPLY_TEMPLATE_URI, "physicalUserId" + "=? AND " + "SiteID" + "=?", args);

        //	add new stored reply templates:
        for (int i = 0; i < replyTemplates.length(); i++) {
            ReplyTemplate rT = new ReplyTemplate(siteID, replyTemplates.getJSONObject(i));

            ContentValues values = rT.getContentValues();
            AmcApplication.getInstance().getContentResolver().insert(AmcContentProvider.REPLY_TEMPLATE_URI, values);
        }
    }

    private static final Logger logger = LoggerFactory.getInstance(PreferenceDatabase.class.getSimpleName());
    private static final String TABLE_NAME = "Preferences";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SITE_ID = "siteId";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";
    private static final String COLUMN_VALUE_TYPE = "valueType";

    private PreferenceDatabase() {
    }

    private static PreferenceDatabase instance;
}
