/*
 * Stores Command objects in a SQLite table, one row per command holding its class name, execute
 * time, serialized data and the owning physical user id. Rows are written from createContentValues
 * and rebuilt in createCommandFromCursor, which loads the stored class by reflection and restores
 * the id, execute time and data string. Every stored command class therefore needs a public
 * no-argument constructor and a setDataString that accepts its own getDataString output. getAll
 * returns only the rows of the current physical user.
 */
package com.cyveria.MEClient.Commands;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;

import java.util.ArrayList;

public class CommandDatabase {
	private static final String TABLE_NAME = "Commands";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_EXECUTE_TIME = "executeTime";
	private static final String COLUMN_DATA = "data";
	
	static Command find(long id) throws IllegalAccessException, InstantiationException, ClassNotFoundException, JSONException {
		
		final SQLiteDatabase database = AmcDatabaseAdapter.getDatabase();
		
		Cursor cursor = database.query(TABLE_NAME, null, COLUMN_ID + "=?", new String[] { Long.toString(id) }, null, null, null);
		try {
			// When no row has this id, the method returns null rather than throwing.
			if (!cursor.moveToFirst()) {
				return null;
			}
			
			return createCommandFromCursor(cursor);
		}
		finally {
			cursor.close();
		}
	}
	
	/**
	 * Returns all of the Commands for the current PhysicalUser
	 */
	static ArrayList<Command> getAll() throws IllegalAccessException, InstantiationException, ClassNotFoundException, JSONException {
		String[] selectionArgs = new String[] { String.valueOf(PhysicalUser.getId()) };
		
		final SQLiteDatabase database = AmcDatabaseAdapter.getDatabase();
		
		Cursor cursor = database.query(TABLE_NAME, null, "physicalUserId=?", selectionArgs, null, null, null);
		
		try {
			ArrayList<Command> commands = new ArrayList<Command>(cursor.getCount());
			while (cursor.moveToNext()) { 
				commands.add(createCommandFromCursor(cursor));
			}
			
			return commands;
		}
		finally {
			cursor.close();
		}
	}

	static void insert(Command command) throws JSONException {
		
		final SQLiteDatabase database = AmcDatabaseAdapter.getDatabase();

		ContentValues values = createContentValues(command);

		// SQLiteDatabase.insert returns -1 on failure and that value becomes the command's id, and
		// delete treats any negative id as unstored and returns without a query.
		long id = database.insert(TABLE_NAME, null, values);

		command.setId(id);
	}


	static void update(Command command) throws JSONException {

		ContentValues values = createContentValues(command);

		final SQLiteDatabase database = AmcDatabaseAdapter.getDatabase();

		// Update rewrites every column from createContentValues, including physicalUserId, which
		// is taken from the current user.
		database.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[] { Long.toString(command.getId()) });
	}

	static void delete(long id) {
		if(id < 0) {
			return;
		}
		final SQLiteDatabase database = AmcDatabaseAdapter.getDatabase();
		database.delete(TABLE_NAME, "_id=?", new String[]{Long.toString(id)});
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion) {
		// Before version 29 the table is created fresh with physicalUserId already in it. From 29
		// to 48 only the user reference is added, and version 49 or later needs nothing.
		if (oldVersion < 29) {
			createTables(database);
		}
		else if (oldVersion < 49) {
			PhysicalUserDatabase.addReferenceToTable(database, TABLE_NAME);
		}
	}

	public static void createTables(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE " + TABLE_NAME + " ("
				+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_TYPE + " TEXT, "
				+ COLUMN_EXECUTE_TIME + " INTEGER, "
				+ COLUMN_DATA + " TEXT, "
				+ "physicalUserId INTEGER"
				+ ")");
	}

	public static ContentValues createContentValues(Command command)
			throws JSONException {
		ContentValues values = new ContentValues();
		// Storing the full class name lets createCommandFromCursor rebuild the exact subclass, and
		// renaming or moving a command class makes rows already stored fail with
		// ClassNotFoundException.
		values.put(COLUMN_TYPE, command.getClass().getName());
		values.put(COLUMN_EXECUTE_TIME, command.getExecuteTime());
		values.put(COLUMN_DATA, command.getDataString());
		// Each row is tagged with the current user's id, which is the value getAll filters on.
		values.put("physicalUserId", PhysicalUser.getId());
		return values;
	}

	public static Command createCommandFromCursor(Cursor cursor)
			throws IllegalAccessException, InstantiationException,
			ClassNotFoundException, JSONException {

		String type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));

		Class<? extends Command> commandClass = (Class<? extends Command>) Class.forName(type);
		// newInstance throws InstantiationException or IllegalAccessException when the class has
		// no accessible no-argument constructor.
		Command command = commandClass.newInstance();
		command.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
		command.setExecuteTime(cursor.getLong(cursor.getColumnIndex(COLUMN_EXECUTE_TIME)));
		command.setDataString(cursor.getString(cursor.getColumnIndex(COLUMN_DATA)));
		return command;
	}
}
