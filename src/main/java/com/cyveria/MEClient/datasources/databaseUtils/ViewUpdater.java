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
        // whose sinceDBVersion lies after the old version, up to the new version, are replaced:
        // upgrading 60 to 62 rebuilds views marked 61 and 62.
        if (oldVersion < 58) {
            ViewCreator.createContractViews(db, ConversationContract.class);
        } else {
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                updateViews(db, version, ConversationContract.class);
            }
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
        // view need not exist yet.
        dropCurrentView(db, viewModel);
        ViewCreator.createSingleView(db, viewModel);
    }

    private static void dropCurrentView(SQLiteDatabase db, ViewModel viewModel) {
        String sql_command = "DROP VIEW IF EXISTS " + viewModel.getName();
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, sql_command);
        } else {
            db.execSQL(sql_command);
        }
    }
}
