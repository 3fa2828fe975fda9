package com.cyveria.MEClient.Registration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class AmcLoginDataDatabase {
    private static final String TABLE_NAME = "AmcLoginData";
    private static final String COLUMN_ID = "_id";
    private static String COLUMN_USERNAME = "username";
    private static String COLUMN_REG_TOKEN = "regToken";

    public static void createTables(SQLiteDatabase mSqLiteDatabase) {
        String CREATE_CMD = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_USERNAME + " TEXT, " +
                COLUMN_REG_TOKEN + " TEXT)";

        if (!(mSqLiteDatabase instanceof SQLiteDatabase)) {
            mSqLiteDatabase.execSQL(CREATE_CMD);
        } else {
            SQLiteInstrumentation.execSQL(mSqLiteDatabase, CREATE_CMD);
        }
    }

    /**
     * Databases below schema version 49 get the table created on upgrade; newer ones are left
     * untouched here.
     */
    public static void onUpgrade(SQLiteDatabase mSqLiteDatabase, int old_version) {
        if (old_version < 49) {
            createTables(mSqLiteDatabase);
        }
    }
    /**
     * The result includes the id, so a caller updating an existing row must remove it first.
     */
    private static ContentValues createContentValuesFromAmcLoginData(AmcLoginData amcLoginData){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, amcLoginData.getId());
        contentValues.put(COLUMN_USERNAME, amcLoginData.getUsername());
        contentValues.put(COLUMN_REG_TOKEN, amcLoginData.getRegToken());
        return contentValues;
    }

    /**
     * Reads the row at the cursor's current position. The caller positions the cursor and remains
     * responsible for closing it.
     */
    public static AmcLoginData createAmcLoginDataFromCursor(Cursor cursor){

            AmcLoginData amcLoginData = new AmcLoginData();

            amcLoginData.setId(cursor.getLong(cursor
                    .getColumnIndex(COLUMN_ID)));

            amcLoginData.setUsername(cursor.
                    getString(cursor.getColumnIndex(COLUMN_USERNAME)));

            amcLoginData.setRegToken(cursor.
                    getString(cursor.getColumnIndex(COLUMN_REG_TOKEN)));


            return amcLoginData;
    }

    /**
     * Returns the first row whose username equals the argument, or null if there is none; when
     * several rows share a username, only the first is seen. The cursor is closed in finally on
     * both paths.
     */
    public static AmcLoginData getLoginDataByUsername(String username){
        String selection = COLUMN_USERNAME + "=?";
        String[] args = {username};
        Cursor cursor = null;
        SQLiteDatabase mSqLiteDatabase = AmcDatabaseAdapter.getDatabase();
        if (!(mSqLiteDatabase instanceof SQLiteDatabase)) {
            cursor = mSqLiteDatabase.query(TABLE_NAME, null, selection, args, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(
                    mSqLiteDatabase, TABLE_NAME, null, selection, args, null, null, null);
        }
        try {
            if(cursor.moveToFirst())
            {
                return createAmcLoginDataFromCursor(cursor);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }

    }

    /**
     * The choice between update and insert depends on the username alone; the object's own id
     * plays no part in it.
     */
    public static void updateOrInsertAmcLoginData(AmcLoginData amcLoginData) {
        SQLiteDatabase mSqLiteDatabase = AmcDatabaseAdapter.getDatabase();
    	AmcLoginData amcLoginDbData = getLoginDataByUsername(amcLoginData.getUsername());
        if(amcLoginDbData != null) {
        	String[] args = { String.valueOf( amcLoginDbData.getId() ) };
        	ContentValues content = createContentValuesFromAmcLoginData(amcLoginData);

            // Dropping the id keeps the update from overwriting the row key with the passed
            // object's id.
            content.remove( COLUMN_ID );

            if (!(mSqLiteDatabase instanceof SQLiteDatabase)) {
                mSqLiteDatabase.update( TABLE_NAME, content, COLUMN_ID + "=?", args );
            } else {
                SQLiteInstrumentation.update( mSqLiteDatabase, TABLE_NAME, content, COLUMN_ID + "=?", args );
            }

        } else {
            // No id is put here, so AUTOINCREMENT assigns one. insert returns that id, or -1 on
            // failure, and either value is stored on the object.
            ContentValues content = new ContentValues();
            content.put(COLUMN_USERNAME, amcLoginData.getUsername());
            content.put(COLUMN_REG_TOKEN, amcLoginData.getRegToken());

            long id;
            if (!(mSqLiteDatabase instanceof SQLiteDatabase)) {
                id = mSqLiteDatabase.insert( TABLE_NAME, null, content );
            } else {
                id = SQLiteInstrumentation.insert( mSqLiteDatabase, TABLE_NAME, null, content );
            }

            amcLoginData.setId( id );
        }
    }

    /**
     * Loads every row only to count them, and returns true when at least one login record exists.
     */
    public static boolean isAnyLogginData(){
        int count = 0;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = AmcDatabaseAdapter.getDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                c = db.query(TABLE_NAME, null, null, null, null, null, null);
            } else {
                c = SQLiteInstrumentation.query(db, TABLE_NAME, null, null, null, null, null, null);
            }
            count = c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count > 0;
    }
}
