/*
 * Creates the OnPremiseConfiguration table, whose rows carry a physicalUserId, push and MQTT
 * settings, and retry bookkeeping. The nested Column interface holds the column names.
 * createTables assembles the statement once and runs it through instrumentation or directly.
 */
package com.cyveria.MEClient.datasources.tables;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class OnPremiseConfigurationDatabaseBase {
    private static final String TAG = "OPNDatabase";

    public static final String TABLE_NAME = "OnPremiseConfiguration";

    /**
     * IF NOT EXISTS makes a repeat call a no-op instead of an error, but it also leaves an
     * existing table's columns unchanged. The defaults give inserts that omit them mqtt_enabled 0,
     * mqtt_qos 1, and zero retry counts and timestamps.
     */
    public static void createTables(SQLiteDatabase database) {
        String sql = "CREATE TABLE if not exists " + TABLE_NAME
                + " (" + Column.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Column.PHYS_ID + " INTEGER, "
                + Column.REGISTRATION_ID + " TEXT, "
                + Column.MQTT_ENABLED + " INTEGER DEFAULT 0, "
                + Column.PUSH_ADDRESS + " TEXT, "
                + Column.MQTT_HOST + " TEXT, "
                + Column.MQTT_CLIENT_ID + " TEXT, "
                + Column.MQTT_USERNAME + " TEXT, "
                + Column.MQTT_PASSWORD + " TEXT, "
                + Column.MQTT_QOS + " INTEGER DEFAULT 1, "
                + Column.PUSH_TYPE + " TEXT, "
                + Column.RETRY_STATUS + " TEXT, "
                + Column.RETRY_COUNT + " INTEGER DEFAULT 0,"
                + Column.RETRY_LAST_SUCCESS + " INTEGER DEFAULT 0,"
                + Column.RETRY_LAST_ATTEMPT + " INTEGER DEFAULT 0,"
                + Column.RETRY_START + " INTEGER DEFAULT 0, "
                + Column.IS_UPDATE_REQUESTED + " INTEGER DEFAULT 0"
                + ")";

        // True for any non-null database, so the instrumented execSQL is the path taken in
        // practice.
        if (database instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, sql);
        } else {
            database.execSQL(sql);
        }
    }

    /**
     * Interface fields are implicitly public static final, so Column.X works as a compile-time
     * constant in queries outside this class.
     */
    public interface Column {
        String ID = "_id";
        String PHYS_ID = "physicalUserId";
        String REGISTRATION_ID = "reg_id";
        String MQTT_ENABLED = "mqtt_enabled";
        String PUSH_ADDRESS = "push_address";
        String MQTT_HOST = "mqtt_host";
        String MQTT_CLIENT_ID = "mqtt_client_id";
        String MQTT_USERNAME = "mqtt_username";
        String MQTT_PASSWORD = "mqtt_password";
        String MQTT_QOS = "mqtt_qos";
        String PUSH_TYPE = "push_type";


        String RETRY_STATUS = "retry_status";
        String RETRY_COUNT = "retry_count";
        String RETRY_LAST_SUCCESS = "retry_last_success";
        String RETRY_LAST_ATTEMPT = "retry_last_attempt";
        String RETRY_START = "retry_start";
        String IS_UPDATE_REQUESTED = "is_update_requested";
    }
}
