package com.cyveria.MEClient.datasources.databaseUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.datasources.contracts.ContractCollection;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that provides functionality of triggers update.
 * The main purpose of it is to check whether there is such trigger
 * in database or not.
 * It is recommended to use it in {@code onUpgrade(...)} method of the
 * {@link android.database.sqlite.SQLiteOpenHelper}.
 */
public class TriggerUpdater {

    /**
     * Method executed from
     * {@link android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)}
     * that updates all contract triggers into working {@see @link SQLiteDatabase}.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     */
    public static void updateTriggers(SQLiteDatabase database) {
        // Only adds triggers that are missing; it never drops or replaces existing ones.
        for (Class<?> contract : ContractCollection.getContractList()) {
            createContractTriggers(database, contract);
        }
    }

    /**
     * Method executed from {@link #updateTriggers(android.database.sqlite.SQLiteDatabase)}
     * that updates concrete contracts triggers into working {@see @link SQLiteDatabase}.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     */
    public static void createContractTriggers(SQLiteDatabase database,
                                              Class<?> contractClass) {

        // Existing trigger names are read once per contract, before any are created.
        ContractModel contractModel = new ContractModel(contractClass);
        List<String> currentTriggers = getCurrentTriggers(database);

        for (TriggerModel trigger : contractModel.getTriggers()) {
            // Presence is judged by exact, case-sensitive name only. A changed body under an
            // existing name is not applied, and a trigger without a @TriggerName field is always
            // created.
            if (currentTriggers.contains(trigger.getName())) {
                continue;
            }

            createTrigger(database, trigger);
        }
    }

    /**
     * Method executed from {@link #createContractTriggers(android.database.sqlite.SQLiteDatabase, Class)}
     * that returns the names of the triggers existing in database.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     */
    private static List<String> getCurrentTriggers(SQLiteDatabase database) {

        List<String> triggerNames = new ArrayList<String>();
        Cursor cursor = null;
        try {
            if (!(database instanceof SQLiteDatabase)) {
                // Lists the triggers of the whole database, not just those on this contract's
                // tables.
                cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'", null);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(database, "SELECT name FROM sqlite_master WHERE type = 'trigger'", null);
            }
            // An empty result leaves the list empty. The finally block closes the cursor even if
            // reading throws.
            if(cursor.moveToFirst()) {
                do {
                    triggerNames.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return triggerNames;
    }

    /**
     * Method executed from {@link #createContractTriggers(android.database.sqlite.SQLiteDatabase, Class)}
     * that creates trigger in database.
     * @param database {@see @link SQLiteDatabase}
     *            working SQLiteDatabase
     */
    private static void createTrigger(SQLiteDatabase database,
                                      TriggerModel triggerModel) {

        String sql = triggerModel.getRawQuery();
        if (sql == null) {
            return;
        }

        // Non-null databases always go through SQLiteInstrumentation.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(database, sql);
        }
    }


}
