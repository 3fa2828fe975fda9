/*
 * Keeps one process-wide writable SQLite handle in a static field: initDatabase opens it through
 * the open helper, getDatabase returns it (null before init or after close), and closeDatabase
 * closes it and clears the field.
 */
package com.cyveria.MEClient.datasources.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AmcDSDatabaseAdapter {

    protected static SQLiteDatabase database;

    protected AmcDSDatabaseAdapter() {
    }

    public static void initDatabase(Context helperContext) {
        AmcDSDatabaseOpenHelper databaseHelper = new AmcDSDatabaseOpenHelper(helperContext);
        database = databaseHelper.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        if (database != null) {
            return database;
        }
        return null;
    }

    public static void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
