package com.cyveria.MEClient.datasources.databaseUtils;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.datasources.contracts.ContractCollection;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * Utility that is used to create all triggers related for all
 * tables.
 */
public class TriggerCreator {

    /**
     * Creates triggers for all contracts.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     */
    public static void createTriggers(SQLiteDatabase database) {
        // Runs CREATE for every contract trigger without checking whether it exists. For existing
        // databases, TriggerUpdater skips triggers already present.
        for (Class<?> contract : ContractCollection.getContractList()) {
            createContractTriggers(database, contract);
        }
    }

    /**
     * Creates triggers related for some contract.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     */
    public static void createContractTriggers(SQLiteDatabase database,
                                             Class<?> contractClass) {

        ContractModel contractModel = new ContractModel(contractClass);
        for (TriggerModel trigger : contractModel.getTriggers()) {
            createSingleTrigger(database, trigger);
        }
    }

    /**
     * Creates single trigger.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     * @param triggerModel
     *            the trigger model that should be executed
     *            into current working database
     */
    public static void createSingleTrigger(SQLiteDatabase database,
                                           TriggerModel triggerModel) {
        // Triggers without a @TriggerRaw field have a null query and are skipped rather than
        // executed.
        if (triggerModel.getRawQuery() != null) {
            String sql = triggerModel.getRawQuery();

            // Because of the parameter type, only a null database takes the first branch; all
            // others use SQLiteInstrumentation.
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(database, sql);
            }
        }
    }
}
