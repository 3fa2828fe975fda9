/*
 * Creates and migrates the PictureContact table, which keeps picture data as a BLOB alongside a
 * URL, timestamp, site, pager id and owning physicalUserId. Column names come from
 * PictureContactColumns. onUpgrade either builds the full table or appends the columns an older
 * schema lacks. Its physicalUserId step goes through PhysicalUserDatabase.addReferenceToTable.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class PictureContactDatabase {

    private static final String TABLE_NAME = "PictureContact";

    /**
     * Below 48 the whole table is created, so the current schema comes from createTables alone.
     * From 48 on, each block above oldVersion runs, oldest first. For oldVersion 51, the 49 and 50
     * blocks are skipped, then TimeStamp (52) and Picture (53) are added.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < 48) {
            createTables(database);
        } else {
            if (oldVersion < 49) {
                // The literal here matches TABLE_NAME. Every existing row is given physicalUserId
                // 1.
                PhysicalUserDatabase.addReferenceToTable(database, "PictureContact");

            }
            // PictureUrl arrives as TEXT. Existing rows read NULL until a URL is written.
            if (oldVersion < 50) {
                if (!(database instanceof SQLiteDatabase)){
                    database.execSQL("ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + PictureContactColumns.COLUMN_URL + " TEXT");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + PictureContactColumns.COLUMN_URL + " TEXT"
                    );
                }
            }
            if (oldVersion < 52) {
                if (!(database instanceof SQLiteDatabase)){
                    database.execSQL("ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + PictureContactColumns.COLUMN_TIMESTAMP + " INTEGER");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + PictureContactColumns.COLUMN_TIMESTAMP + " INTEGER"
                    );
                }
            }
            // Picture is a BLOB column. Rows that existed before this step read NULL in it.
            if (oldVersion < 53) {
                if (!(database instanceof SQLiteDatabase)){
                    database.execSQL("ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + PictureContactColumns.COLUMN_PICTURE + " BLOB");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + PictureContactColumns.COLUMN_PICTURE + " BLOB"
                    );
                }
            }
        }
    }


    /**
     * Lists every column the upgrade steps add, so a fresh table and an upgraded one hold the same
     * set. The upgraded one has its added columns at the end. No IF NOT EXISTS, so this throws if
     * PictureContact is already present.
     */
    public static void createTables(SQLiteDatabase database) {
        // The negated instanceof is false for any non-null database, so the SQLiteInstrumentation
        // branch below is the one that runs.
        if (!(database instanceof SQLiteDatabase)){
            database.execSQL("CREATE TABLE " + TABLE_NAME
                            + " ("
                            + PictureContactColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + PictureContactColumns.COLUMN_SITE_ID + " TEXT, "
                            + PictureContactColumns.COLUMN_PAGER_ID + " TEXT, "
                            + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER,"
                            + PictureContactColumns.COLUMN_URL + " TEXT,"
                            + PictureContactColumns.COLUMN_PICTURE + " BLOB,"
                            + PictureContactColumns.COLUMN_TIMESTAMP + " INTEGER"
                            + ")"
            );
        }else {
            SQLiteInstrumentation.execSQL(database, "CREATE TABLE " + TABLE_NAME
                            + " ("
                            + PictureContactColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + PictureContactColumns.COLUMN_SITE_ID + " TEXT, "
                            + PictureContactColumns.COLUMN_PAGER_ID + " TEXT, "
                            + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER,"
                            + PictureContactColumns.COLUMN_URL + " TEXT,"
                            + PictureContactColumns.COLUMN_PICTURE + " BLOB,"
                            + PictureContactColumns.COLUMN_TIMESTAMP + " INTEGER"
                            + ")"
            );
        }
    }
}
