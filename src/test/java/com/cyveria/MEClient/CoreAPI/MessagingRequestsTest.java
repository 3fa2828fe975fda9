package com.cyveria.MEClient.CoreAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.CoreAPI.Protocol.GetMessagesRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.MessageReplyRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.StatusUpdateRequest;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Service.Contact.ContactBean;
import com.cyveria.MEClient.net.AmcHttpClient;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.util.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Vector;

import standin.SharedServer;
import standin.StandInServer;

/** The messaging requests: fetching, composing, replying and reporting what became of a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class MessagingRequestsTest {

    private static Site.SiteUrls urls() throws Exception {
        Site.SiteUrls urls = new Site.SiteUrls();
        urls.setUrl1(SharedServer.get().baseUrl());
        urls.setUrl2("");
        return urls;
    }

    private static String send(Request request) throws Exception {
        return new AmcHttpClient().dispatchRequest(request, request.constructUrl1());
    }

    private static AmcMessage[] fetch(StandInServer.User user) throws Exception {
        GetMessagesRequest request = new GetMessagesRequest(urls(), user.vendorDeviceId, new Version(StandInServer.SITE_VERSION));
        return AndroidGetMessagesResponseHandlerImplementation.parseResponse(send(request));
    }

    @Test
    public void aMessageSentToTheUserComesWithTheNextFetchOnly() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        SharedServer.signIn(user, "pw", "fetch-1");
        String id = server.sendMessage("Paging System", user, "Code blue, room 4", 3, "",
                Collections.singletonList(server.addAsset("scan.png", "image/png", new byte[] {1, 2, 3})));

        AmcMessage[] messages = fetch(user);

        assertEquals(1, messages.length);
        assertEquals(id, messages[0].getMessageId());
        assertEquals("Code blue, room 4", messages[0].getBody());
        assertEquals("Paging System", messages[0].getSender());
        assertEquals(3, messages[0].getPriority());
        AmcMessageAsset asset = ((AmcAssetsMessage) messages[0]).getAssetsList().get(0);
        assertEquals("scan.png", asset.getDisplayName());
        assertEquals(3, asset.getFileSize());
        assertEquals(0, fetch(user).length);
    }

    @Test
    public void aComposedMessageIsRepliedToAndAcknowledged() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User ann = SharedServer.newUser("pw");
        StandInServer.User bob = SharedServer.newUser("pw");
        SharedServer.signIn(ann, "pw", "compose-1");
        SharedServer.signIn(bob, "pw", "compose-2");
        ContactBean recipient = new ContactBean();
        recipient.id = bob.pagerId;
        Vector<ContactBean> recipients = new Vector<>(Collections.singletonList(recipient));

        String response = send(new SendMessageRequest(server.baseUrl() + "ClientMessaging/v2", null, server.siteId,
                recipients, "Can you take bed 7?", 2, ann.vendorDeviceId, null));
        String conversation = SendMessageRequest.getConversationIdFromResponse(response);
        assertNotNull(SendMessageRequest.getServerCreatedTimeFromResponse(response));
        AmcMessage received = fetch(bob)[0];
        assertEquals(conversation, received.getThreadId());
        assertEquals(ann.pagerId, received.getSenderId());

        send(new MessageReplyRequest(urls(), received.getMessageId(), "On my way", bob.vendorDeviceId));
        send(new StatusUpdateRequest(urls(), received.getMessageId(), "ACK"));

        AmcMessage reply = fetch(ann)[0];
        assertEquals("On my way", reply.getBody());
        assertEquals(conversation, reply.getThreadId());
        assertEquals("ACK", server.message(received.getMessageId()).statusOf(bob));
    }
}
