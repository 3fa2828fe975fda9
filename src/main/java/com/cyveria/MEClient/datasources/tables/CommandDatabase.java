/*
 * Creates and migrates the Commands table, whose rows hold a text type, an integer execute time, a
 * text data payload and a physicalUserId.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class CommandDatabase {

    private static final String TABLE_NAME = "Commands";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_EXECUTE_TIME = "executeTime";
    private static final String COLUMN_DATA = "data";

    public static void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Example: oldVersion 20 creates the table with physicalUserId already declared.
        // oldVersion 30 only calls addReferenceToTable. Version 49 or later leaves the table
        // untouched.
        if (oldVersion < 29) {
            createTables(db);
        } else if (oldVersion < 49) {
            PhysicalUserDatabase.addReferenceToTable(db, CommandDatabase.TABLE_NAME);
        }
    }

    public static void createTables(SQLiteDatabase database) {
        String query = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_TYPE + " TEXT, " +
            COLUMN_EXECUTE_TIME + " INTEGER, " +
            COLUMN_DATA+ " TEXT, " +
                "physicalUserId" + " INTEGER)";

                if(!(database instanceof SQLiteDatabase)){
                    database.execSQL(query);
                }
                else{
                    SQLiteInstrumentation.execSQL(database,query);
                }
    }
}
