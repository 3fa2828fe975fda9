/*
 * Drives the device's sync against the shared server to check the commands the site queues for a
 * device. Each test signs a device in through Services, queues a command on the server and fires
 * the sync alarm. runUntil then steps the app until the server reports the command completed, and
 * the test checks its effect on the device. Two pieces of state outlive a test: the server from
 * SharedServer, and the command service's static in-memory queue, which is cleared before each
 * test. Services is stopped after each one.
 */
package com.cyveria.MEClient.Commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.MessageRecipientsDatabase;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;
import com.cyveria.MEClient.CoreAPI.Protocol.StatusUpdateRequest;
import com.cyveria.MEClient.Preferences.DownloadConfigCommand;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.Service.Contact.FavoritesStore;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.SearchTask;
import com.cyveria.MEClient.net.AmcHttpClient;
import com.cyveria.MEClient.net.NetworkService;
import com.cyveria.MEClient.net.ODataHttpClient;
import com.cyveria.MEClient.net.RegistrationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import standin.FakeAndroidKeyStore;
import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/**
 * The site's commands for the device: a sync fetches them (GetServerCommands through the command
 * service), the device carries them out and reports each one completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ServerCommandsFlowTest {

    /**
     * JUnit makes a new instance for every test method, so each test gets its own Services.
     */
    private final Services services = new Services();

    @After
    public void stopServices() {
        // Runs after every test, failed ones included, so nothing a test started keeps running
        // into the next.
        services.stopAll();
    }

    /**
     * The command service keeps the commands queued in memory in a static map, which outlives a
     * test as it can't outlive the app's process; a command left there by an earlier test would
     * run here under an id the new database gives to another command.
     */
    @Before
    public void forgetCommandsQueuedInMemory() throws Exception {
        // getDeclaredField with setAccessible reads the field whatever its access, and get(null)
        // works because the field is static.
        Field queued = CommandServiceOreo.class.getDeclaredField("queuedCommands");
        queued.setAccessible(true);
        ((Map<?, ?>) queued.get(null)).clear();
    }

    @Test
    public void aWipeCommandWipesTheMessagesAndIsReportedDone() throws Exception {
        FakeAndroidKeyStore.install();
        StandInServer server = SharedServer.get();
        StandInServer.User other = SharedServer.newUser("pw");
        SharedServer.signIn(other, "pw", "other-device");
        // A type-2 command for another user's device is queued first; it must still be queued at
        // the end.
        long othersWipe = server.addCommand(other, 2, null);
        StandInServer.User user = services.signIn("wipe-device");
        // One message is synced in first so the wipe has something to remove; an unread count of 1
        // confirms it arrived.
        server.sendMessage("Paging System", user, "Room 5", 1);
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        assertTrue(services.runUntil(() -> MessagePersistenceController.getInstance().getUnreadMessagesCountForSite(server.siteId) == 1));

        // The same command type, now for this device; addCommand returns the id that
        // server.command looks up.
        long wipe = server.addCommand(user, 2, null);
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        // Completion is the server's record of the device's report, which comes after the wipe
        // itself, so this wait also covers the wipe.
        assertTrue(services.runUntil(() -> server.command(wipe).statusId == ServerCommand.STATUS_COMPLETED));
        assertEquals(0, MessagePersistenceController.getInstance().getUnreadMessagesCountForSite(server.siteId));
        // Only this device's commands are fetched.
        assertEquals(ServerCommand.STATUS_QUEUED, server.command(othersWipe).statusId);
    }

    @Test
    public void aDownloadedSyncIntervalSetsWhenTheNextSyncRuns() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("config-device");
        // 60 is the interval before any download; asserting it shows that the later 30 comes from
        // the downloaded setting.
        assertEquals(60, PreferenceManager.getInstance().getSyncInterval());

        // setConfiguration returns the id of the download command it queues for the device.
        long download = server.setConfiguration(user, "Device.SyncInterval", "30", "System.Int32");
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        assertTrue(services.runUntil(() -> server.command(download).statusId == ServerCommand.STATUS_COMPLETED));
        assertEquals(30, PreferenceManager.getInstance().getSyncInterval());
        // Each sync schedules the next one at the interval, give or take 20 %.
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        // At 30 minutes, plus or minus 20 %, the next alarm lies between 24 and 36 minutes. The
        // upper bound is 36 × 60000 = 2,160,000 ms. The lower bound on the next line, 24 × 60000 −
        // 60000 = 1,380,000 ms, leaves a minute for time that passed since the alarm was set.
        assertTrue(services.runUntil(() -> services.alarmIn(AndroidSyncService.class) <= 36 * 60000));
        assertTrue(services.alarmIn(AndroidSyncService.class) >= 24 * 60000 - 60000);
    }

    /** The configuration downloads the device keeps in its command store. */
    private static List<NetworkBasedCommand> storedDownloads() throws Exception {
        // Scans every command in the command store and keeps the DownloadConfigCommands; the cast
        // gives access to failCount.
        List<NetworkBasedCommand> downloads = new ArrayList<>();
        for (Command command : CommandDatabase.getAll()) {
            if (command instanceof DownloadConfigCommand) {
                downloads.add((NetworkBasedCommand) command);
            }
        }
        return downloads;
    }

    @Test
    public void aConfigurationDownloadTheSiteRefusesIsKeptOnceAndDoneWhenItAnswersAgain() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("retry-device");
        long download = server.setConfiguration(user, "Device.SyncInterval", "30", "System.Int32");
        // The try/finally brings the configuration service back even when an assertion fails, so
        // later tests on the shared server see it up.
        server.setConfigurationDown(true);
        try {
            assertTrue(services.fireAlarm(AndroidSyncService.class));
            // Waits for at least two failures, so a second try has replaced the first in the store
            // rather than added to it.
            assertTrue(services.runUntil(() -> storedDownloads().stream().anyMatch(stored -> stored.failCount >= 2)));
            // Each failure stores the download's next try in its one stored command.
            assertEquals(1, storedDownloads().size());
        } finally {
            server.setConfigurationDown(false);
        }

        // Once the site answers again, the retry must complete on the server and leave the command
        // store empty.
        assertTrue(services.runUntil(() -> server.command(download).statusId == ServerCommand.STATUS_COMPLETED
                && CommandDatabase.getAll().isEmpty()));
        assertEquals(30, PreferenceManager.getInstance().getSyncInterval());
    }

    @Test
    public void aGetRegistrationsCommandRunsTheRegistrationAgain() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = services.signIn("registrations-device");

        // A type-4 command, which the next test describes as fetching the registrations again.
        long registrations = server.addCommand(user, 4, null);
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        // The registration must have been started with no extras checked (null) and must have
        // finished before the user's state is read.
        assertTrue(services.runUntil(() -> services.wasStarted(RegistrationService.class, null)
                && !RegistrationService.isRegistrationInProgress()));
        assertTrue(PhysicalUser.isCurrentPhysicalUserRegistered());
        // The registration runs while the completion is queued, so it goes out with the next sync.
        assertTrue(services.fireAlarm(AndroidSyncService.class));
        assertTrue(services.runUntil(() -> server.command(registrations).statusId == ServerCommand.STATUS_COMPLETED));
    }

    @Test
    public void aStatusUpdateCommandShowsTheRecipientsAcknowledgementToTheSender() throws Exception {
        // Must come before the two sign-ins, which go through the key store.
        FakeAndroidKeyStore.install();
        StandInServer server = SharedServer.get();
        StandInServer.User bob = SharedServer.newUser("pw");
        SharedServer.signIn(bob, "pw", "bob-phone");
        StandInServer.User ann = services.signIn("ann-phone");
        // Ann picks Bob from the contact search and writes to him, as the compose screen does.
        Site site = SiteDatabase.getInstance().findSiteById(server.siteId);
        // The recipient comes from a real contact search on the site and is saved as a favourite,
        // as the compose screen does before sending.
        IRecipient recipient = SharedServer.call(() -> SearchTask.search(bob.email, server.siteId, new ODataHttpClient())).get(0);
        FavoritesStore.getInstance().addToFavorites(recipient, site.getSiteId(), false);
        // The sender's own contact id, taken from its registration data for this site.
        UUID contactId = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(server.siteId).getUser().getContact().getId();
        AmcMessage sent = AndroidAmcMessagingController.getInstance().handleClientInitiatedMessage(site, "Can you take bed 7?",
                new Vector<>(Collections.singletonList(recipient)), NetworkService.constructUri(site.getMessageDeliveryUrl(), "ClientMessaging/v2"),
                UUID.randomUUID().toString(), new Vector<>(), contactId);
        // Waits until the server holds the one message from the sender before an acknowledgement
        // can refer to it.
        assertTrue(services.runUntil(() -> server.messagesFrom(ann).size() == 1));

        // Bob's device acknowledges it; the site queues a status command for Ann's device.
        Site.SiteUrls urls = new Site.SiteUrls();
        // Only url1 is set, to the server's base; url2 is empty, and the request is sent to url1.
        urls.setUrl1(server.baseUrl());
        urls.setUrl2("");
        StatusUpdateRequest ack = new StatusUpdateRequest(urls, server.messagesFrom(ann).get(0).id, "ACK");
        // Sent directly to the server, outside the sending device's request queue, as the
        // recipient's device would send it.
        SharedServer.call(() -> new AmcHttpClient().dispatchRequest(ack, ack.constructUrl1()));
        assertTrue(services.fireAlarm(AndroidSyncService.class));

        // Waits until the first recipient row of the sent message has status 7, the status this
        // acknowledgement is expected to produce.
        assertTrue(services.runUntil(() -> new MessageRecipientsDatabase().getMessageRecipients(sent.getRowId()).get(0).getMessageStatus() == 7));
    }
}
