/*
 * Creates and migrates the regUserContact table. Its rows carry server-side contact, user and
 * status ids, names, a profile picture asset id, a registration id and the owning physicalUserId.
 * onUpgrade creates the table for versions below 49 and only appends registrationId for 49 and 50.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class RegistrationUserContactDatabase {
    public static final String TABLE_NAME = "regUserContact";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_SERVER_SIDE_CONTACT_ID = "serverSideContactId";
    public static final String COLUMN_SERVER_SIDE_USER_ID = "serverSideUserId";
    public static final String COLUMN_FIRST_NAME = "firstName";
    public static final String COLUMN_LAST_NAME = "lastName";
    public static final String COLUMN_CONTACT_STATUS_ID = "serverSideContactStatusId";
    public static final String COLUMN_PROFILE_PICTURE_ASSET_ID = "profilePictureAssetId";
    public static final String COLUMN_REGISTRATION_ID = "registrationId";


    /**
     * For oldVersion 48, the whole table, registrationId included, is created. For 50, only
     * registrationId is added. For 51 or later nothing runs.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion) {
        if (oldVersion < 49) {
            createTables(database);
        } else {
            // registrationId is TEXT, and rows from before this step read NULL in it.
            if (oldVersion < 51) {
                if (!(database instanceof SQLiteDatabase)){
                    database.execSQL("ALTER TABLE " + TABLE_NAME
                        + " ADD COLUMN " + COLUMN_REGISTRATION_ID + " TEXT");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                                    + " ADD COLUMN " + COLUMN_REGISTRATION_ID + " TEXT"
                    ); }
            }
        }
    }


    public static void createTables(SQLiteDatabase database) {

        // physicalUserId is declared LONG, which SQLite's affinity rules map to NUMERIC rather
        // than INTEGER; whole numbers are still stored as integers. No IF NOT EXISTS, so this
        // throws if regUserContact is present.
        String sql = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " LONG, "
                + COLUMN_SITE_ID + " TEXT, "
                + COLUMN_FIRST_NAME + " TEXT, "
                + COLUMN_LAST_NAME + " TEXT, "
                + COLUMN_PROFILE_PICTURE_ASSET_ID + " TEXT, "
                + COLUMN_SERVER_SIDE_CONTACT_ID + " TEXT, "
                + COLUMN_SERVER_SIDE_USER_ID + " TEXT, "
                + COLUMN_CONTACT_STATUS_ID + " TEXT, "
                + COLUMN_REGISTRATION_ID + " TEXT"
                + ")";

        // False for any non-null database, so the statement goes through SQLiteInstrumentation.
        if (!(database instanceof SQLiteDatabase)){
            database.execSQL(sql);
        }else {
            SQLiteInstrumentation.execSQL(database, sql);
        }
    }

}
