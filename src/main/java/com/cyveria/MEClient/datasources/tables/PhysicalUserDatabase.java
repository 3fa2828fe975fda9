/*
 * Defines the physicalUser table and the physicalUserId column name that other tables use to tie
 * their rows to a user. addReferenceToTable is the shared migration step that other table classes
 * call: it adds that column and assigns existing rows to user 1. createTables builds the user
 * table itself. A lazily created singleton is also exposed.
 */
package com.cyveria.MEClient.datasources.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class PhysicalUserDatabase {
    private static final String TAG = "PhysicalUserDatabase";
    private static final Logger logger = LoggerFactory.getInstance(TAG);
    /**
     * volatile so that double-checked locking in getInstance never publishes a partly constructed
     * object to another thread.
     */
    private static volatile PhysicalUserDatabase instance;

    private Context context;

    public static final String PHYSICAL_USER_TABLE = "physicalUser";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PHYSICAL_USER_ID = "physicalUserId";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_IS_REG_PROCESS_PASSED = "isRegistrationProcessPassed";

    private PhysicalUserDatabase(Context context) {
        logger.info("new PhysicalUserDatabase");
        this.context = context;
    }

    /**
     * The first check skips the lock once the instance exists. The second check inside the lock
     * stops two threads from both constructing one. The instance is built with a null Context.
     */
    public static PhysicalUserDatabase getInstance() {
        if (instance == null) {
            synchronized (PhysicalUserDatabase.class) {
                if (instance == null) {
                    instance = new PhysicalUserDatabase(null);
                }
            }
        }
        return instance;
    }


    /**
     * Precondition: tableName exists and lacks physicalUserId. Otherwise the ALTER throws and the
     * UPDATE never runs. The column name is written literally here, so it must stay equal to
     * COLUMN_PHYSICAL_USER_ID.
     */
    public static void addReferenceToTable(SQLiteDatabase database, String tableName) {
        logger.info("addReferenceToTable");
        String sql = "ALTER TABLE " + tableName + " ADD COLUMN physicalUserId INTEGER";
        if (!(database instanceof SQLiteDatabase)){
            database.execSQL(sql);
        }else {
            SQLiteInstrumentation.execSQL(database, sql);
        }
        // Assigns every row present at upgrade time to physical user 1. Rows inserted later carry
        // whatever their own insert supplies.
        sql = "UPDATE " + tableName + " SET physicalUserId=" + 1;
        if (!(database instanceof SQLiteDatabase)){
            database.execSQL(sql);
        }else {
            SQLiteInstrumentation.execSQL(database, sql);
        }
    }

    /**
     * This table has no physicalUserId column; its own _id is the key. Without IF NOT EXISTS, the
     * call throws if physicalUser already exists.
     */
    public static void createTables(SQLiteDatabase database) {
        String sql = "CREATE TABLE " + PHYSICAL_USER_TABLE
                + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_USERNAME + " TEXT, "
                + COLUMN_IS_REG_PROCESS_PASSED + " INTEGER"
                + ")";
        if (!(database instanceof SQLiteDatabase)){
            database.execSQL(sql);
        }else {
            SQLiteInstrumentation.execSQL(database, sql);
        }
    }

}
