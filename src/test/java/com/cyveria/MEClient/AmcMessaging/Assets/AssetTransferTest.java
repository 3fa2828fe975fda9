package com.cyveria.MEClient.AmcMessaging.Assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.CoreAPI.AndroidGetMessagesResponseHandlerImplementation;
import com.cyveria.MEClient.CoreAPI.Protocol.GetMessagesRequest;
import com.cyveria.MEClient.MessengerAPI.FakeAndroidKeyStore;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.net.AmcHttpClient;
import com.cyveria.MEClient.util.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.Vector;

import standin.SharedServer;
import standin.StandInServer;

/** Attachments: a file is uploaded to the asset service, and a received one is downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class AssetTransferTest {

    /** The tasks' background work, on a thread of its own; their UI steps need views. */
    private static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join(60000);
    }

    @Test
    public void aFileIsUploaded() throws Exception {
        StandInServer server = SharedServer.get();
        SharedServer.register(SharedServer.newUser("pw"), "upload-device");
        byte[] data = "Ward round notes".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), data);
        AmcMessageAsset upload = new AmcMessageAsset();
        upload.setPath(file.getPath());
        upload.setSiteID(server.siteId);
        upload.setDisplayName("note.txt");
        upload.setMimeType("text/plain");
        upload.setFileSize(data.length);

        inBackground(() -> new FileUploadAsyncTask(upload).doInBackground(true));

        assertArrayEquals(data, server.asset(UUID.fromString(upload.getServerAssetID())).data);
        file.delete();
    }

    @Test
    public void theAttachmentOfAReceivedMessageIsDownloaded() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        SharedServer.register(user, "download-device");
        byte[] data = "Lab results".getBytes(StandardCharsets.UTF_8);
        server.sendMessage("Laboratory", user, "Results attached", 2, "",
                Collections.singletonList(server.addAsset("results.txt", "text/plain", data)));
        Site.SiteUrls urls = new Site.SiteUrls();
        urls.setUrl1(server.baseUrl());
        GetMessagesRequest fetch = new GetMessagesRequest(urls, user.vendorDeviceId, new Version(StandInServer.SITE_VERSION));
        FakeAndroidKeyStore.install(); // message bodies are stored encrypted
        AmcAssetsMessage received = (AmcAssetsMessage) AndroidGetMessagesResponseHandlerImplementation.parseResponse(
                new AmcHttpClient().dispatchRequest(fetch, fetch.constructUrl1()))[0];
        received.setSiteUrls(urls);
        MessagePersistenceController.getInstance().addMessage(received, new Vector<>(), new Vector<>(received.getAssetsList()));
        AmcMessageAsset attachment = received.getAssetsList().get(0);

        inBackground(() -> new FileDownloadAsyncTask(attachment, asset -> { }).doInBackground());

        assertEquals(2, attachment.getStatus());
        assertArrayEquals(data, Files.readAllBytes(new File(attachment.getPath()).toPath()));
    }
}
