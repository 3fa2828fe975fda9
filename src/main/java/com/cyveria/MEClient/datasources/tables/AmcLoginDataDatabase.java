/*
 * Creates the AmcLoginData table, with an auto-numbered id, a username and a registration token,
 * and adds that table when upgrading stores below version 49.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class AmcLoginDataDatabase {

	private static final String TABLE_NAME = "AmcLoginData";

    private static final String COLUMN_ID = "_id";
	private static String COLUMN_USERNAME = "username";
	private static String COLUMN_REG_TOKEN = "regToken";
	
	public static void createTables(SQLiteDatabase database) {
		String query = "CREATE TABLE " + TABLE_NAME + " (" +
	            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
	            COLUMN_USERNAME + " TEXT, " +
	            COLUMN_REG_TOKEN + " TEXT)";
                // The parameter is declared SQLiteDatabase, so this test is true for every
                // non-null handle and the statement runs through the New Relic instrumentation
                // wrapper.
                if(!(database instanceof SQLiteDatabase)){
                    database.execSQL(query);
                }
                else{
                    SQLiteInstrumentation.execSQL(database,query);
                }
	}

    public static void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Only stores older than version 49 get the table here, because a plain CREATE TABLE on a
        // store that already has it would throw.
        if (oldVersion < 49) {
            createTables(db);
        }
    }
}
