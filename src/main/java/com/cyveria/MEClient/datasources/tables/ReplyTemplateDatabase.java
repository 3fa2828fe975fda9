/*
 * Holds the ReplyTemplate table's column names and creates the table at its current shape, with
 * the site id and physicalUserId columns included. It also upgrades older copies step by step in
 * version order, so they end with the same columns.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class ReplyTemplateDatabase {

    public static final String TABLE_NAME = "ReplyTemplate";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_CREATED_DATE = "CreatedDate";
    public static final String COLUMN_SITE_ID = "SiteID";

    public static void createTables(SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE "+ TABLE_NAME +" (" + COLUMN_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +COLUMN_TEXT+" TEXT, "+COLUMN_CREATED_DATE+" INTEGER, "
                +COLUMN_SITE_ID+" TEXT DEFAULT '', "+ "physicalUserId" +" INTEGER)";
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
        }
    }

    /**
     * Each step applies to every old version below its threshold, so a database from before 44
     * runs both steps in order.
     */
    public static void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Before version 44 the table had no SiteID column; because of the DEFAULT clause, SQLite
        // gives existing rows the default value rather than NULL.
        if (oldVersion < 44) {
            String sql = "ALTER TABLE "+ TABLE_NAME +" ADD COLUMN "+COLUMN_SITE_ID+" TEXT DEFAULT ''";
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
            }
        }

        // The physicalUserId link for older tables is added by PhysicalUserDatabase rather than by
        // an ALTER TABLE here.
        if (oldVersion < 49) {
            PhysicalUserDatabase.addReferenceToTable(sqLiteDatabase, TABLE_NAME);
        }
    }

}
