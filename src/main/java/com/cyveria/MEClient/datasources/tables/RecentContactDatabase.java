/*
 * Creates and migrates the RecentContact table, whose rows carry names, department, group,
 * publisher id, type, roles, picture URL, server contact id, a last-used time and an owning
 * physicalUserId. Old enough schemas are dropped and rebuilt empty, while newer ones get columns
 * appended. Column names come from RecentContactColumns. The user link comes from
 * PhysicalUserDatabase.addReferenceToTable.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class RecentContactDatabase {
    public static final String TABLE_NAME = "RecentContact";

    /**
     * Below 37 the table is dropped and recreated, so every stored row is lost. From 37 on it is
     * altered in place, oldest step first. For oldVersion 45, the 44 block is skipped.
     * physicalUserId is then added with value 1 (49), followed by PictureUrl and ContactId (50).
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < 37) {
            if (!(database instanceof SQLiteDatabase)){
                // IF EXISTS lets the drop succeed even when no table exists. That guarantees
                // createTables below never meets an existing RecentContact.
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            }else {
                SQLiteInstrumentation.execSQL(database, "DROP TABLE IF EXISTS " + TABLE_NAME);
            }
            createTables(database);
        } else {
            // ContactType and ContactRoles form one step. If the first ALTER throws, the second is
            // not attempted.
            if (oldVersion < 44) {
                if (!(database instanceof SQLiteDatabase)){
                    database.execSQL("ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + RecentContactColumns.COLUMN_CONTACT_TYPE + " INTEGER");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                                    + " ADD COLUMN " + RecentContactColumns.COLUMN_CONTACT_TYPE + " INTEGER"
                    );
                }

                if (!(database instanceof SQLiteDatabase)){
                    database.execSQL("ALTER TABLE " + TABLE_NAME
                            + " ADD COLUMN " + RecentContactColumns.COLUMN_CONTACT_ROLES + " TEXT");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                                    + " ADD COLUMN " + RecentContactColumns.COLUMN_CONTACT_ROLES + " TEXT"
                    ); }
            }

            // Sets physicalUserId to 1 on every row present at this point.
            if (oldVersion < 49) {
                PhysicalUserDatabase.addReferenceToTable(database, TABLE_NAME);
            }
            // These two columns land after physicalUserId in an upgraded table. createTables puts
            // physicalUserId last, so column order differs between the two paths.
            if (oldVersion < 50) {
                if (!(database instanceof SQLiteDatabase)){
                database.execSQL("ALTER TABLE " + TABLE_NAME
                        + " ADD COLUMN " + RecentContactColumns.COLUMN_PICTURE_URL + " TEXT");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                                    + " ADD COLUMN " + RecentContactColumns.COLUMN_PICTURE_URL + " TEXT"
                    ); }
                if (!(database instanceof SQLiteDatabase)){
                database.execSQL("ALTER TABLE " + TABLE_NAME
                        + " ADD COLUMN " + RecentContactColumns.COLUMN_SERVER_CONTACT_ID + " TEXT");
                }else {
                    SQLiteInstrumentation.execSQL(database, "ALTER TABLE " + TABLE_NAME
                                    + " ADD COLUMN " + RecentContactColumns.COLUMN_SERVER_CONTACT_ID + " TEXT"
                    ); }
            }
        }
    }


    /**
     * Builds the full current schema in one statement. It throws if RecentContact exists, which is
     * why the rebuild path in onUpgrade drops it first.
     */
    public static void createTables(SQLiteDatabase database) {
        // False for any non-null database, so the SQLiteInstrumentation branch is the one that
        // runs.
        if (!(database instanceof SQLiteDatabase)){
            database.execSQL("CREATE TABLE " + TABLE_NAME
                            + " ("
                            + RecentContactColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + RecentContactColumns.COLUMN_SITE_ID + " TEXT, "
                            + RecentContactColumns.COLUMN_PAGER_ID + " TEXT, "
                            + RecentContactColumns.COLUMN_DEPARTMENT + " TEXT, "
                            + RecentContactColumns.COLUMN_LAST_USED_DATE + " INTEGER, "
                            + RecentContactColumns.COLUMN_FIRST_NAME + " TEXT,"
                            + RecentContactColumns.COLUMN_LAST_NAME + " TEXT, "
                            + RecentContactColumns.COLUMN_GROUP + " TEXT, "
                            + RecentContactColumns.COLUMN_PUBLISHER_ID + " TEXT, "
                            + RecentContactColumns.COLUMN_CONTACT_TYPE + " INTEGER, "
                            + RecentContactColumns.COLUMN_CONTACT_ROLES + " TEXT, "
                            + RecentContactColumns.COLUMN_PICTURE_URL + " TEXT, "
                            + RecentContactColumns.COLUMN_SERVER_CONTACT_ID + " TEXT, "
                            + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER"
                            + ")"
            );
        }else {
            SQLiteInstrumentation.execSQL(database, "CREATE TABLE " + TABLE_NAME
                            + " ("
                            + RecentContactColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + RecentContactColumns.COLUMN_SITE_ID + " TEXT, "
                            + RecentContactColumns.COLUMN_PAGER_ID + " TEXT, "
                            + RecentContactColumns.COLUMN_DEPARTMENT + " TEXT, "
                            + RecentContactColumns.COLUMN_LAST_USED_DATE + " INTEGER, "
                            + RecentContactColumns.COLUMN_FIRST_NAME + " TEXT,"
                            + RecentContactColumns.COLUMN_LAST_NAME + " TEXT, "
                            + RecentContactColumns.COLUMN_GROUP + " TEXT, "
                            + RecentContactColumns.COLUMN_PUBLISHER_ID + " TEXT, "
                            + RecentContactColumns.COLUMN_CONTACT_TYPE + " INTEGER, "
                            + RecentContactColumns.COLUMN_CONTACT_ROLES + " TEXT, "
                            + RecentContactColumns.COLUMN_PICTURE_URL + " TEXT, "
                            + RecentContactColumns.COLUMN_SERVER_CONTACT_ID + " TEXT, "
                            + PhysicalUserDatabase.COLUMN_PHYSICAL_USER_ID + " INTEGER"
                            + ")"
            );
        }
    }
}
