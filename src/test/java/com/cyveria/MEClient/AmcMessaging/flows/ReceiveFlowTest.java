/*
 * Receives messages into a signed-in app from its start and checks each step the device takes. The
 * server sends alerts, and tests watch them arrive in the inbox, in notifications, on the alert or
 * lock-screen screens, in the alarm and in broadcasts. Tests then answer them by accept, decline,
 * call, reply or notification action and check the status the server records. The test object is
 * registered with EventBus after the app starts, so it collects the id of every AlarmEvent posted
 * during the test; tests check that list for the alarm starting, repeating and being cancelled.
 * Several tests make pushes fail and fire the app's sync alarm so that the periodic fetch brings
 * the message instead.
 */
package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceFragmentCompat;

import com.cyveria.MEClient.AlarmService;
import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Preferences.PreferencesFragmentActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.ReplyTemplates.ReplyTemplateDetail;
import com.cyveria.MEClient.ReplyTemplates.ReplyTemplateListActivity;
import com.cyveria.MEClient.alarm.AlarmEvent;
import com.cyveria.MEClient.alarm.LockscreenOverlayActivity;
import com.cyveria.MEClient.net.AndroidNetworkService;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * Receiving alerts, from the app's start: a signed-in user's app runs with its main screen and its
 * on-premise push connection; what the server sends is pushed, fetched, shown, notified, alarmed
 * and answered on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ReceiveFlowTest {

    private final AppDriver driver = new AppDriver();
    /**
     * A copy-on-write list lets events be added while a test iterates over it without a
     * ConcurrentModificationException.
     */
    private final List<Integer> alarmEvents = new CopyOnWriteArrayList<>();
    private StandInServer server;
    private StandInServer.User user;

    /**
     * EventBus calls this for every AlarmEvent posted while the test is registered; only the id is
     * kept.
     */
    @Subscribe
    public void onAlarmEvent(AlarmEvent event) {
        alarmEvents.add(event.getId());
    }

    @Before
    public void startTheSignedInApp() throws Exception {
        driver.startSignedIn("receiving-device");
        server = driver.server;
        user = driver.user;
        // Registered after the app has started and unregistered before the driver stops, so only
        // events from this test's app are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        driver.stop();
    }

    @Test
    public void aPushedAlertIsFetchedShownNotifiedAndAcceptedOnItsScreen() throws Exception {
        String id = driver.send("Paging System", "Call the desk", 2);

        assertTrue(driver.until(() -> driver.inbox().contains("Call the desk")));
        Notification notification = driver.notificationOf("Call the desk");
        // REC is the status the server shows once the device has fetched the message.
        assertTrue(driver.until(() -> "REC".equals(server.message(id).statusOf(user))));
        // An alert comes up on its own screen, with its alarm.
        driver.nextActivity(MessageActivity.class);
        // The alarm has already started by the time the alert screen is up.
        assertTrue(alarmEvents.contains(AlarmEvent.ON_STARTED));

        // The user opens it from its notification and accepts it.
        MessageActivity alert = driver.open(MessageActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent());
        // The screen opened from the notification's content intent must show the alert's text.
        assertTrue(AppDriver.texts(alert.getWindow().getDecorView()).contains("Call the desk"));
        alert.findViewById(R.id.btn_accept).performClick();
        assertTrue(driver.until(() -> "ACK".equals(server.message(id).statusOf(user))));
        // Accepting stops the alarm, which posts the cancel event.
        assertTrue(alarmEvents.contains(AlarmEvent.ON_CANCELLED));
    }

    @Test
    public void theActionsOfANotificationAcknowledgeOrIgnoreItsMessage() throws Exception {
        String accepted = driver.send("Paging System", "Bed 4", 1);
        String ignored = driver.send("Paging System", "Bed 5", 1);

        // ACK is the first action of an alert's notification, IGN the second.
        NotificationCompat.getAction(driver.notificationOf("Bed 4"), 0).getActionIntent().send();
        // send() fires each action's PendingIntent as a tap on it would.
        NotificationCompat.getAction(driver.notificationOf("Bed 5"), 1).getActionIntent().send();

        assertTrue(driver.until(() -> "ACK".equals(server.message(accepted).statusOf(user))
                && "IGN".equals(server.message(ignored).statusOf(user))));
    }

    @Test
    public void anUrgentAlertOnALockedDeviceRingsRepeatsAndIsAcceptedOverTheLockScreen() throws Exception {
        // Restricted input mode makes the keyguard report the device as locked, so an alert goes
        // over the lock screen.
        shadowOf((KeyguardManager) driver.app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        String id = driver.send("Paging System", "Code blue, room 4", 3);

        Intent overlay = driver.nextActivity(LockscreenOverlayActivity.class);
        assertTrue(driver.until(() -> alarmEvents.contains(AlarmEvent.ON_STARTED)));
        // It rings again after the interval of urgent alarms (10 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s of main looper time the alarm has rung a second time.
        assertTrue(alarmEvents.contains(AlarmEvent.ON_REBEEP));

        LockscreenOverlayActivity shown = driver.open(LockscreenOverlayActivity.class, overlay);
        assertTrue(AppDriver.texts(shown.getWindow().getDecorView()).contains("Code blue, room 4"));
        // Accepting on the lock-screen overlay both acknowledges the message and cancels the
        // alarm.
        shown.findViewById(R.id.lockscreen_overlay_accept).performClick();
        assertTrue(driver.until(() -> "ACK".equals(server.message(id).statusOf(user))));
        assertTrue(alarmEvents.contains(AlarmEvent.ON_CANCELLED));
    }

    @Test
    public void aReplyTemplateWrittenInItsListAnswersAnAlert() throws Exception {
        // The user writes a template: drawer, Reply templates, New, Save.
        NavigationView drawer = driver.main.get().findViewById(R.id.main_navigation);
        // Opening the drawer item starts the template list, which the driver opens from the
        // started intent.
        drawer.getMenu().performIdentifierAction(R.id.main_menu_reply_templates, 0);
        ReplyTemplateListActivity list = driver.open(ReplyTemplateListActivity.class,
                shadowOf(driver.main.get()).getNextStartedActivity());
        assertTrue(shadowOf(list).getOptionsMenu().performIdentifierAction(1, 0)); // New
        ReplyTemplateDetail detail = driver.open(ReplyTemplateDetail.class, shadowOf(list).getNextStartedActivity());
        ((EditText) detail.findViewById(R.id.reply_outbound_text)).setText("Five minutes away");
        assertTrue(shadowOf(detail).getOptionsMenu().performIdentifierAction(Menu.FIRST, 0)); // Save

        // An alert comes; its reply takes the template, picked from the list.
        String id = driver.send("Front desk", "Are you coming?", 2);
        // nextActivity returns the intent that starts the alert screen; the driver then opens it.
        MessageActivity alert = driver.open(MessageActivity.class, driver.nextActivity(MessageActivity.class));
        assertTrue(shadowOf(alert).getOptionsMenu().performIdentifierAction(6, 0)); // Reply templates
        // The list is started for a result, so the picked template is sent back to the alert.
        Intent pick = shadowOf(alert).getNextStartedActivityForResult().intent;
        ReplyTemplateListActivity picker = driver.open(ReplyTemplateListActivity.class, pick);
        ListView templates = picker.findViewById(R.id.templates_list_view);
        // Position 0 is the only template, the one just saved.
        templates.performItemClick(null, 0, templates.getItemIdAtPosition(0));
        // The picker's result is handed to the alert by hand, as the system would when the picker
        // finishes.
        shadowOf(alert).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Five minutes away", ((EditText) alert.findViewById(R.id.compose_reply_text)).getText().toString());
        alert.findViewById(R.id.compose_reply_send).performClick();

        assertTrue(driver.until(() -> !server.messagesFrom(user).isEmpty()));
        assertEquals("Five minutes away", server.messagesFrom(user).get(0).text);
        // The reply is linked to the alert it answers.
        assertEquals(id, server.messagesFrom(user).get(0).inReplyTo);
    }

    @Test
    public void anAlertIsDeclinedFromItsScreen() throws Exception {
        String id = driver.send("Paging System", "Cover ward 2 tonight?", 2);
        MessageActivity alert = driver.open(MessageActivity.class, driver.nextActivity(MessageActivity.class));

        // Declining sets IGN on the server, the same status as the notification's ignore action.
        alert.findViewById(R.id.btn_decline).performClick();

        assertTrue(driver.until(() -> "IGN".equals(server.message(id).statusOf(user))));
    }

    @Test
    public void theNumberInAnAlertIsCalledFromItsScreenWhichAcknowledgesIt() throws Exception {
        // The component the call intent is expected to resolve to.
        ComponentName dialer = driver.phoneApp();
        String id = driver.send("Front desk", "Please call 555-0123", 2);
        MessageActivity alert = driver.open(MessageActivity.class, driver.nextActivity(MessageActivity.class));

        alert.findViewById(R.id.button_call).performClick();

        Intent call = shadowOf(alert).getNextStartedActivity();
        // The call goes to that phone app with the number taken from the alert's text.
        assertEquals(dialer, call.getComponent());
        assertEquals("tel:555-0123", call.getDataString());
        // Calling also acknowledges the alert.
        assertTrue(driver.until(() -> "ACK".equals(server.message(id).statusOf(user))));
    }

    /** The app's sync alarm comes due: the alarm manager drops it and starts the sync. False when none is set. */
    private boolean syncAlarmComesDue() {
        // Scans the scheduled alarms for one whose PendingIntent starts AndroidSyncService and
        // fires the first it finds.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms without an operation, or whose operation is not a service intent, are skipped
            // before the target class is read.
            if (alarm.operation != null && shadowOf(alarm.operation).isServiceIntent()
                    && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AndroidSyncService.class.getName())) {
                alarms.fireAlarm(alarm);
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMessageWhosePushIsLostComesWithTheAutomaticSyncAfterOneTheSiteFailed() throws Exception {
        // The site answers the next automatic sync with an error.
        assertTrue(driver.until(() -> driver.services.live(AndroidNetworkService.class) == null));
        // The wait above makes sure no network service is running, so the error is met by the next
        // automatic sync and not by a fetch already under way.
        user.getMessagesErrors = 1;
        assertTrue(syncAlarmComesDue());
        // The error counter back at 0 shows the server used it up on that sync.
        assertTrue(driver.until(() -> user.getMessagesErrors == 0 && driver.services.live(AndroidNetworkService.class) == null));

        // Then it gets a message whose push is lost: the next automatic sync brings it.
        user.pushesArrive = false;
        // With pushes off, the message reaches the device only through a fetch.
        driver.send("Paging System", "Call the lab", 2);
        // A second sync alarm must still be scheduled after the failed one; the assert fails if it
        // is not.
        assertTrue(syncAlarmComesDue());
        assertTrue(driver.until(() -> driver.inbox().contains("Call the lab")));
    }

    @Test
    public void aMessageFetchedOnADeviceOnUtcKeepsTheDateTheSiteGaveIt() throws Exception {
        // The default zone is saved and restored in finally, so other tests do not run on UTC.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // The site dated the message two days ago; its push was lost, so the next sync brings it.
            user.pushesArrive = false;
            String id = driver.send("Paging System", "Night shift report", 2);
            // The date is changed after sending but before the sync fetches, by 2 × 24 × 3600 ×
            // 1000 = 172,800,000 ms.
            server.message(id).created = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
            assertTrue(syncAlarmComesDue());

            String thread = server.message(id).conversationId;
            assertTrue(driver.until(() -> AppDriver.stored(thread, "Night shift report") != null));
            // Date equality compares milliseconds, so any shift from the time zone while reading
            // the date makes this fail.
            assertEquals(new Date(server.message(id).created), AppDriver.stored(thread, "Night shift report").getCreatedTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aToneChosenInTheSettingsIsTheOneAnUrgentAlertRings() throws Exception {
        List<DataSource> played = new CopyOnWriteArrayList<>();
        // The provider is called for each data source a media player is given, so it records every
        // tone played; each is reported as 2000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        // The tone list binds the alarm service to play samples; on a device the bind reaches it.
        Intent alarms = new Intent(driver.app, AlarmService.class);
        // The bind to the alarm service is answered by a service built here, so the tone list can
        // reach it.
        shadowOf(driver.app).setComponentNameAndServiceForBindServiceForIntent(alarms, alarms.getComponent(),
                Robolectric.buildService(AlarmService.class, alarms).create().get().onBind(alarms));
        NavigationView drawer = driver.main.get().findViewById(R.id.main_navigation);
        drawer.getMenu().performIdentifierAction(R.id.main_menu_settings, 0);
        PreferencesFragmentActivity settings = driver.open(PreferencesFragmentActivity.class,
                shadowOf(driver.main.get()).getNextStartedActivity());
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        // This preference opens a list of tones; item 3 is picked and confirmed.
        preferences.findPreference("Device.AlarmOptions.High.Sound").performClick();
        driver.until(() -> true);
        android.app.AlertDialog tones = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        tones.getListView().performItemClick(null, 3, 3);
        tones.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list plays a sample of the picked tone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sample plays and earlier alarm events are cleared, so only what the alert does is
        // checked.
        played.clear();
        alarmEvents.clear();
        driver.send("Paging System", "Code red, ward 9", 3);
        assertTrue(driver.until(() -> alarmEvents.contains(AlarmEvent.ON_STARTED)));
        // The last tone played must be entry 3 of the ringtone values, the one picked above.
        assertEquals(DataSource.toDataSource(driver.app, Uri.parse(PreferenceManager.getRingtoneValues()[3])),
                played.get(played.size() - 1));
    }

    @Test
    public void anAlertUnderTheDeviceSettingsOnAVibratingPhoneStopsAfterItsRepeats() throws Exception {
        // Clicking the switch turns device settings on; the ringer is then set to vibrate.
        AppDriver.preferences(driver.settings()).findPreference("Device.UseDefaultSettings").performClick(); // off until now
        ((AudioManager) driver.app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        driver.send("Paging System", "Check the pumps", 2);
        assertTrue(driver.until(() -> alarmEvents.contains(AlarmEvent.ON_STARTED)));
        // The latest wake lock is the one taken when the alarm started; it keeps the screen on.
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenOn.isHeld());
        // The device's alarm vibrates ten times, 10 s apart, and then stops.
        for (int i = 0; i < 11; i++) {
            // Eleven steps of 10 s run 110 s of main looper time, past ten repeats 10 s apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }

        assertTrue(alarmEvents.contains(AlarmEvent.ON_CANCELLED));
        // Stopping the alarm releases the wake lock.
        assertFalse(screenOn.isHeld());
    }

    @Test
    public void anAlertGoesToTheWatchAppAndTheAppItselfAloneNotToAnyAppListeningForIt() throws Exception {
        driver.send("Paging System", "Room 12 needs you", 2);

        // A one-element array lets the lambda store the broadcast it found, since a lambda can
        // only capture effectively final locals.
        Intent[] watch = new Intent[1];
        assertTrue(driver.until(() -> {
            for (Intent sent : shadowOf(driver.app).getBroadcastIntents()) {
                // The last broadcast carrying the text is kept.
                if ("Room 12 needs you".equals(sent.getStringExtra("NOTIFICATION_MESSAGE_TEXT"))) {
                    watch[0] = sent;
                }
            }
            return watch[0] != null;
        }));
        // The watch broadcast is sent to a single named package rather than to any listener.
        assertEquals("com.talsaro.wearable", watch[0].getPackage());
        // The fetch that brought it: its response goes back to the app's own network listeners.
        boolean fetched = false;
        for (Intent sent : shadowOf(driver.app).getBroadcastIntents()) {
            // String.valueOf turns a broadcast without a response extra into "null", so it is
            // skipped instead of throwing.
            if (String.valueOf(sent.getStringExtra("response")).contains("Room 12 needs you")) {
                assertEquals(driver.app.getPackageName(), sent.getPackage());
                fetched = true;
            }
        }
        // At least one broadcast with the fetch response must exist, and each one must go to the
        // app's own package.
        assertTrue(fetched);
    }
}
