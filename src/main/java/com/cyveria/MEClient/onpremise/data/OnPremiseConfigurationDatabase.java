/*
 * Stores and reads on-premise configurations through the app's content provider, one row per pair
 * of physical user id and registration id. Reads build OnPremiseConfigurationImmutable objects
 * from cursor rows, and writes flatten any OnPremiseConfiguration into ContentValues with the same
 * column names, so createServiceConfigurationFromCursor and createContentValuesFromConfiguration
 * must stay in step. Reads use the resolver of AmcApplication, while every delete, insert and
 * update uses appContext, so initialize must run before any write method.
 */
package com.cyveria.MEClient.onpremise.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.datasources.tables.OnPremiseConfigurationDatabaseBase;
import com.cyveria.MEClient.persistence.AmcContentProvider;

import java.util.ArrayList;
import java.util.List;

public class OnPremiseConfigurationDatabase extends OnPremiseConfigurationDatabaseBase {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking; the private constructor keeps this the only instance.
     */
    private static volatile OnPremiseConfigurationDatabase instance = new OnPremiseConfigurationDatabase();
    /**
     * Null until initialize runs; only the application context is kept, so a short-lived context
     * passed in is not retained.
     */
    private static Context appContext;

    private OnPremiseConfigurationDatabase() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static OnPremiseConfigurationDatabase getInstance() {
        return instance;
    }

    /**
     * Runs the inherited createTables for any database older than version 63, so upgrading from 62
     * creates the tables while upgrading from 63 or later leaves them as they are.
     */
    public static void onUpgrade(SQLiteDatabase mDatabase, int oldVersion) {
        if (oldVersion < 63) {
            createTables(mDatabase);
        }
    }


    /**
     * Returns every row for the user in cursor order, as immutable objects; the list is empty,
     * never null, when there are no rows or the query gives no cursor.
     */
    public List<OnPremiseConfiguration> getServiceConfigurationForUser(long physicalUserId) {
        List<OnPremiseConfiguration> configurations = new ArrayList<>();
        String selection = "physicalUserId=?";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = Long.toString(physicalUserId);
        Cursor cursor = AmcApplication.getInstance().getContentResolver().query(AmcContentProvider.ON_PREMISE_CONFIGURATION, null, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                // moveToFirst is false on an empty result, so the do-while only runs when at least
                // one row exists.
                if (cursor.moveToFirst()) {
                    do {
                        configurations.add(createServiceConfigurationFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return configurations;
    }

    /**
     * Looks up one row by user and registration id; if several rows match, only the first in
     * cursor order is returned, and null means no match or no cursor.
     */
    public OnPremiseConfiguration getServiceConfiguration(long physicalUserId, String regId) {
        String selection = "physicalUserId=? AND reg_id=?";
        String[] selectionArgs = new String[2];
        selectionArgs[0] = Long.toString(physicalUserId);
        selectionArgs[1] = regId;
        Cursor cursor = AmcApplication.getInstance().getContentResolver().query(AmcContentProvider.ON_PREMISE_CONFIGURATION, null, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed on this path too.
                    return createServiceConfigurationFromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads the current cursor row; integer flags count as true when greater than zero, and the
     * push_address column supplies the MQTT topic.
     */
    private OnPremiseConfiguration createServiceConfigurationFromCursor(Cursor cursor) {
        final int colId = cursor.getColumnIndex("_id");
        final int colPhysicalUserId = cursor.getColumnIndex("physicalUserId");
        final int colRegId = cursor.getColumnIndex("reg_id");
        final int colRetryCount = cursor.getColumnIndex("retry_count");
        final int colLastSuccess = cursor.getColumnIndex("retry_last_success");
        final int colLastAttempt = cursor.getColumnIndex("retry_last_attempt");
        final int colRetryStatus = cursor.getColumnIndex("retry_status");
        final int colRetryStart = cursor.getColumnIndex("retry_start");
        final int colPushType = cursor.getColumnIndex("push_type");
        final int colMqttTopic = cursor.getColumnIndex("push_address");
        final int colMqttClientId = cursor.getColumnIndex("mqtt_client_id");
        final int colMqttUsername = cursor.getColumnIndex("mqtt_username");
        final int colMqttPassword = cursor.getColumnIndex("mqtt_password");
        final int colMqttHost = cursor.getColumnIndex("mqtt_host");
        final int colMqttQos = cursor.getColumnIndex("mqtt_qos");
        final int colIsMqttEnabled = cursor.getColumnIndex("mqtt_enabled");
        final int colIsUpdateRequested = cursor.getColumnIndex("is_update_requested");
        int id = cursor.getInt(colId);
        long userId = cursor.getLong(colPhysicalUserId);
        String regId = cursor.getString(colRegId);
        int retryCount = cursor.getInt(colRetryCount);
        long lastSuccess = cursor.getLong(colLastSuccess);
        long lastRetryAttempt = cursor.getLong(colLastAttempt);
        String retryStatus = cursor.getString(colRetryStatus);
        long retryStart = cursor.getLong(colRetryStart);
        String pushType = cursor.getString(colPushType);
        String mqttTopic = cursor.getString(colMqttTopic);
        String mqttClientId = cursor.getString(colMqttClientId);
        String mqttUsername = cursor.getString(colMqttUsername);
        String mqttPassword = cursor.getString(colMqttPassword);
        String mqttHost = cursor.getString(colMqttHost);
        int mqttQos = cursor.getInt(colMqttQos);
        boolean isMqttEnabled = cursor.getInt(colIsMqttEnabled) > 0;
        boolean isUpdateRequested = cursor.getInt(colIsUpdateRequested) > 0;

        return new OnPremiseConfigurationImmutable(id, userId, regId, mqttTopic, mqttHost, mqttClientId, mqttUsername,
                mqttPassword, mqttQos, isMqttEnabled, isUpdateRequested, pushType, retryStatus, retryCount, lastSuccess, lastRetryAttempt, retryStart);
    }

    /**
     * Returns true when at least one row for this user and registration id was removed.
     */
    public boolean deleteServiceConfiguration(long physicalUserId, String regId) {
        String selection = "physicalUserId=? AND reg_id=?";
        String[] selectionArgs = new String[2];
        selectionArgs[0] = Long.toString(physicalUserId);
        selectionArgs[1] = regId;
        int deleteCount = appContext.getContentResolver().delete(AmcContentProvider.ON_PREMISE_CONFIGURATION, selection, selectionArgs);
        return deleteCount > 0;
    }

    /**
     * Deletes every row of the user; false means the user had none.
     */
    public boolean deleteServiceConfigurationsForUser(long physicalUserId) {
        String selection = "physicalUserId=?";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = Long.toString(physicalUserId);
        int deleteCount = appContext.getContentResolver().delete(AmcContentProvider.ON_PREMISE_CONFIGURATION, selection, selectionArgs);
        return deleteCount > 0;
    }

    /**
     * Upserts by physical user id and registration id. If a row exists it is updated by its _id,
     * and the result says whether a row changed. Otherwise the argument is inserted and true is
     * returned without checking the insert result.
     */
    public boolean putServiceConfiguration(OnPremiseConfiguration configuration) {
        OnPremiseConfiguration serviceConfiguration = getServiceConfiguration(configuration.getPhysicalUserId(), configuration.getRegistrationId());
        if (serviceConfiguration != null) {
            // Starting from the stored row keeps its _id, physicalUserId and reg_id, so the
            // argument's id is ignored: a fresh OnPremiseConfigurationImpl with id 0 matching a
            // stored row with _id 5 still updates row 5.
            ContentValues values = createContentValuesFromConfiguration(serviceConfiguration);
            updateContentValues(values, configuration);
            String selection = "_id=?";
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(serviceConfiguration.getId());
            return appContext.getContentResolver().update(AmcContentProvider.ON_PREMISE_CONFIGURATION, values, selection, selectionArgs) > 0;
        } else {
            ContentValues values = createContentValuesFromConfiguration(configuration);
            // Dropping _id lets the provider assign the key; otherwise the argument's id, 0 for a
            // fresh OnPremiseConfigurationImpl, would be sent with the insert.
            values.remove("_id");
            appContext.getContentResolver().insert(AmcContentProvider.ON_PREMISE_CONFIGURATION, values);
        }
        return true;
    }

    /**
     * Passing no selection deletes every row, for all users.
     */
    public void deleteAllConfigurations() {
        appContext.getContentResolver().delete(AmcContentProvider.ON_PREMISE_CONFIGURATION, null, null);
    }

    /**
     * Issues one update per row of the user, keyed by _id, writing back every column just read
     * with only push_type replaced; a user with no rows causes no writes.
     */
    public void updatePushType(long physicalUserId, String pushType) {
        List<OnPremiseConfiguration> configurations = getServiceConfigurationForUser(physicalUserId);
        if (configurations != null && configurations.size() > 0) {
            for (OnPremiseConfiguration configuration : configurations) {
                ContentValues values = createContentValuesFromConfiguration(configuration);
                values.put("push_type", pushType);
                String selection = "_id=?";
                String[] selectionArgs = new String[1];
                selectionArgs[0] = Integer.toString(configuration.getId());
                appContext.getContentResolver().update(AmcContentProvider.ON_PREMISE_CONFIGURATION, values, selection, selectionArgs);
            }
        }
    }

    /**
     * Overwrites every column except the key columns _id, physicalUserId and reg_id, which
     * putServiceConfiguration keeps from the stored row; a column added to the table must be added
     * here as well as in createContentValuesFromConfiguration.
     */
    private void updateContentValues(ContentValues values, OnPremiseConfiguration configuration) {
        values.put("push_type", configuration.getPushType());
        values.put("retry_count", configuration.getRetryCount());
        values.put("retry_last_success", configuration.getLastSuccessTimestamp());
        values.put("retry_last_attempt", configuration.getLastRetryTimestamp());
        values.put("retry_start", configuration.getRetryStartTimestamp());
        values.put("retry_status", configuration.getRetryStatus());
        values.put("push_address", configuration.getMqttTopic());
        values.put("mqtt_host", configuration.getMqttHost());
        values.put("mqtt_client_id", configuration.getMqttClientId());
        values.put("mqtt_username", configuration.getMqttUsername());
        values.put("mqtt_password", configuration.getMqttPassword());
        values.put("mqtt_qos", configuration.getMqttQualityOfService());
        values.put("mqtt_enabled", configuration.isMqttEnabled() ? 1 : 0);
        values.put("is_update_requested", configuration.isUpdateRequested() ? 1 : 0);
    }

    /**
     * Inverse of createServiceConfigurationFromCursor: the MQTT topic goes to push_address and
     * booleans become 1 or 0, so they read back as true only when set.
     */
    private ContentValues createContentValuesFromConfiguration(OnPremiseConfiguration configuration) {
        ContentValues values = new ContentValues();
        values.put("_id", configuration.getId());
        values.put("physicalUserId", configuration.getPhysicalUserId());
        values.put("reg_id", configuration.getRegistrationId());
        values.put("push_type", configuration.getPushType());
        values.put("retry_count", configuration.getRetryCount());
        values.put("retry_last_success", configuration.getLastSuccessTimestamp());
        values.put("retry_last_attempt", configuration.getLastRetryTimestamp());
        values.put("retry_start", configuration.getRetryStartTimestamp());
        values.put("retry_status", configuration.getRetryStatus());
        values.put("push_address", configuration.getMqttTopic());
        values.put("mqtt_host", configuration.getMqttHost());
        values.put("mqtt_client_id", configuration.getMqttClientId());
        values.put("mqtt_username", configuration.getMqttUsername());
        values.put("mqtt_password", configuration.getMqttPassword());
        values.put("mqtt_qos", configuration.getMqttQualityOfService());
        values.put("mqtt_enabled", configuration.isMqttEnabled() ? 1 : 0);
        values.put("is_update_requested", configuration.isUpdateRequested() ? 1 : 0);

        return values;
    }
}
