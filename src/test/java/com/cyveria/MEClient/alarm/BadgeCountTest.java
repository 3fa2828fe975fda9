package com.cyveria.MEClient.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/** The launcher's badge shows the number of unread messages once new ones arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class BadgeCountTest {

    private static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private final Services services = new Services();

    @After
    public void stopServices() {
        services.stopAll();
    }

    /**
     * Scans every recorded broadcast in order and keeps the last badge update, so the newest count
     * wins. Returns null if no badge update was sent.
     */
    private static Intent lastBadge(Application app) {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (BADGE_COUNT_UPDATE.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void newMessagesSetTheLauncherBadgeToTheUnreadCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A launcher that takes badge counts.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.BadgeReceiver";
        // Makes the badge action resolve to a receiver on the shadow package manager, as a
        // launcher that takes badge counts would.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE_COUNT_UPDATE), launcher);
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("badge-device");
        server.sendMessage("Paging System", user, "Bed 3", 2);
        server.sendMessage("Paging System", user, "Bed 4", 2);

        // The test requires that firing the sync alarm reports success before it waits for any
        // result.
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        // Polls until the latest badge count is 2. A missing extra reads as -1 and so never
        // matches.
        assertTrue(services.runUntil(() -> lastBadge(app) != null && lastBadge(app).getIntExtra("badge_count", -1) == 2));
        // The badge must name this app's package so the launcher applies the count to the right
        // icon.
        assertEquals(app.getPackageName(), lastBadge(app).getStringExtra("badge_count_package_name"));
        // A notification with id 0 must also have been posted for the new messages.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
    }
}
