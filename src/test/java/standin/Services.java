package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.RegistrationEventBus;
import com.cyveria.MEClient.Registration.sequence.RegistrationEventId;
import com.cyveria.MEClient.Registration.sequence.RegistrationSequence;
import com.cyveria.MEClient.onpremise.OnPremiseConnectionHandler;
import com.cyveria.MEClient.onpremise.OnPremiseManager;
import com.cyveria.MEClient.onpremise.OnPremiseService;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays Android's part for the app's services in a test: each start the app asks for
 * (startService, startForegroundService, an alarm's PendingIntent) goes to the one live instance
 * of that service, created on first use, and a service that stopped itself is destroyed, all on
 * the main thread while its looper runs; a bind starts nothing and reaches the live instance.
 * stopAll() ends them, so no worker outlives the test.
 */
public final class Services {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> live = new LinkedHashMap<>();
    /** Every start delivered, in order. */
    public final List<Intent> started = new ArrayList<>();
    private int startId;
    private final Set<ServiceConnection> bound = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ServiceConnection> unbound = Collections.newSetFromMap(new IdentityHashMap<>());
    private int unmatchedBinds;

    /** Runs the main looper and delivers the app's service starts until done holds; false when 60 s pass first. */
    public boolean runUntil(Callable<Boolean> done) throws Exception {
        return until(done, this::deliver, 60000);
    }

    /** Runs the main looper (no services) until done holds; false when 60 s pass first. */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        return until(done, () -> { }, 60000);
    }

    /** Runs the main looper, then the step, until done holds; false when the time passes first. */
    static boolean until(Callable<Boolean> done, Runnable step, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            running(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)));
            running(step);
            if (done.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private void deliver() {
        reap();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (!isBind(intent)) {
                start(intent);
            }
        }
    }

    /**
     * Robolectric lists a bindService among the started services. The app binds with a plain
     * intent (no action, no extras), so such an intent counts as a bind while binds are unmatched:
     * connections bound since the last look, or bound and unbound again meanwhile.
     */
    private boolean isBind(Intent intent) {
        List<ServiceConnection> nowBound = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        List<ServiceConnection> nowUnbound = new ArrayList<>(shadowOf(app).getUnboundServiceConnections());
        for (ServiceConnection connection : nowBound) {
            unmatchedBinds += bound.contains(connection) ? 0 : 1;
        }
        for (ServiceConnection connection : nowUnbound) {
            unmatchedBinds += bound.contains(connection) || unbound.contains(connection) ? 0 : 1;
        }
        bound.clear();
        bound.addAll(nowBound);
        unbound.clear();
        unbound.addAll(nowUnbound);
        if (unmatchedBinds > 0 && intent.getAction() == null && intent.getExtras() == null) {
            unmatchedBinds--;
            return true;
        }
        return false;
    }

    /** Delivers one start to its service. */
    @SuppressWarnings("unchecked")
    public Service start(Intent intent) {
        reap();
        started.add(intent);
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = live.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            live.put(name, controller);
            // A bind to the running service reaches it, as on Android.
            Intent bind = new Intent().setComponent(intent.getComponent());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), controller.get().onBind(bind));
        }
        controller.withIntent(intent).startCommand(0, ++startId);
        return controller.get();
    }

    /** The live instance of the service, or null. */
    public <T extends Service> T live(Class<T> service) {
        ServiceController<? extends Service> controller = live.get(service.getName());
        return controller == null ? null : service.cast(controller.get());
    }

    /** Whether a start of the service was delivered. */
    public boolean wasStarted(Class<? extends Service> service, String action) {
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(service.getName())
                    && (action == null || action.equals(intent.getAction()))) {
                return true;
            }
        }
        return false;
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(Class<? extends Service> service) {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).isServiceIntent()
                    && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the alarm the app set for a service, as the alarm manager does when it comes due. */
    public boolean fireAlarm(Class<? extends Service> service) throws PendingIntent.CanceledException {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(service);
        if (alarm != null) {
            alarm.operation.send();
        }
        return alarm != null;
    }

    /** Milliseconds until the alarm the app set for a service comes due, or -1 without one. */
    public long alarmIn(Class<? extends Service> service) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(service);
        return alarm == null ? -1 : alarm.triggerAtTime - SystemClock.elapsedRealtime();
    }

    /** Destroys every live service, as Android does when the process ends. */
    public void stopAll() {
        for (ServiceController<? extends Service> controller : live.values()) {
            running(controller::destroy);
        }
        live.clear();
    }

    /**
     * Runs what drives the main looper. Robolectric gives a receiver a broadcast's pending result
     * when the broadcast is sent, not when it is delivered, so two broadcasts sent to one receiver
     * (from the app's request threads) before the looper runs share one; the second delivery, after
     * the receiver has run, fails finishing it again. The receiver did its work: that is passed over.
     */
    public static void running(Runnable work) {
        try {
            work.run();
        } catch (IllegalStateException e) {
            if (!"Broadcast already finished".equals(e.getMessage())) {
                throw e;
            }
        }
    }

    private void reap() {
        for (Iterator<ServiceController<? extends Service>> it = live.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> controller = it.next();
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                it.remove();
                controller.destroy();
            }
        }
    }

    /**
     * Whether the app's on-premise push connection for its registration at the site is up: its
     * handler has connected and subscribed to the device topic, as its own isConnected flag says.
     * OnPremiseManager.isConnected asks only the MQTT client, which is connected before the
     * subscription is made; a push published in between is lost.
     */
    public static boolean pushConnected(String siteId) throws ReflectiveOperationException {
        String registrationId = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId).getId().toString();
        OnPremiseManager manager = OnPremiseManager.Instance.get();
        Field handlers = manager.getClass().getDeclaredField("connectionHandlers");
        handlers.setAccessible(true);
        // A copy without the manager's lock, which a connecting thread may hold for long; the
        // list is only read.
        for (Object handler : ((List<?>) handlers.get(manager)).toArray()) {
            if (handler != null && registrationId.equals(((OnPremiseConnectionHandler) handler).getConfiguration().getRegistrationId())) {
                Field subscribed = handler.getClass().getDeclaredField("isConnected");
                subscribed.setAccessible(true);
                if (subscribed.getBoolean(handler)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Records the registration sequence's events as the sign-in screen receives them. */
    public static class Events {
        public final List<Integer> ids = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onRegistrationEvent(RegistrationEventBus.RegistrationEvent event) {
            ids.add(event.eventId);
        }
    }

    /** A new user of the site (password "pw") signs in on this device, as signIn; the user. */
    public StandInServer.User signIn(String physicalDeviceId) throws Exception {
        FakeAndroidKeyStore.install();
        StandInServer.User user = SharedServer.newUser("pw");
        signIn(user, physicalDeviceId);
        return user;
    }

    /**
     * Signs the user (password "pw") in from this device through the app's sign-in sequence, as
     * the sign-in screen starts it (doStartRegistration), delivering the service starts it asks for
     * on the way.
     */
    public void signIn(StandInServer.User user, String physicalDeviceId) throws Exception {
        SharedServer.get();
        PreferenceManager.getInstance().setGlobalString("physicalDeviceID", physicalDeviceId);
        final Events events = new Events();
        RegistrationEventBus.register(events);
        try {
            PhysicalUser.invalidateCurrentPhysicalUser();
            PhysicalUser.setRegistrationProcessStarted(true);
            OnPremiseService.stop(app);
            RegistrationSequence sequence = new RegistrationSequence(true);
            sequence.initialize(user.email, "pw", physicalDeviceId);
            sequence.start();
            if (!runUntil(() -> events.ids.contains(RegistrationEventId.SEQUENCE_COMPLETED))
                    || !events.ids.contains(RegistrationEventId.SEQUENCE_SUCCESSFUL)) {
                throw new AssertionError("sign-in failed: " + events.ids);
            }
        } finally {
            RegistrationEventBus.unregister(events);
        }
    }
}
