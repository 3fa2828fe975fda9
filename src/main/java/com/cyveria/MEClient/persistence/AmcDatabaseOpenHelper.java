package com.cyveria.MEClient.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.databaseUtils.DataMigrator;
import com.cyveria.MEClient.datasources.contracts.ContactContract;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.cyveria.MEClient.datasources.contracts.MessageContract;
import com.cyveria.MEClient.datasources.databaseUtils.TriggerUpdater;
import com.cyveria.MEClient.datasources.databaseUtils.ViewUpdater;
import com.cyveria.MEClient.datasources.persistence.AmcDSDatabaseOpenHelper;
import com.cyveria.MEClient.datasources.tables.AmcLoginDataDatabase;
import com.cyveria.MEClient.datasources.tables.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.datasources.tables.CommandDatabase;
import com.cyveria.MEClient.datasources.tables.MessageRecipientsDatabase;
import com.cyveria.MEClient.datasources.tables.PictureContactDatabase;
import com.cyveria.MEClient.datasources.tables.PreferenceDatabase;
import com.cyveria.MEClient.datasources.tables.RecentContactDatabase;
import com.cyveria.MEClient.datasources.tables.RegistrationUserContactDatabase;
import com.cyveria.MEClient.datasources.tables.RegistrationUserContactStatusDatabase;
import com.cyveria.MEClient.datasources.tables.ReplyTemplateDatabase;
import com.cyveria.MEClient.datasources.tables.SiteDatabase;
import com.cyveria.MEClient.net.OutboundMessageDatabase;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfigurationDatabase;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * Creates and opens the app's SQLite database through the superclass helper. On every writable
 * open it turns on foreign key enforcement. On a version change it runs each contract's and
 * table's own upgrade routine in a fixed sequence, then rebuilds views. After that it deletes
 * leftover standalone database files and drops two obsolete tables.
 */
public class AmcDatabaseOpenHelper extends AmcDSDatabaseOpenHelper {
	/**
	 * Logger tagged "AMC"; in this class it is used only to mark the start of an upgrade.
	 */
	private final Logger logger;
	
	public AmcDatabaseOpenHelper(Context context) {
		super(context);
		logger = LoggerFactory.getInstance().get("AMC");
	}
	
	@Override
    public void onOpen(SQLiteDatabase db){
		super.onOpen(db);
        // SQLite foreign key enforcement is per connection and off by default, so it is set on
        // every open; read-only connections are skipped.
        if(!db.isReadOnly()){
            SQLiteInstrumentation.execSQL(db, "PRAGMA foreign_keys=ON;");
        }
    }
	
	/**
	 * Table creation is left entirely to the superclass.
	 */
	@Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.debug("onUpgrade");
    	// Each routine receives the old version and applies its own changes; the contracts, data
    	// migration and triggers run before the per-table upgrades.
    	MessageContract.onUpgrade(db, oldVersion, newVersion);
        ContactContract.onUpgrade(db, oldVersion, newVersion);
        ConversationContract.onUpgrade(db, oldVersion, newVersion);
        DataMigrator dataMigrator = new DataMigrator();
        dataMigrator.onUpgrade(db, oldVersion, newVersion);
        TriggerUpdater.updateTriggers(db);
        PhysicalUserDatabase.onUpgrade(db, oldVersion);
        MessagePersistenceController.upgradeTables(db, oldVersion);
        OutboundMessageDatabase.onUpgrade(db, oldVersion, newVersion);
        SiteDatabase.onUpgrade(db, oldVersion);
        RecentContactDatabase.onUpgrade(db, oldVersion, newVersion);
        CommandDatabase.onUpgrade(db, oldVersion);
        PreferenceDatabase.onUpgrade(db, oldVersion);
        ReplyTemplateDatabase.onUpgrade(db, oldVersion, newVersion);
        MessageRecipientsDatabase.onUpgrade(db, oldVersion);
        AmcMessageAssetsDatabase.onUpgrade(db, oldVersion, newVersion);
        PictureContactDatabase.onUpgrade(db, oldVersion, newVersion);
        RegistrationUserContactDatabase.onUpgrade(db, oldVersion);
        RegistrationUserContactStatusDatabase.onUpgrade(db, oldVersion);
        AmcLoginDataDatabase.onUpgrade(db, oldVersion);
        OnPremiseConfigurationDatabase.onUpgrade(db, oldVersion);
        //run last
        ViewUpdater.updateViews(db, oldVersion, newVersion);

        // remove old standalone databases
        String[] databaseList = helperContext.databaseList();
        // Only databases named exactly outboundHttp, outboundSms or message are deleted from the
        // context's database list; other names are left alone.
        for(int x = 0; x < databaseList.length; x++){
            if(databaseList[x].equals("outboundHttp") || databaseList[x].equals("outboundSms")
                    || databaseList[x].equals("message"))
                helperContext.deleteDatabase(databaseList[x]);
        }
        // Both branches drop the Chunk and outboundSms tables from the current database; IF EXISTS
        // makes this a no-op on databases that never had them.
        if(!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS Chunk");
            db.execSQL("DROP TABLE IF EXISTS outboundSms");
        }else {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Chunk");
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS outboundSms");
        }
    }
}
