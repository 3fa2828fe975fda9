/*
 * Signs a new user in through Services, has the server send that user a message, and waits until
 * the app has stored it as unread and the server has marked the notification true. One test
 * receives the push through the on-premise connection that the main screen starts. The other hands
 * a Firebase RemoteMessage straight to the messaging service. Services.runUntil runs the main
 * looper and delivers service starts between checks, and stopServices destroys every service a
 * test started.
 */
package com.talsaro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.onpremise.OnPremiseService;

import com.google.firebase.messaging.RemoteMessage;
import com.talsaro.firebase.SpokFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/** A push starts a fetch of the waiting messages and its receipt reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class PushFlowTest {

    /**
     * A new instance for each test, holding the services that test started.
     */
    private final Services services = new Services();

    @After
    public void stopServices() {
        services.stopAll();
    }

    @Test
    public void anOnPremisePushFetchesTheMessageAndIsTracked() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("opn-device");

        // The main screen (re)starts the on-premise connection when it resumes.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // Waits for the subscription, not just the client connection, so the message sent below is
        // not published before the app listens.
        assertTrue(services.runUntil(() -> Services.pushConnected(server.siteId)));
        assertTrue(services.wasStarted(OnPremiseService.class, OnPremiseService.ACTION_UPDATE));

        server.sendMessage("Paging System", user, "Call the desk", 1);
        // The unread count of 1 and a notification marked true on the server must both hold within
        // runUntil's 60 seconds.
        assertTrue(services.runUntil(() -> MessagePersistenceController.getInstance().getUnreadMessagesCountForSite(server.siteId) == 1
                && server.notifications().containsValue(true)));
    }

    @Test
    public void aFirebasePushFetchesTheMessageAndIsTracked() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("fcm-device");
        server.sendMessage("Paging System", user, "Call the ward", 2);
        // The id of the notification just sent, read as the first key of the server's map and
        // carried in the push data.
        String id = server.notifications().keySet().iterator().next();
        // The data holds the notification id, a JSON message with the server's URL, the site
        // version, priority 2 and a count of 1, and the send time in "/Date(millis)/" form.
        RemoteMessage push = new RemoteMessage.Builder("fcm-device").addData("id", id)
                .addData("message", "{\"ClientMessagingUrls\":[\"" + server.baseUrl() + "\"],\"CoreVersion\":\""
                        + StandInServer.SITE_VERSION + "\",\"Priority\":2,\"MessageCount\":1}")
                .addData("time", "/Date(" + System.currentTimeMillis() + ")/").build();

        SpokFirebaseMessagingService service = Robolectric.buildService(SpokFirebaseMessagingService.class).create().get();
        SharedServer.call(() -> {
            service.onMessageReceived(push);
            return null;
        });
        // This time the check is on this notification's own entry.
        assertTrue(services.runUntil(() -> MessagePersistenceController.getInstance().getUnreadMessagesCountForSite(server.siteId) == 1
                && server.notifications().get(id)));
    }
}
