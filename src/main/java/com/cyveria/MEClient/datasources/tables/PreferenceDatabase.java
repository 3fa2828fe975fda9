/*
 * Creates and migrates the Preferences table, which stores key/value pairs as text with an integer
 * value type, per site and per physicalUserId. onUpgrade either creates the table or adds
 * valueType and then the user link.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class PreferenceDatabase {
    private static final String TABLE_NAME = "Preferences";

    // Columns
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SITE_ID = "siteId";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";
    private static final String COLUMN_VALUE_TYPE = "valueType";

    /**
     * No IF NOT EXISTS, so this throws if Preferences already exists. The physicalUserId name is
     * shared with PhysicalUserDatabase.
     */
    public static void createTables(SQLiteDatabase database) {
        if (database instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, "CREATE TABLE " + TABLE_NAME
                    + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_SITE_ID + " TEXT, "
                    + COLUMN_KEY + " TEXT, "
                    + COLUMN_VALUE + " TEXT, "
                    + COLUMN_VALUE_TYPE + " INTEGER, "
                    + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER"
                    + ")");
        } else {
            database.execSQL("CREATE TABLE " + TABLE_NAME
                    + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_SITE_ID + " TEXT, "
                    + COLUMN_KEY + " TEXT, "
                    + COLUMN_VALUE + " TEXT, "
                    + COLUMN_VALUE_TYPE + " INTEGER, "
                    + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER"
                    + ")");
        }

    }

    /**
     * Below 30 the table is created outright; otherwise the steps run in order. For oldVersion 31,
     * valueType is added (32), then physicalUserId with every row set to 1 (49). For 40, only the
     * 49 step runs.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 30) {
            createTables(db);
        } else {
            if(oldVersion < 32) {
                // Preference rows written before this step get NULL valueType.
                if (!(db instanceof SQLiteDatabase)){
                    db.execSQL("ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + COLUMN_VALUE_TYPE + " INTEGER");
                }else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME
                                    + " ADD COLUMN " + COLUMN_VALUE_TYPE + " INTEGER"
                    );
                }
            }
            if (oldVersion < 49) {
                PhysicalUserDatabase.addReferenceToTable(db, TABLE_NAME);
            }
        }
    }
}
