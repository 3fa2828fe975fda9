/*
 * Runs the whole health-check screen under AmcApplication and records every
 * ACTION_HEALTH_CHECK_FINISHED broadcast. Each test checks both the adapter's rows and the result
 * the activity hands back when it finishes. One test removes the active network and expects the
 * network check to fail with its error string. The other signs a device in on the StandInServer
 * from SharedServer, starts the push connection through the main screen and points the
 * health-check host metadata at that server, then expects every row to pass. Services starts the
 * background services, fires alarms and waits, and is stopped after each test.
 */
package com.cyveria.MEClient.healthcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class HealthCheckTaskTest {

    /**
     * Application context, used both to register the receiver and to reach system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Services services = new Services();
    /**
     * A copy-on-write list lets runUntil's condition read the recorded intents while the receiver
     * appends to them.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();

    @Before
    public void recordBroadcasts() {
        // The receiver is registered before the screen opens, so the "Started" broadcast sent at
        // the start of a run is caught as well as the closing one.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(HealthCheckTask.ACTION_HEALTH_CHECK_FINISHED), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void stopServices() {
        // Stops everything Services started, so one test's background work does not carry into the
        // next.
        services.stopAll();
    }

    /**
     * Opens the screen and waits until its seven checks have run (a run waits for an earlier one,
     * of any screen, to end) and the outcome is broadcast.
     */
    private HealthCheckActivity runHealthCheck() throws Exception {
        // setup() drives the activity through create, start and resume.
        HealthCheckActivity activity = Robolectric.buildActivity(HealthCheckActivity.class).setup().get();
        HealthActivityAdapter adapter = (HealthActivityAdapter) activity.getListView().getAdapter();
        // Item 6 is the last of the seven rows. The latest broadcast must also carry
        // Started=false, and its default of true keeps the wait going when the extra is missing.
        assertTrue(services.runUntil(() -> adapter.getItem(6).isTestCompleted()
                && !broadcasts.get(broadcasts.size() - 1).getBooleanExtra("Started", true)));
        // The default of false makes a first broadcast without the Started extra fail the test.
        assertTrue(broadcasts.get(0).getBooleanExtra("Started", false));
        return activity;
    }

    @Test
    public void withoutNetworkTheHealthCheckListsTheFailureAndReportsIt() throws Exception {
        // With no active NetworkInfo, the connectivity manager reports the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        HealthCheckActivity activity = runHealthCheck();

        // A default of true makes the assertion fail if the Success extra is missing.
        assertFalse(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("Success", true));
        HealthActivityAdapter adapter = (HealthActivityAdapter) activity.getListView().getAdapter();
        assertEquals(7, adapter.getCount());
        // Row 0 holds the network check, which completes but fails with the no-network message.
        TestResult network = adapter.getItem(0);
        assertTrue(network.isTestCompleted());
        assertFalse(network.isTestSuccess());
        assertEquals(activity.getString(R.string.health_error_no_network), network.getErrorText());

        // All seven finished, so the caller gets the outcome.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("result", true));
    }

    @Test
    public void againstTheRunningSiteEveryCheckPasses() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("health-device");
        // The main screen starts the push connection the delivery check sends through.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertTrue(services.runUntil(() -> Services.pushConnected(server.siteId)));
        // The health check host setting points at this machine's stand-in.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("healthcheck_host", server.baseUrl());

        HealthCheckActivity activity = runHealthCheck();

        // Collects the name and error of every failing row. Comparing the result with "" then
        // prints them all in one failure message instead of stopping at the first.
        StringBuilder failed = new StringBuilder();
        HealthActivityAdapter adapter = (HealthActivityAdapter) activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!adapter.getItem(i).isTestSuccess()) {
                failed.append(adapter.getItem(i).getTestName()).append(": ").append(adapter.getItem(i).getErrorText()).append("; ");
            }
        }
        assertEquals("", failed.toString());
        // A default of false makes a missing Success extra count as a failed run.
        assertTrue(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("Success", false));
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result", false));
    }
}
