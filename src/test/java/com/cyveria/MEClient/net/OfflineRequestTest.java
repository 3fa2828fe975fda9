/*
 * Signs a device in on the StandInServer from SharedServer and makes the server unreachable. It
 * then fires the sync alarm and waits until a queued Request has failed at least once. From there,
 * NetworkStatusActivity is checked against the outbound queue. One test restores the server and
 * waits for the retry to deliver the waiting message and empty the queue. The other clears the
 * queue from the screen's menu and expects both the database and the list to be empty.
 */
package com.cyveria.MEClient.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/**
 * A request that fails while the site can't be reached stays queued, is listed with its error on
 * the network status screen, and goes out on its retry once the site is back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class OfflineRequestTest {

    private final Services services = new Services();

    @After
    public void stopServices() {
        services.stopAll();
    }

    /**
     * Scans every request in OutboundMessageDatabase and is true as soon as one has a fail count
     * above zero; an empty queue gives false. As a runUntil condition, it lets a test go on right
     * after the first failed attempt.
     */
    private static boolean failedOnce() {
        for (Request request : OutboundMessageDatabase.getAll()) {
            if (request.getFailCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSyncThatFailsOfflineIsListedAndSentOnItsRetry() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("offline-device");
        // One message waits on the server, so a successful retry leaves exactly one unread
        // message.
        server.sendMessage("Paging System", user, "Call the lab", 1);

        server.setReachable(false);
        // The finally block restores reachability even when an assertion fails, so later tests
        // using SharedServer find the server reachable.
        try {
            assertTrue(services.fireAlarm(AndroidSyncService.class));
            assertTrue(services.runUntil(OfflineRequestTest::failedOnce));

            ActivityController<NetworkStatusActivity> screen = Robolectric.buildActivity(NetworkStatusActivity.class).setup();
            ListView list = screen.get().findViewById(android.R.id.list);
            // The single queued sync request is the only row.
            assertEquals(1, list.getAdapter().getCount());
            TextView row = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
            // The row text is the request type followed by the chain of error names and the
            // failure message.
            assertEquals("- GetMessagesRequest: SpokNetworkException SpokConnection Failed to execute request", row.getText().toString());
            // The screen is driven through to destroy so the activity does not outlive the test.
            screen.pause().stop().destroy();
        } finally {
            server.setReachable(true);
        }

        // The first failure backs off 30 s.
        assertTrue(services.runUntil(() -> MessagePersistenceController.getInstance().getUnreadMessagesCountForSite(server.siteId) == 1));
        assertTrue(OutboundMessageDatabase.getAll().isEmpty());
    }

    @Test
    public void aQueuedRequestClearedOnTheNetworkStatusScreenIsDropped() throws Exception {
        StandInServer server = SharedServer.get();
        services.signIn("clearing-device");
        server.setReachable(false);
        try {
            assertTrue(services.fireAlarm(AndroidSyncService.class));
            assertTrue(services.runUntil(OfflineRequestTest::failedOnce));
            ActivityController<NetworkStatusActivity> screen = Robolectric.buildActivity(NetworkStatusActivity.class).setup();

            // clickMenuItem returns true only if the activity handled the item.
            assertTrue(shadowOf(screen.get()).clickMenuItem(Menu.FIRST + 1)); // Clear queue

            assertTrue(OutboundMessageDatabase.getAll().isEmpty());
            // The list's adapter is also empty, so the screen refreshes its rows after clearing.
            assertEquals(0, ((ListView) screen.get().findViewById(android.R.id.list)).getAdapter().getCount());
            screen.pause().stop().destroy();
        } finally {
            server.setReachable(true);
        }
    }
}
