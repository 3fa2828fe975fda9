package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.Preferences.PreferencesFragmentActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.net.AndroidNetworkService;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/**
 * Plays Android's part for the flow tests, the app's services through Services, and shows its
 * screens; starts the app for a signed-in user.
 */
final class AppDriver {

    final Application app = RuntimeEnvironment.getApplication();
    final Services services = new Services();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    StandInServer server;
    StandInServer.User user;
    ActivityController<MainFragmentActivity> main;

    /**
     * A new user of the site signs in on this device, the app's main screen opens and its
     * on-premise push connection comes up.
     */
    void startSignedIn(String device) throws Exception {
        // The device's sounds play for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        server = SharedServer.get();
        user = services.signIn(device);
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        screens.add(main);
        assertTrue(until(() -> Services.pushConnected(server.siteId)));
    }

    /**
     * The server sends the user a message once the app's network service has done its requests
     * and stopped. The service stops itself when its executor runs dry and cancels what it holds:
     * a request that reaches it just then is lost, a race of the app's own that the tests keep out
     * of. Returns the message's id.
     */
    String send(String from, String text, int priority, String type, List<UUID> assetIds) throws Exception {
        assertTrue(until(() -> services.live(AndroidNetworkService.class) == null));
        return server.sendMessage(from, user, text, priority, type, assetIds);
    }

    /** An alert: a message of no particular type. */
    String send(String from, String text, int priority) throws Exception {
        return send(from, text, priority, "", Collections.<UUID>emptyList());
    }

    /** Runs the app (main looper, services) until the condition holds; false after 60 s. */
    boolean until(Callable<Boolean> condition) throws Exception {
        return services.runUntil(condition);
    }

    /** Shows a screen the app started; it is closed at the end. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Runs the app until it starts an activity of the type; that activity's intent. */
    Intent nextActivity(Class<?> type) throws Exception {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        assertNotNull("not started: " + type.getSimpleName(), found[0]);
        return found[0];
    }

    /**
     * The notification showing this text, once it is posted: an alert's own one (it has actions)
     * rather than its site's summary; a chat's conversation summary.
     */
    Notification notificationOf(String text) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        until(() -> {
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))
                        && (found[0] == null || notification.actions != null)) {
                    found[0] = notification;
                }
            }
            return found[0] != null;
        });
        assertNotNull("no notification of " + text, found[0]);
        return found[0];
    }

    /** The device gets a phone app, and the user lets the app make calls; the phone app's call screen. */
    ComponentName phoneApp() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ComponentName dialer = new ComponentName("com.example.phone", "com.example.phone.Call");
        IntentFilter calls = new IntentFilter(Intent.ACTION_CALL);
        calls.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, calls);
        return dialer;
    }

    /** Opens the settings from the drawer. */
    PreferencesFragmentActivity settings() throws Exception {
        ((NavigationView) main.get().findViewById(R.id.main_navigation)).getMenu()
                .performIdentifierAction(R.id.main_menu_settings, 0);
        return open(PreferencesFragmentActivity.class, shadowOf(main.get()).getNextStartedActivity());
    }

    static PreferenceFragmentCompat preferences(PreferencesFragmentActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The texts the view shows, one a line. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Lays the list out on a screen of its own and returns it. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** What the main screen's inbox shows. */
    String inbox() {
        return texts(laidOut(main.get().findViewById(R.id.inbox_list)));
    }

    /** The stored message of the conversation with this text, or null. */
    static AmcMessage stored(String threadId, String body) {
        try (Cursor cursor = MessagePersistenceController.getThreadCursor(threadId, false)) {
            // No cursor once the conversation is gone.
            while (cursor != null && cursor.moveToNext()) {
                AmcMessage message = MessagePersistenceController.createMessageFromMessageCursor(cursor);
                if (body.equals(message.getBody())) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Closes the screens and stops the services still running, as when the app's process ends. */
    void stop() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.get(i);
            Services.running(screen::pause);
            Services.running(screen::stop);
            Services.running(screen::destroy);
        }
        screens.clear();
        services.stopAll();
    }
}
