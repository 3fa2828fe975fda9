package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.MessengerAPI.FakeAndroidKeyStore;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.RegistrationEventBus;
import com.cyveria.MEClient.Registration.sequence.RegistrationEventId;
import com.cyveria.MEClient.Registration.sequence.RegistrationSequence;
import com.cyveria.MEClient.onpremise.OnPremiseManager;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.SharedServer;
import standin.StandInServer;

/**
 * Plays Android's part for the flow tests: runs the main looper and starts the services the app
 * asks for, one instance per service while it runs, as the system does; and starts the app for a
 * signed-in user.
 */
final class AppDriver {

    final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private int startId;
    StandInServer server;
    StandInServer.User user;
    ActivityController<MainFragmentActivity> main;

    /** Records the sign-in sequence's events as the start screen receives them. */
    public static class Events {
        final List<Integer> ids = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onRegistrationEvent(RegistrationEventBus.RegistrationEvent event) {
            ids.add(event.eventId);
        }
    }

    /**
     * A new user of the site signs in on this device, the app's main screen opens and its
     * on-premise push connection comes up.
     */
    void startSignedIn(String device) throws Exception {
        FakeAndroidKeyStore.install();
        // The device's sounds play for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        server = SharedServer.get();
        user = SharedServer.newUser("pw");
        signIn(user, device);
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        screens.add(main);
        assertTrue(until(AppDriver::pushConnected));
    }

    /** Signs the user (password "pw") in on this device through the app's sign-in sequence. */
    void signIn(StandInServer.User user, String device) throws Exception {
        PreferenceManager.getInstance().setGlobalString("physicalDeviceID", device);
        Events events = new Events();
        RegistrationEventBus.register(events);
        try {
            PhysicalUser.setRegistrationProcessStarted(true);
            RegistrationSequence sequence = new RegistrationSequence(true);
            sequence.initialize(user.email, "pw", device);
            sequence.start();
            until(() -> events.ids.contains(RegistrationEventId.SEQUENCE_COMPLETED));
        } finally {
            RegistrationEventBus.unregister(events);
        }
        if (!events.ids.contains(RegistrationEventId.SEQUENCE_SUCCESSFUL)) {
            throw new AssertionError("sign-in failed: " + events.ids);
        }
    }

    private static boolean pushConnected() {
        for (OnPremiseConfiguration configuration : OnPremiseManager.Instance.get().getDataSource()
                .getConfigurationForUser(PhysicalUser.getCurrentPhysicalUser().getPUid())) {
            // The connection thread fills the data source's cache meanwhile.
            if (configuration != null && "Connected".equals(configuration.getRetryStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts every service the app has asked for since the last call. An intent with neither
     * action nor extras is a bind (the screens bind the registration and alarm services that way):
     * it starts nothing; a bind reaches the live instance.
     */
    void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getAction() == null && intent.getExtras() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) {
                    service.destroy();
                }
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
                Intent bind = new Intent().setComponent(intent.getComponent());
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, intent.getComponent(),
                        service.get().onBind(bind));
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Runs the app (main looper, services) until the condition holds; false after 60 s. */
    boolean until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            startServices();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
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
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }
}
