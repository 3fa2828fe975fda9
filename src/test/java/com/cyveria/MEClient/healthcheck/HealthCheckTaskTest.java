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
import com.cyveria.MEClient.MessengerAPI.FakeAndroidKeyStore;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.onpremise.OnPremiseManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class HealthCheckTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Services services = new Services();
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();

    @Before
    public void recordBroadcasts() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(HealthCheckTask.ACTION_HEALTH_CHECK_FINISHED), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void stopServices() {
        services.stopAll();
    }

    /** Opens the screen and waits (a run waits for an earlier one to end) for the outcome broadcast. */
    private HealthCheckActivity runHealthCheck() throws InterruptedException {
        ActivityController<HealthCheckActivity> controller = Robolectric.buildActivity(HealthCheckActivity.class).setup();
        assertTrue(services.runUntil(() -> !broadcasts.isEmpty() && !broadcasts.get(broadcasts.size() - 1).getBooleanExtra("Started", true)));
        assertTrue(broadcasts.get(0).getBooleanExtra("Started", false));
        return controller.get();
    }

    @Test
    public void withoutNetworkTheHealthCheckListsTheFailureAndReportsIt() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        HealthCheckActivity activity = runHealthCheck();

        assertFalse(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("Success", true));
        HealthActivityAdapter adapter = (HealthActivityAdapter) activity.getListView().getAdapter();
        assertEquals(7, adapter.getCount());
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
        FakeAndroidKeyStore.install();
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        services.signIn(user, "health-device");
        String registration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(server.siteId).getId().toString();
        // The main screen starts the push connection the delivery check sends through.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertTrue(services.runUntil(() -> OnPremiseManager.Instance.get().isConnected(registration)));
        // The health check host setting points at this machine's stand-in.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("healthcheck_host", server.baseUrl());

        HealthCheckActivity activity = runHealthCheck();

        assertTrue(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("Success", false));
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result", false));
    }
}
