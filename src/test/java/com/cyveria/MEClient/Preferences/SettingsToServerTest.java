/*
 * Each test signs a device in against the shared server and follows one way a device setting meets
 * the site. A checkbox change on the settings screen is sent up, and a site-locked setting is
 * disabled on that screen. A new push token replaces the device's on-premise push setting. A
 * do-not-disturb warning notification appears and goes away as policy access changes. Services is
 * stopped after every test.
 */
package com.cyveria.MEClient.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.CheckBoxPreference;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.onpremise.OnPremiseUtils;
import com.talsaro.firebase.SpokFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/** Settings the device holds that reach the site, and the do-not-disturb warning. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class SettingsToServerTest {

    private final Services services = new Services();

    @After
    public void stopServices() {
        // Runs after every test, failed ones included.
        services.stopAll();
    }

    @Test
    public void aSettingChangedOnTheSettingsScreenReachesTheSite() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("settings-device");
        // The action and the PREFERENCE_XML extra MAIN open the main preference screen; setup()
        // takes the activity to resumed, so the fragment is attached.
        Intent intent = new Intent("com.cyveria.MEClient.Preferences.PreferencesFragmentActivity.VIEW")
                .putExtra("PREFERENCE_XML", "MAIN");
        PreferencesFragmentActivity screen = Robolectric.buildActivity(PreferencesFragmentActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) screen.getSupportFragmentManager().findFragmentByTag("PreferencesFragmentTag");
        CheckBoxPreference delivered = fragment.findPreference("Device.PushDeliveredStatusToPhone");
        // Starts checked, so one click sets it to false, which reaches the server as the text
        // False.
        assertTrue(delivered.isChecked());

        delivered.performClick();

        assertTrue(services.runUntil(() -> "False".equals(server.configuration(user, "Device.PushDeliveredStatusToPhone"))));
    }

    @Test
    public void aSettingTheSiteLocksCannotBeChangedOnTheSettingsScreen() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        // Locked before the device signs in, so the device receives the lock along with its
        // configuration.
        server.setConfiguration(user, "ENABLE_ANDROID_NOTIFICATIONS.Editable", "False", "System.Boolean");
        services.signIn(user, "locked-setting-device");
        Intent intent = new Intent("com.cyveria.MEClient.Preferences.PreferencesFragmentActivity.VIEW")
                .putExtra("PREFERENCE_XML", "MAIN");
        PreferencesFragmentActivity screen = Robolectric.buildActivity(PreferencesFragmentActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) screen.getSupportFragmentManager().findFragmentByTag("PreferencesFragmentTag");

        // With the Editable setting False, the preference is shown but disabled.
        assertFalse(fragment.findPreference("ENABLE_ANDROID_NOTIFICATIONS").isEnabled());
    }

    @Test
    public void aNewFirebaseTokenBecomesTheDevicesNotificationAddress() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("token-device");
        // pushSetting gives the push kind at index 0 and the address at index 1; before any token
        // the kind is OnPremise.Only.
        assertEquals("OnPremise.Only", server.pushSetting(user.devices().get(0))[0]);

        // create() runs the service's onCreate before the token arrives.
        SpokFirebaseMessagingService firebase = Robolectric.buildService(SpokFirebaseMessagingService.class).create().get();
        SharedServer.call(() -> {
            // Called inside SharedServer.call, which takes a value-returning lambda; hence the
            // null return.
            firebase.onNewToken("fcm-token-1");
            return null;
        });

        // The token reaching the server also switches the kind to GOOGLE.FCM and turns off the
        // device's on-premise setting.
        assertTrue(services.runUntil(() -> "fcm-token-1".equals(server.pushSetting(user.devices().get(0))[1])));
        assertEquals("GOOGLE.FCM", server.pushSetting(user.devices().get(0))[0]);
        assertFalse(OnPremiseUtils.isConfiguredForOnPremise());
    }

    @Test
    public void doNotDisturbWithoutPolicyAccessShowsAWarningUntilAccessIsGranted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandInServer.User user = services.signIn("dnd-device");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(notifications);
        // The test watches for the warning under this notification id; none is posted before
        // do-not-disturb changes.
        assertNull(shadow.getNotification(-339339339));

        shadow.setNotificationPolicyAccessGranted(false);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        // The test sends the broadcast itself, then idles the main looper so the app's receiver
        // runs before the check.
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(shadow.getNotification(-339339339));

        // With access granted and its broadcast handled, the same notification must be gone.
        shadow.setNotificationPolicyAccessGranted(true);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadow.getNotification(-339339339));
    }
}
