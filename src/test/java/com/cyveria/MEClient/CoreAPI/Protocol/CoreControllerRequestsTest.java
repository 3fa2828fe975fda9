/*
 * Checks the status-update requests CoreController queues, and how PushMessageBuilder classifies
 * push payloads. The controller gets a network service that only records requests, so each send
 * method's request can be read back without sending it. A loopback HttpServer on a free port
 * records the method and path of the one request that is actually sent, answering 200 with no
 * body. The push test parses two JSON payloads and checks which push class each one yields.
 */
package com.cyveria.MEClient.CoreAPI.Protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.cyveria.MEClient.LoggingApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.CoreAPI.CoreController;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.AmcHttpUrlConnectionClient;
import com.cyveria.MEClient.net.INetworkService;
import com.cyveria.MEClient.net.IRequestMatcher;
import com.cyveria.MEClient.net.Request;
import com.sun.net.httpserver.HttpServer;
import com.talsaro.logger.AndroidLoggerFactory;
import com.talsaro.logger.LoggerFactory;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The status reports CoreController queues, sent as the network layer sends them to a server on
 * loopback, and the pushes it fetches on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggingApplication.class)
public class CoreControllerRequestsTest {

    /**
     * Both queue methods append here, so a matcher is never applied and nothing already queued is
     * removed.
     */
    private final List<Request> queued = new ArrayList<>();
    private CoreController controller;
    private HttpServer server;
    /**
     * Written by the server's handler when a request arrives and read by the test after
     * dispatchRequest returns.
     */
    private String method, path;

    @Before
    public void setUp() throws Exception {
        AndroidLoggerFactory.install(0);
        controller = new CoreController(LoggerFactory.getInstance("test"), new INetworkService() {
            @Override
            public void queueRequest(Request request) {
                queued.add(request);
            }

            @Override
            public void queueRequestWhileRemovingMatchingRequests(Request request, IRequestMatcher matcher) {
                queued.add(request);
            }
        }, null, null, null);
        // Port 0 lets the system pick a free port, which baseUrl reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            // The body is read fully before the reply; a length of -1 sends 200 with no body.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String baseUrl() {
        // Built from the bound port and ending in a slash, so a relative url such as
        // ClientMessaging/v2/StatusUpdate appends directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private String send(Request request) {
        // Sends through the real url-connection client to the request's first url.
        return new AmcHttpUrlConnectionClient().dispatchRequest(request, request.constructUrl1());
    }

    @Test
    public void statusUpdatesCarryTheirKindAndTheMessageIds() throws Exception {
        Site site = new Site();
        site.setSiteId("site-1");
        // Delivery goes to the loopback server, so the request sent below reaches the handler.
        site.setMessageDeliveryUrl(baseUrl());
        // The same message is used for both REC and IGN.
        AmcMessage m4 = message("m-4", "site-1");

        controller.sendACK(site, "m-1");
        controller.sendWIPED(site, Arrays.asList("m-2", "m-3"));
        controller.sendREC(m4);
        controller.sendIGN(m4);
        // One REC per site for a batch.
        controller.sendMultiREC(Arrays.asList(message("m-5", "site-1"), message("m-6", "site-2"), message("m-7", "site-1")));

        assertStatus(queued.get(0), "ACK", "m-1");
        assertStatus(queued.get(1), "WIPED", "m-2", "m-3");
        assertStatus(queued.get(2), "REC", "m-4");
        assertStatus(queued.get(3), "IGN", "m-4");
        // Four single requests plus two batches: m-5 and m-7 share site-1, and m-6 is alone on
        // site-2, giving 6 in all.
        assertEquals(6, queued.size());
        HashSet<String> batches = new HashSet<>();
        // The batches' order is not fixed, so each becomes a string of site id plus its id array,
        // for example site-1["m-5","m-7"], and the two are compared as a set.
        for (Request request : queued.subList(4, 6)) {
            assertEquals("REC", new JSONObject(request.getBody()).getString("Status"));
            batches.add(request.getSiteId() + new JSONObject(request.getBody()).getJSONArray("MessageIds"));
        }
        assertEquals(new HashSet<>(Arrays.asList("site-1[\"m-5\",\"m-7\"]", "site-2[\"m-6\"]")), batches);

        // Only the ACK goes over the network; the path shows the relative url appended to the
        // site's delivery url.
        send(queued.get(0));
        assertEquals("POST", method);
        assertEquals("/ClientMessaging/v2/StatusUpdate", path);
    }

    @Test
    public void pushNamesTheCoreToFetchFromUnlessItIsAProjectionsPush() throws Exception {
        // Two urls and a core version give a PushMessage with the urls in the same order and a
        // version of at least 5.1.1.
        PushMessageBase push = PushMessageBuilder.buildPushMessage(
                "{\"ClientMessagingUrls\":[\"http://a/\",\"http://b/\"],\"CoreVersion\":\"5.1.1\",\"MessageCount\":2}");
        assertTrue(push instanceof PushMessage);
        assertEquals(Arrays.asList("http://a/", "http://b/"), new ArrayList<>(((PushMessage) push).coreUrls));
        assertTrue(((PushMessage) push).coreVersion.isGreaterOrEqual("5.1.1"));

        // EnableProjections true gives a ProjectionsPushMessage even though the payload also lists
        // a url.
        PushMessageBase projections = PushMessageBuilder.buildPushMessage(
                "{\"EnableProjections\":true,\"ClientMessagingUrls\":[\"http://a/\"]}");
        assertFalse(projections instanceof PushMessage);
        assertTrue(projections instanceof ProjectionsPushMessage);
    }

    private static AmcMessage message(String id, String siteId) {
        AmcMessage message = new AmcMessage();
        message.setMessageId(id);
        message.setSiteId(siteId);
        message.setSiteUrl1("http://core/");
        return message;
    }

    /**
     * Always expects site-1, so it is used only for site-1 requests. The ids are compared as JSON
     * text, so their order must match.
     */
    private void assertStatus(Request request, String status, String... ids) throws Exception {
        assertEquals("ClientMessaging/v2/StatusUpdate", request.getRelativeUrl());
        assertEquals("site-1", request.getSiteId());
        JSONObject json = new JSONObject(request.getBody());
        assertEquals(status, json.getString("Status"));
        assertEquals(new JSONArray(Arrays.asList(ids)).toString(), json.getJSONArray("MessageIds").toString());
    }
}
