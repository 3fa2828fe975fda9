package com.cyveria.MEClient.datasources;

import android.app.Application;

import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;

/**
 * Application class that initialises the database when the application starts.
 */
@SuppressWarnings({"unused", "ConstantConditions"})
public class DSAmcApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before any activity, service or receiver is created, so the database exists before
        // they use it. AmcDatabaseAdapter's helper runs both the schema creation and the upgrades.
        AmcDatabaseAdapter.initDatabase(this);
    }
}
