/*
 * Opens the database through AmcDatabaseOpenHelper and stores the writable handle in the inherited
 * static database field.
 */
package com.cyveria.MEClient.persistence;

import android.content.Context;

import com.cyveria.MEClient.datasources.persistence.AmcDSDatabaseAdapter;

public class AmcDatabaseAdapter extends AmcDSDatabaseAdapter {
    private AmcDatabaseAdapter() {}

    public static void initDatabase(Context context) {
        AmcDatabaseOpenHelper helper = new AmcDatabaseOpenHelper(context);
        database = helper.getWritableDatabase();
    }
}
