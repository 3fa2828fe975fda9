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
import android.os.Looper;

import com.cyveria.MEClient.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HealthCheckTaskTest {

    @Test
    public void withoutNetworkTheHealthCheckListsTheFailureAndReportsIt() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final List<Intent> broadcasts = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(HealthCheckTask.ACTION_HEALTH_CHECK_FINISHED), Context.RECEIVER_NOT_EXPORTED);

        ActivityController<HealthCheckActivity> controller = Robolectric.buildActivity(HealthCheckActivity.class).setup();
        for (int i = 0; i < 600 && (broadcasts.isEmpty() || broadcasts.get(broadcasts.size() - 1).getBooleanExtra("Started", true)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(broadcasts.get(0).getBooleanExtra("Started", false));
        Intent outcome = broadcasts.get(broadcasts.size() - 1);
        assertFalse(outcome.getBooleanExtra("Started", true));
        assertFalse(outcome.getBooleanExtra("Success", true));

        HealthCheckActivity activity = controller.get();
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
}
