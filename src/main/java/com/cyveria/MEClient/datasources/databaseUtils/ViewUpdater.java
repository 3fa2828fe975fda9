package com.cyveria.MEClient.datasources.databaseUtils;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * Brings the database views up to date during a schema upgrade.
 */
public class ViewUpdater {
    public static void updateViews(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Below version 58 every contract view is created from scratch. From 58 on, only views
        // whose sinceDBVersion equals the new version are replaced: upgrading 60 to 62 rebuilds
        // views marked 62 and leaves those marked 61 alone.
        if (oldVersion < 58) {
            ViewCreator.createContractViews(db, ConversationContract.class);
        } else {
            updateViews(db, newVersion, ConversationContract.class);
        }
    }

    private static void updateViews(SQLiteDatabase db, int dbVersion, Class<ConversationContract> contractClass) {
        ContractModel contractModel = new ContractModel(contractClass);
        for (ViewModel viewModel : contractModel.getViews()) {
            if (viewModel.getSinceDBVersion() == dbVersion) {
                dropAndRecreateView(db, viewModel);
            }
        }
    }

    private static void dropAndRecreateView(SQLiteDatabase db, ViewModel viewModel) {
        // The old view is dropped first so the new one can be created under the same name. The
        // view must already exist here.
        dropCurrentView(db, viewModel);
        ViewCreator.createSingleView(db, viewModel);
    }

    private static void dropCurrentView(SQLiteDatabase db, ViewModel viewModel) {
        String sql_command = "DROP VIEW " + viewModel.getName();
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, sql_command);
        } else {
            db.execSQL(sql_command);
        }
    }
}
