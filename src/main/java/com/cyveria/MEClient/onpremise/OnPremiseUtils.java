/*
 * Helpers that build this device's MQTT identity from preferences and rebuild the stored
 * on-premise configurations. getDeviceClientId reads the global physical device id, and
 * getDeviceTopic puts that id into TOPIC_TEMPLATE. updateDatabase replaces all of a user's
 * configuration rows with one row per registration, built from site preferences and those two
 * values. isConfiguredForOnPremise reports whether the current push type is one of the two
 * on-premise types.
 */
package com.cyveria.MEClient.onpremise;

import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Preferences.SettingDefs;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfigurationImmutable;
import com.cyveria.MEClient.onpremise.data.OnPremiseDataBus;
import com.cyveria.MEClient.v40.registration.AmcRegistration;

import java.util.ArrayList;
import java.util.List;

public class OnPremiseUtils {

    public static final String ON_PREMISE_ONLY_PUSH_TYPE = "OnPremise.Only";
    public static final String ON_PREMISE_PUSH_TYPE = "OnPremise.Standard";
    public static final String TOPIC_TEMPLATE = "snf/android/%s";

    public static String getDeviceTopic() {
        // For example, a device id of abc123 gives the topic snf/android/abc123.
        return String.format(TOPIC_TEMPLATE, getDeviceClientId());
    }

    public static String getDeviceClientId() {
        String deviceClientId = PreferenceManager.getInstance().getGlobalString("physicalDeviceID", null);
        // Throws instead of returning an empty id, so no configuration is built with an empty
        // client id or topic.
        if (TextUtils.isEmpty(deviceClientId)) {
            throw new IllegalStateException("Failed to obtain device physical id");
        }
        return deviceClientId;
    }

    public static void updateDatabase(PhysicalUser physicalUser) {

        OnPremiseDataBus dataBus = OnPremiseDataBus.Instance.getSync();
        // All of the user's rows are deleted before the new ones are written, so registrations
        // that no longer exist leave no rows behind.
        dataBus.deleteAllConfigurations(OnPremiseDataBus.Instance.createRequest(physicalUser));

        List<OnPremiseConfiguration> rows = new ArrayList<>();

        // One row per registration, so an empty registration list leaves the user with no rows.
        // Each setting is read per site id and falls back to its listed default when the site has
        // none.
        for (AmcRegistration ar : physicalUser.getRegistrationData().getRegistrations()) {
            String mqttUsername = PreferenceManager.getInstance().getString(ar.getSiteId(), "OnPremise.Mqtt.Username", "MQTT_USERNAME_PLACEHOLDER");
            String mqttPassword = PreferenceManager.getInstance().getString(ar.getSiteId(), "OnPremise.Mqtt.Password", "MQTT_PASSWORD_PLACEHOLDER");
            String mqttHost = PreferenceManager.getInstance().getString(ar.getSiteId(), "OnPremise.Mqtt.Uri", SettingDefs.DEFAULT_ON_PREMISE_MQTT_URI);
            boolean notificationsEnabled = PreferenceManager.getInstance().getBoolean(ar.getSiteId(), "OnPremise.Notifications.Enabled", false);

            // New rows start with status Unknown, so the first connect() resets the retry count
            // and start time. If the device id is missing, getDeviceClientId throws here after the
            // delete above has already run.
            OnPremiseConfigurationImmutable configuration = new OnPremiseConfigurationImmutable(
                0,
                physicalUser.getPUid(),
                ar.getId().toString(),
                getDeviceTopic(),
                mqttHost,
                getDeviceClientId(),

                mqttUsername,
                mqttPassword,
                1,
                notificationsEnabled,
                true,
                "",
                "Unknown",
                0,
                0L,
                0L,
                0L
            );

            rows.add(configuration);
        }

        // All rows are written together in one request after the loop.
        dataBus.putConfiguration(OnPremiseDataBus.Instance.createRequest(physicalUser, rows));
    }

    public static final boolean isConfiguredForOnPremise() {
        String configuredPushType = PreferenceManager.getInstance().getGlobalString("CurrentDevicePushType", "");
        // Any other value, including the empty default, means the device is not configured for
        // on-premise.
        switch (configuredPushType) {
            case ON_PREMISE_PUSH_TYPE:
            case ON_PREMISE_ONLY_PUSH_TYPE:
                return true;
        }
        return false;
    }
}
