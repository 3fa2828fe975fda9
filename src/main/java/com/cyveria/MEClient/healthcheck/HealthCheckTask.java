/*
 * Runs a fixed series of checks on a background thread and reports each result to the UI thread as
 * it completes. The constructor builds one pending result per test name; doInBackground runs the
 * tests by index through runTest, which signals failure by throwing. The exception text is stored
 * in errors, and onProgressUpdate copies it into the matching result and refreshes the adapter.
 * The result list is shown only when the task was created from a HealthCheckActivity, while the
 * broadcasts go out either way. Reachability checks use plain HTTP connections, and the on-premise
 * delivery check waits on an EventBus event for a message it sent itself.
 */
package com.cyveria.MEClient.healthcheck;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.onpremise.OnPremiseClientEvent;
import com.cyveria.MEClient.onpremise.OnPremiseConnectionHandler;
import com.cyveria.MEClient.onpremise.OnPremiseManager;
import com.cyveria.MEClient.onpremise.OnPremiseUtils;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.talsaro.firebase.SpokFirebaseConstants;
import com.talsaro.firebase.SpokFirebaseManager;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Runs the seven health checks in order: network, internet (health check host), registration
 * server, device registration, sites, push registration and push delivery. A HealthCheckActivity
 * that starts it lists the results as they come in. The start and the outcome are broadcast with
 * the extras "Started" and "Success". Each instance runs once; runs never overlap.
 */
public class HealthCheckTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Broadcast action for both the start and the end of a run; the "Started" extra tells the two
     * apart.
     */
    public static final String ACTION_HEALTH_CHECK_FINISHED = "com.cyveria.MEClient.healthcheck.healthcheckFinishedBroadcast";
    /** Push delivery test messages start with this; they are not JSON push notifications. */
    private static final String HEALTH_CHECK_MESSAGE_PREFIX = "HealthCheck_";
    /**
     * Array position is the test index used by runTest's switch and by results and errors, so a
     * new test needs both a name here and a matching case there.
     */
    private static final int[] TEST_NAMES = {R.string.health_test_network, R.string.health_test_internet,
            R.string.health_test_registration_server, R.string.health_test_registration, R.string.health_test_sites,
            R.string.health_test_push_registration, R.string.health_test_push_delivery};
    /**
     * Static, so every instance shares it: a second task started while one is running blocks in
     * doInBackground until the first finishes.
     */
    private static final Object RUN_LOCK = new Object();

    private final Logger logger = LoggerFactory.getInstance("AMC_HealthCheckTask");
    /**
     * Holds the application context, so the background work does not keep the activity alive.
     */
    private final Context context;
    private final WeakReference<HealthCheckActivity> activity;
    /**
     * Filled in the constructor in TEST_NAMES order and changed only in onProgressUpdate, on the
     * UI thread.
     */
    private final List<TestResult> results = new ArrayList<>();
    /**
     * Set on the background thread and read in onProgressUpdate for the same index after
     * publishProgress; null means the test passed.
     */
    private final String[] errors = new String[TEST_NAMES.length];
    /**
     * Stays null unless the task was created from a HealthCheckActivity that is still alive in
     * onPreExecute.
     */
    private HealthActivityAdapter adapter;

    /**
     * Always a new task, because an AsyncTask instance can be executed only once.
     */
    public static HealthCheckTask getInstance(Context context) {
        return new HealthCheckTask(context);
    }

    /**
     * Null-safe, so it can be applied directly to any incoming payload.
     */
    public static boolean isHealthCheckMessage(String payload) {
        return payload != null && payload.startsWith(HEALTH_CHECK_MESSAGE_PREFIX);
    }

    private HealthCheckTask(Context context) {
        this.context = context.getApplicationContext();
        // Any other context leaves the reference empty, and the run then only broadcasts.
        this.activity = new WeakReference<>(context instanceof HealthCheckActivity ? (HealthCheckActivity) context : null);
        // Results exist before the run starts, so the list can show every test name as pending
        // from the first frame.
        for (int name : TEST_NAMES) {
            TestResult result = new TestResult();
            result.setTestName(this.context.getString(name));
            results.add(result);
        }
    }

    @Override
    protected void onPreExecute() {
        // The activity may already be gone; in that case no adapter is attached and progress
        // updates skip the UI.
        HealthCheckActivity healthCheckActivity = activity.get();
        if (healthCheckActivity != null) {
            adapter = new HealthActivityAdapter(healthCheckActivity, results);
            healthCheckActivity.getListView().setAdapter(adapter);
        }
        // Announces the start; the Success extra is false because nothing has run yet.
        broadcast(true, false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The lock is held for the whole series, so overlapping runs happen one after the other.
        synchronized (RUN_LOCK) {
            boolean success = true;
            // A failing test does not stop later ones; a cancel does, and the remaining indexes
            // are then never published.
            for (int i = 0; i < TEST_NAMES.length && !isCancelled(); i++) {
                try {
                    runTest(i);
                } catch (Exception e) {
                    // The message is kept, or the class name when there is none: an IOException
                    // with message "timeout" from test 1 stores "timeout" in errors[1], publishes
                    // 1 and the loop goes on to test 2.
                    errors[i] = (e.getMessage() != null) ? e.getMessage() : e.getClass().getSimpleName();
                    success = false;
                    logger.warn("Health check test " + i + " failed: " + errors[i]);
                    FileHelper.e("HealthCheckTask", "Health check test " + i + " failed", e);
                }
                // Published for passing and failing tests alike, so every finished test is marked
                // completed.
                publishProgress(i);
            }
            // False when any test failed or the task was cancelled.
            return success && !isCancelled();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the UI thread; the index is the one published after runTest returned or threw.
        int index = values[0];
        TestResult result = results.get(index);
        result.setTestCompleted(true);
        result.setTestSuccess(errors[index] == null);
        result.setErrorDescription(errors[index]);
        if (adapter != null) {
            adapter.setHealthCheckSuccess(results);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Sends the finishing broadcast; after a cancel AsyncTask calls onCancelled instead, so
        // this broadcast is not sent then.
        broadcast(false, success);
    }

    private void broadcast(boolean started, boolean success) {
        Intent intent = new Intent(ACTION_HEALTH_CHECK_FINISHED);
        // Restricting the intent to this package keeps the broadcast among this app's own
        // receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("Started", started);
        intent.putExtra("Success", success);
        context.sendBroadcast(intent);
    }

    /**
     * A test passes by returning and fails by throwing; the exception message, usually a string
     * resource, becomes the error shown for that index.
     */
    private void runTest(int index) throws Exception {
        switch (index) {
            case 0:
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // Fails when no network is active or the active one is not connected.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    throw new IOException(context.getString(R.string.health_error_no_network));
                }
                break;
            case 1:
                checkReachable(ApplicationConfiguration.getValue(ApplicationConfiguration.HEALTHCHECK_HOST));
                break;
            case 2:
                checkReachable(ApplicationConfiguration.getValue(ApplicationConfiguration.CORE_URL));
                break;
            case 3:
                // Both the registration flag and a non-empty stored device id are required.
                if (!PhysicalUser.isCurrentPhysicalUserRegistered()
                        || TextUtils.isEmpty(PreferenceManager.getInstance().getGlobalString("physicalDeviceID", null))) {
                    throw new IllegalStateException(context.getString(R.string.health_error_not_registered));
                }
                break;
            case 4:
                // Zero sites is a failure; otherwise each site's first URL must answer, and the
                // first unreachable site throws and skips the sites after it.
                List<Site> sites = SiteDatabase.getInstance().getAllSites();
                if (sites.isEmpty()) {
                    throw new IllegalStateException(context.getString(R.string.health_error_no_sites));
                }
                for (Site site : sites) {
                    checkReachable(site.getUrls().getUrl1());
                }
                break;
            case 5:
                // On-premise setups need at least one configuration for the current user;
                // otherwise a non-empty Firebase id is required.
                if (OnPremiseUtils.isConfiguredForOnPremise()) {
                    if (getOnPremiseConfigurations().isEmpty()) {
                        throw new IllegalStateException(context.getString(R.string.health_error_push_not_registered));
                    }
                } else if (SpokFirebaseManager.getId().isEmpty()) {
                    throw new IllegalStateException(context.getString(R.string.health_error_push_not_registered));
                }
                break;
            case 6:
                // On-premise setups do a full round trip for each configuration, stopping at the
                // first that fails.
                if (OnPremiseUtils.isConfiguredForOnPremise()) {
                    for (OnPremiseConfiguration configuration : getOnPremiseConfigurations()) {
                        checkOnPremiseRoundTrip(configuration);
                    }
                } else {
                    // The push token only reaches this app if it was registered by the running
                    // version.
                    String registeredVersion = PreferenceManager.getInstance().getGlobalString(SpokFirebaseConstants.KEY_FCM_REGISTERED_VERSION, null);
                    // A lookup failure here throws too, and doInBackground records it as a failure
                    // of this test.
                    String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (SpokFirebaseManager.getId().isEmpty() || !TextUtils.equals(registeredVersion, versionName)) {
                        throw new IllegalStateException(context.getString(R.string.health_error_push_not_registered));
                    }
                }
                break;
            // Indexes without a case pass without doing anything.
            default:
                break;
        }
    }

    private List<OnPremiseConfiguration> getOnPremiseConfigurations() {
        // Configurations stored for the current physical user; used both to test that one exists
        // and to run the round trips.
        return OnPremiseManager.Instance.get().getDataSource().getConfigurationForUser(PhysicalUser.getId());
    }

    /**
     * Any HTTP answer counts: it shows the server is reachable. A bare host name is tried over
     * https.
     */
    private void checkReachable(String address) throws IOException {
        // An empty or null address fails before any network call.
        if (TextUtils.isEmpty(address)) {
            throw new IOException(context.getString(R.string.health_error_no_address));
        }
        if (!address.contains("://")) {
            address = "https://" + address;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // TEST_TIMEOUT, in milliseconds, bounds both connecting and reading, so an
            // unresponsive server fails rather than stalling the run.
            connection.setConnectTimeout(TestResult.TEST_TIMEOUT);
            connection.setReadTimeout(TestResult.TEST_TIMEOUT);
            // Reading the status code sends the request; any status, even 404 or 500, passes, and
            // only a connection or timeout error throws.
            connection.getResponseCode();
        } finally {
            // Released even when the request throws.
            connection.disconnect();
        }
    }

    /**
     * Publishes a test message on a separate connection and waits for the device's own push
     * connection to receive it.
     */
    private void checkOnPremiseRoundTrip(OnPremiseConfiguration configuration) throws Exception {
        // A random suffix makes each message unique, so a leftover message from an earlier run or
        // another configuration cannot release the latch.
        String message = HEALTH_CHECK_MESSAGE_PREFIX + UUID.randomUUID();
        DeliveryListener subscriber = new DeliveryListener(message);
        OnPremiseConnectionHandler handler = OnPremiseConnectionHandler.Instance.obtainHealthCheck();
        handler.configure(configuration);
        // Registered before connecting and sending, so a message that arrives quickly is not
        // missed.
        EventBus.getDefault().register(subscriber);
        try {
            handler.connect();
            handler.sendMessage(message);
            // Times out after TEST_TIMEOUT milliseconds without a matching message, which fails
            // the test.
            if (!subscriber.received.await(TestResult.TEST_TIMEOUT, TimeUnit.MILLISECONDS)) {
                throw new IOException(context.getString(R.string.health_error_push_not_received));
            }
        } finally {
            // Unregisters and disposes the handler even when connecting, sending or waiting
            // failed.
            EventBus.getDefault().unregister(subscriber);
            handler.dispose();
        }
    }

    /** Public, so that EventBus may call it. */
    public static class DeliveryListener {
        private final String message;
        /**
         * Count of one: the first matching event opens it, and later matches have no effect.
         */
        private final CountDownLatch received = new CountDownLatch(1);

        DeliveryListener(String message) {
            this.message = message;
        }

        @Subscribe
        public void onEvent(OnPremiseClientEvent event) {
            // Other states and other message texts are ignored, so only this run's own message
            // counts.
            if (event.getState() == OnPremiseClientEvent.State.MESSAGE_RECEIVED && message.equals(event.getMessage())) {
                received.countDown();
            }
        }
    }
}
