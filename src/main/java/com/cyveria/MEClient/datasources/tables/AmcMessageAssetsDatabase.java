/*
 * Defines the Assets table, whose rows point to a message row and a conversation and describe one
 * file: path, type, status, checksum, size, MIME type, site and server ids. createTables issues
 * one CREATE TABLE that also declares a physicalUserId column. onUpgrade creates the table
 * outright for stores below version 45. For versions 45 to 48 it keeps the existing table and only
 * adds the physical-user reference.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class AmcMessageAssetsDatabase {

	private static final String TAG = "AmcMessageAssetsDatabase";

	public static final String TABLE_NAME = "Assets";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_MESSAGE_ROW_ID = "msgRowID";
    public static final String COLUMN_CONVERSATION_ID = "conversationID";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_ASSET_FILE_PATH = "path";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_CREATED_DATE = "createdDate";
	/**
	 * The schema column is spelled desplayName, so queries must use this constant instead of
	 * retyping the name.
	 */
	public static final String COLUMN_DISPLAY_NAME = "desplayName";
	public static final String COLUMN_THUMBNAIL_ID = "thumbID";
	public static final String COLUMN_ASSET_FILE_CHECKSUM = "checksum";
	public static final String COLUMN_ASSET_FILE_SIZE = "fileSize";
	public static final String COLUMN_ASSET_MIME_TYPE = "mimeType";
	public static final String COLUMN_ASSET_SITE_ID = "siteID";
    public static final String COLUMN_FILE_ID = "fileID";
    public static final String COLUMN_SERVER_ASSET_ID = "serverAssetID";

	public static void createTables(SQLiteDatabase database) {
		
		String query = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + "physicalUserId" + " INTEGER, " 
                + COLUMN_MESSAGE_ROW_ID + " INTEGER, " + COLUMN_CONVERSATION_ID
				+ " INTEGER, " + COLUMN_TYPE + " INTEGER, " + COLUMN_ASSET_FILE_PATH
				+ " TEXT, " + COLUMN_STATUS + " INTEGER, " + COLUMN_CREATED_DATE
				+ " INTEGER, " + COLUMN_DISPLAY_NAME + " TEXT, "
                + COLUMN_THUMBNAIL_ID + " INTEGER, " + COLUMN_FILE_ID + " INTEGER, "
                + COLUMN_SERVER_ASSET_ID + " TEXT, " + COLUMN_ASSET_FILE_CHECKSUM
				+ " TEXT, " + COLUMN_ASSET_SITE_ID + " TEXT, "
				+ COLUMN_ASSET_FILE_SIZE + " INTEGER, " + COLUMN_ASSET_MIME_TYPE
				+ " TEXT)";


		// Because of the declared parameter type, any non-null handle takes the instrumentation
		// branch.
		if(!(database instanceof SQLiteDatabase)){
			database.execSQL(query);
		}
		else{
			SQLiteInstrumentation.execSQL(database,query);
		}
	}

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Example: oldVersion 40 runs only createTables, whose statement already includes
        // physicalUserId. oldVersion 47 only calls addReferenceToTable. Version 49 or later does
        // nothing.
        if (oldVersion < 45) {
            createTables(db);
        } else if (oldVersion < 49) {
            PhysicalUserDatabase.addReferenceToTable(db, AmcMessageAssetsDatabase.TABLE_NAME);
        }
    }
}
