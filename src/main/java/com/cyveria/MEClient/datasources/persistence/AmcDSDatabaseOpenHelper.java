/*
 * Builds the application's SQLite schema the first time the database file is opened. The
 * constructor registers a fixed database name and version with SQLiteOpenHelper, which opens or
 * creates the file on the first getWritableDatabase call. When no schema exists yet, it calls
 * onCreate. onCreate asks each table class to issue its CREATE statements against the handle it
 * receives. It then runs the generic table, view and trigger creators. onUpgrade is the callback
 * the framework uses instead when the stored version is lower than DATABASE_VERSION.
 */
package com.cyveria.MEClient.datasources.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyveria.MEClient.datasources.databaseUtils.TableCreator;
import com.cyveria.MEClient.datasources.databaseUtils.TriggerCreator;
import com.cyveria.MEClient.datasources.databaseUtils.ViewCreator;
import com.cyveria.MEClient.datasources.tables.AmcLoginDataDatabase;
import com.cyveria.MEClient.datasources.tables.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.datasources.tables.CommandDatabase;
import com.cyveria.MEClient.datasources.tables.MessageDatabase;
import com.cyveria.MEClient.datasources.tables.MessageRecipientsDatabase;
import com.cyveria.MEClient.datasources.tables.OnPremiseConfigurationDatabaseBase;
import com.cyveria.MEClient.datasources.tables.OutboundMessageDatabase;
import com.cyveria.MEClient.datasources.tables.PhysicalUserDatabase;
import com.cyveria.MEClient.datasources.tables.PictureContactDatabase;
import com.cyveria.MEClient.datasources.tables.PreferenceDatabase;
import com.cyveria.MEClient.datasources.tables.RecentContactDatabase;
import com.cyveria.MEClient.datasources.tables.RegistrationUserContactDatabase;
import com.cyveria.MEClient.datasources.tables.RegistrationUserContactStatusDatabase;
import com.cyveria.MEClient.datasources.tables.ReplyTemplateDatabase;
import com.cyveria.MEClient.datasources.tables.SiteDatabase;

public class AmcDSDatabaseOpenHelper extends SQLiteOpenHelper {


    /** The helper context. */
    protected Context helperContext;

    /** Database name. */
    public static final String DATABASE_NAME = "AMC";

    /** Database version. */
    private static final int DATABASE_VERSION = 63;

    /**
     * Constructor with initialization.
     * 
     * @param context the context
     */
    public AmcDSDatabaseOpenHelper(Context context) {
        // SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file when it
        // is first opened, and chooses between onCreate and onUpgrade from that comparison. The
        // null factory selects the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        helperContext = context;
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper runs onCreate inside a transaction. An exception from any of these
        // statements rolls back the whole schema, and the version is not recorded, so creation is
        // tried again on the next open.
        ReplyTemplateDatabase.createTables(database);
        OutboundMessageDatabase.createTables(database);
        MessageDatabase.createTables(database);
        PhysicalUserDatabase.createTables(database);
        SiteDatabase.createTables(database);
        RecentContactDatabase.createTables(database);
        CommandDatabase.createTables(database);
        PreferenceDatabase.createTables(database);
        MessageRecipientsDatabase.createTables(database);
        AmcMessageAssetsDatabase.createTables(database);
        PictureContactDatabase.createTables(database);
        RegistrationUserContactDatabase.createTables(database);
        RegistrationUserContactStatusDatabase.createTables(database);
        AmcLoginDataDatabase.createTables(database);
        OnPremiseConfigurationDatabaseBase.createTables(database);
        // The generic creators run after every table class. A SQLite trigger must name a table
        // that already exists, so moving TriggerCreator above the table creation could make its
        // statements fail.
        TableCreator.createTables(database);
        ViewCreator.createViews(database);
        TriggerCreator.createTriggers(database);

    }

    /**
     * {@inheritDoc}
     * 
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Function body is empty.
    }
}
