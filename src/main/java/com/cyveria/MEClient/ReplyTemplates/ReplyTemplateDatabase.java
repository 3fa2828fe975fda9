/*
 * Table schema for reply templates. It holds the column names shared with ReplyTemplate and the
 * editor, the create statement for new databases and the upgrade steps for older ones. All
 * statements run through SQLiteInstrumentation.execSQL.
 */
package com.cyveria.MEClient.ReplyTemplates;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class ReplyTemplateDatabase {

    public static final String TABLE_NAME = "ReplyTemplate";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_CREATED_DATE = "CreatedDate";
    public static final String COLUMN_SITE_ID = "SiteID";

    /**
     * Database creation sql statement
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_TEXT + " TEXT, "
            + COLUMN_CREATED_DATE + " INTEGER, "
            + COLUMN_SITE_ID + " TEXT DEFAULT '', "
            + "physicalUserId INTEGER"
            + ")";

    public static void createTables(SQLiteDatabase database) {
        SQLiteInstrumentation.execSQL(database, ReplyTemplateDatabase.DATABASE_CREATE);
    }

    /**
     * The checks are independent. A database at version 40 gets both the SiteID column and the
     * addReferenceToTable change, while one at 45 gets only the latter. New installs use
     * DATABASE_CREATE, which already has both columns.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < 44) {
            SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ReplyTemplateDatabase.COLUMN_SITE_ID + " TEXT DEFAULT ''");
        }
        if (oldVersion < 49) {
            PhysicalUserDatabase.addReferenceToTable(database, TABLE_NAME);
        }
    }
}
