/*
 * Simulates a device restart for a signed-in user. The first test marks the app's process as a
 * background service process and sends ACTION_BOOT_COMPLETED. It then checks that the push
 * connection comes up and that SpokMasterService shows its foreground notification. It also checks
 * that the network and command services were started with the boot action and that the sync alarm
 * fetches the message waiting on the server. The second test starts SpokMasterService twice, first
 * with a null intent as after a sticky restart and then with ACTION_START, and expects a
 * foreground notification.
 */
package com.cyveria.MEClient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.Commands.CommandService;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;
import com.cyveria.MEClient.Service.SpokMasterService;
import com.cyveria.MEClient.net.AndroidNetworkService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/** After a boot a signed-in device is back in touch with its site: push connection, sync, queues. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class BootTest {

    private final Services services = new Services();

    @After
    public void stopServices() {
        services.stopAll();
    }

    @Test
    public void aBootStartsTheBackgroundServicesAndTheSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("boot-device");
        server.sendMessage("Paging System", user, "Shift change", 1);
        // At boot the app's process runs in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // Any code that asks ActivityManager for its own process's importance sees
        // IMPORTANCE_SERVICE rather than a foreground process.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Forgets the services started during sign-in, so the wasStarted checks below see only
        // starts caused by the boot broadcast.
        services.started.clear();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertTrue(services.runUntil(() -> Services.pushConnected(server.siteId)));
        // The notification id is the one the running service last passed to startForeground.
        assertEquals(449449, shadowOf(services.live(SpokMasterService.class)).getLastForegroundNotificationId());
        // The service must have been started with an intent whose action is ACTION_BOOT_COMPLETED.
        assertTrue(services.wasStarted(AndroidNetworkService.class, Intent.ACTION_BOOT_COMPLETED));
        assertTrue(services.wasStarted(CommandService.class, Intent.ACTION_BOOT_COMPLETED));
        // fireAlarm is true only when an alarm for AndroidSyncService was scheduled. Firing it
        // runs the sync that brings in the one waiting message.
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        assertTrue(services.runUntil(() -> MessagePersistenceController.getInstance().getUnreadMessagesCountForSite(server.siteId) == 1));
    }

    @Test
    public void aStartAfterAStickyRestartPutsTheServiceInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // After its process was killed, Android recreates the sticky service and starts it without an intent.
        ServiceController<SpokMasterService> controller = Robolectric.buildService(SpokMasterService.class).create();
        try {
            // Null intent, flags 0 and start id 1 reproduce the platform's restart of a sticky
            // service.
            controller.get().onStartCommand(null, 0, 1);
            // Then the app starts it, through startForegroundService, as SpokMasterService.startService does.
            controller.withIntent(new Intent(app, SpokMasterService.class).setAction(SpokMasterService.ACTION_START)).startCommand(0, 2);

            // A non-null notification shows the later start still put the service in the
            // foreground after the intent-less one.
            assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        } finally {
            // Destroyed in finally, so the service never outlives the test.
            controller.destroy();
        }
    }
}
