/*
 * Defines the regUserContactStatus table's column names and creates it. The table is created
 * either by a direct createTables call or while upgrading a database whose old schema version is
 * below 49. Each row has an autoincrement _id, the registration, site and server-side status ids,
 * a name and description, and two integer flags.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class RegistrationUserContactStatusDatabase {

    public static final String REGISTRATION_USER_CONTACT_STATUS_TABLE_NAME = "regUserContactStatus";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_REGISTRATION_ID = "registrationId";
    public static final String COLUMN_SITE_ID = "siteId";
    public static final String COLUMN_SERVER_SIDE_CONTACT_STATUS_ID = "serverSideContactStatusId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_IS_PAGEABLE = "isPageable";
    public static final String COLUMN_IS_DEFAULT = "isDefault";

    /**
     * A database already at version 49 or above is left untouched; the CREATE TABLE has no IF NOT
     * EXISTS, so SQLite would throw if it ran on an existing table.
     */
    public static void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 49) {
            createTables(sqLiteDatabase);
        }
    }

    public static void createTables(SQLiteDatabase sqLiteDatabase) {
        // The isPageable and isDefault flags are declared INTEGER because SQLite has no separate
        // boolean type.
        String SQL_CREATE_CONTACT_STATUS = "CREATE TABLE " + REGISTRATION_USER_CONTACT_STATUS_TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "physicalUserId" + " TEXT, " +
                COLUMN_REGISTRATION_ID + " LONG, " +
                COLUMN_SITE_ID + " TEXT, " +
                COLUMN_SERVER_SIDE_CONTACT_STATUS_ID + " TEXT, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_DESCRIPTION + " TEXT, " +
                COLUMN_IS_PAGEABLE + " INTEGER, " +
                COLUMN_IS_DEFAULT + " INTEGER" +
                ")";
        // Any non-null database fails the negated instanceof test, so it takes the second branch
        // through New Relic's SQLiteInstrumentation.execSQL wrapper.
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.execSQL(SQL_CREATE_CONTACT_STATUS);
        } else {
            SQLiteInstrumentation.execSQL(sqLiteDatabase, SQL_CREATE_CONTACT_STATUS);
        }
    }

}
