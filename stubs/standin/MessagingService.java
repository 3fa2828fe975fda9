/*
 * Stands in for the site's messaging service (net/*, CoreAPI/Protocol, AmcMessaging/Assets):
 * ClientMessaging/v2|v3/GetMessages, ClientMessaging/v2/AddMessage, MessageReply and
 * StatusUpdate (REC, ACK, IGN, WIPED), ClientRegistration/v2/UpdateNotificationAddress and
 * ValidateByUser; and for the push side, which publishes a notification to the device's MQTT
 * topic when the broker runs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Asset;
import standin.StandInServer.Call;
import standin.StandInServer.Device;
import standin.StandInServer.Message;
import standin.StandInServer.User;

final class MessagingService {

    /** The device topic of on-premise push (OnPremiseUtils.TOPIC_TEMPLATE). */
    static final String TOPIC = "snf/android/%s";

    private final StandInServer server;
    /** Session tokens handed out by ValidateByUser. */
    final Map<String, User> sessions = new LinkedHashMap<>();

    MessagingService(StandInServer server) {
        this.server = server;
    }

    void handle(Call call) throws IOException {
        String path = call.path;
        if (path.endsWith("/ValidateByUser")) {
            validateByUser(call);
            return;
        }
        if (path.equals("/ClientRegistration/v2/UpdateNotificationAddress")) {
            updateNotificationAddress(call);
            return;
        }
        // A bearer token that is no longer valid is refused, so the client renews it.
        if (call.bearer() != null && server.authorized(call) == null) {
            call.status(401);
            return;
        }
        if (path.equals("/ClientMessaging/v2/GetMessages") || path.equals("/ClientMessaging/v3/GetMessages")) {
            getMessages(call);
        } else if (path.startsWith("/ClientMessaging/") && path.endsWith("/AddMessage")) {
            addMessage(call);
        } else if (path.equals("/ClientMessaging/v2/MessageReply")) {
            reply(call);
        } else if (path.equals("/ClientMessaging/v2/StatusUpdate")) {
            statusUpdate(call);
        } else {
            call.status(404);
        }
    }

    /** The sender or fetcher: the device id the request names, else its token or session. */
    private User caller(Call call, String vendorDeviceId) {
        Device device = vendorDeviceId == null ? null : server.deviceByVendorId(vendorDeviceId);
        if (device != null) {
            return device.user;
        }
        User user = server.authorized(call);
        return user != null ? user : sessions.get(call.header("sessionToken"));
    }

    private void getMessages(Call call) throws IOException {
        String deviceId = call.body.length == 0 ? null : call.json().getAsString();
        User user = caller(call, deviceId);
        JsonObject json = new JsonObject();
        if (user == null) {
            json.addProperty("ResponseCode", 2);
            json.addProperty("ResponseDescription", "Unknown device " + deviceId);
            call.json(200, json);
            return;
        }
        if (user.getMessagesErrors > 0) {
            user.getMessagesErrors--;
            json.addProperty("ResponseCode", 1);
            json.addProperty("ResponseDescription", "The messages could not be read.");
            call.json(200, json);
            return;
        }
        JsonArray list = new JsonArray();
        for (Message message : server.messages.values()) {
            if ("SENT".equals(message.status.get(user.id))) {
                message.status.put(user.id, "DELIVERED");
                list.add(toJson(message));
            }
        }
        json.addProperty("ResponseCode", 0);
        json.addProperty("ResponseDescription", "");
        json.add("Messages", list);
        call.json(200, json);
    }

    private JsonObject toJson(Message message) {
        JsonObject json = new JsonObject();
        json.addProperty("UniqueId", message.id);
        json.addProperty("ConversationId", message.conversationId);
        json.addProperty("Priority", message.priority);
        json.addProperty("MessageType", message.type);
        json.addProperty("Date", StandInServer.jsonDate(message.created));
        json.addProperty("SiteId", server.siteId);
        json.addProperty("CallbackNumber", message.from == null ? "" : message.from.phone);
        json.addProperty("Text", message.text);
        JsonObject from = new JsonObject();
        from.addProperty("Name", message.fromName);
        from.addProperty("Id", message.from == null ? "" : message.from.pagerId);
        from.addProperty("ContactId", message.from == null ? "" : message.from.contactId.toString());
        json.add("From", from);
        JsonArray assets = new JsonArray();
        for (UUID id : message.assetIds) {
            Asset asset = server.assets.get(id);
            if (asset != null) {
                JsonObject a = new JsonObject();
                a.addProperty("Id", asset.id.toString());
                a.addProperty("FileSize", asset.data.length);
                a.addProperty("OriginalFileName", asset.fileName);
                a.addProperty("Checksum", asset.checksum);
                a.addProperty("MimeType", asset.mimeType);
                assets.add(a);
            }
        }
        json.add("Assets", assets);
        return json;
    }

    /** A composed message to the recipients' pager ids, filed under the given or a new conversation. */
    private void addMessage(Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        User sender = caller(call, string(body, "SenderVendorDeviceID"));
        List<User> recipients = new ArrayList<>();
        JsonObject to = body.has("To") ? body.getAsJsonObject("To") : new JsonObject();
        if (to.has("Recipients")) {
            for (JsonElement pagerId : to.getAsJsonArray("Recipients")) {
                for (User user : server.users.values()) {
                    if (user.pagerId.equals(pagerId.getAsString()) && !recipients.contains(user)) {
                        recipients.add(user);
                    }
                }
            }
        }
        if (sender == null || recipients.isEmpty()) {
            call.status(sender == null ? 401 : 400);
            return;
        }
        String conversationId = string(body, "ConversationId");
        Message message = new Message(sender, sender.displayName(), recipients, string(body, "Text"),
                body.has("Priority") ? body.get("Priority").getAsInt() : 0, "Mobile.Chat",
                conversationId == null ? UUID.randomUUID().toString() : conversationId, null, assetIds(body));
        server.deliver(message);
        JsonObject json = new JsonObject();
        json.addProperty("ConversationId", message.conversationId);
        json.addProperty("UniqueId", message.id);
        json.addProperty("Date", StandInServer.jsonDate(message.created));
        call.json(200, json);
    }

    /**
     * A reply goes to the sender of the replied message, or to its recipients when the replier
     * sent it; a message from outside the site keeps the reply on the server only.
     */
    private void reply(Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        User sender = caller(call, string(body, "SenderVendorDeviceID"));
        Message original = server.messages.get(string(body, "MessageID"));
        if (sender == null || original == null) {
            call.status(sender == null ? 401 : 404);
            return;
        }
        List<User> recipients = new ArrayList<>();
        if (original.from == sender) {
            recipients.addAll(original.to);
        } else if (original.from != null) {
            recipients.add(original.from);
        }
        Message reply = new Message(sender, sender.displayName(), recipients, string(body, "Reply"), original.priority,
                "Mobile.Chat", original.conversationId, original.id, assetIds(body));
        server.deliver(reply);
        JsonObject json = new JsonObject();
        json.addProperty("UniqueId", reply.id);
        json.addProperty("Date", StandInServer.jsonDate(reply.created));
        call.json(200, json);
    }

    /**
     * Records what became of each message for the device's user; an acknowledgement or ignore of a
     * message from another app user queues a status command (type 5) for the sender's devices.
     */
    private void statusUpdate(Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        User caller = caller(call, null);
        String status = string(body, "Status");
        if (status == null || !body.has("MessageIds")) {
            call.status(400);
            return;
        }
        for (JsonElement id : body.getAsJsonArray("MessageIds")) {
            Message message = server.messages.get(id.getAsString());
            if (message == null) {
                continue;
            }
            // Without a token or session the request can only speak for a sole recipient.
            User user = caller != null ? caller : message.to.size() == 1 ? message.to.get(0) : null;
            if (user == null || !message.status.containsKey(user.id)) {
                continue;
            }
            // The device's receipt is sent alongside the user's answer and may come after it; it
            // doesn't undo an acknowledgement, an ignore or a wipe.
            if ("REC".equals(status) && !"SENT".equals(message.statusOf(user)) && !"DELIVERED".equals(message.statusOf(user))) {
                continue;
            }
            message.status.put(user.id, status);
            if (message.from != null && !message.from.devices.isEmpty() && ("ACK".equals(status) || "IGN".equals(status))) {
                Map<String, String> params = new LinkedHashMap<>();
                params.put("SiteId", server.siteId);
                params.put("MessageId", "{" + message.id + "}");
                params.put("NewStatus", "ACK".equals(status) ? "Acknowledged" : "Ignored");
                params.put("ConversationId", message.conversationId);
                params.put("RecipientId", user.pagerId);
                params.put("ReceivedDateTime", StandInServer.jsonDate(System.currentTimeMillis()));
                server.queueCommand(message.from.vendorDeviceId, 5, params);
            }
        }
        call.status(204);
    }

    private void updateNotificationAddress(Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        Device device = server.deviceByVendorId(string(body, "VendorDeviceID"));
        if (device == null) {
            call.status(404);
            return;
        }
        device.notificationAddress = string(body, "NotificationAddress");
        JsonObject json = new JsonObject();
        json.addProperty("ResponseCode", 0);
        call.json(200, json);
    }

    /** Username (e-mail or phone), password and site id for a session token and the user id. */
    private void validateByUser(Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        User user = server.user(string(body, "Username"));
        if (user == null || user.password == null || !user.password.equals(string(body, "Password"))
                || !server.siteId.equals(string(body, "SiteId"))) {
            call.status(401);
            return;
        }
        String token = StandInServer.newToken();
        sessions.put(token, user);
        JsonObject json = new JsonObject();
        json.addProperty("SessionToken", token);
        json.addProperty("UserId", user.id.toString());
        call.json(200, json);
    }

    /**
     * Publishes {"id", "message": push JSON, "time"} to the device's topic: the address it
     * registered for on-premise push, else the topic of its physical id.
     */
    void push(Device device, Message message) {
        if (server.mqtt == null || !device.user.pushesArrive) {
            return;
        }
        JsonObject push = new JsonObject();
        JsonArray urls = new JsonArray();
        urls.add(server.baseUrl());
        push.add("ClientMessagingUrls", urls);
        push.addProperty("CoreVersion", StandInServer.SITE_VERSION);
        push.addProperty("Priority", message.priority);
        push.addProperty("MessageCount", 1);
        String id = UUID.randomUUID().toString();
        JsonObject payload = new JsonObject();
        payload.addProperty("id", id);
        payload.addProperty("message", push.toString());
        payload.addProperty("time", StandInServer.jsonDate(System.currentTimeMillis()));
        String address = server.registration.onPremiseAddress(device);
        String topic = address != null ? address : String.format(TOPIC, device.physicalDeviceId);
        try {
            server.mqtt.publish(topic, payload.toString());
            server.notifications.put(id, false);
        } catch (Exception e) {
            // the device fetches the message on its next sync
        }
    }

    private static List<UUID> assetIds(JsonObject body) {
        List<UUID> ids = new ArrayList<>();
        if (body.has("AssetIds")) {
            for (JsonElement id : body.getAsJsonArray("AssetIds")) {
                ids.add(UUID.fromString(id.getAsString()));
            }
        }
        return ids;
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
