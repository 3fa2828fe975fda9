/*
 * Stands in for the site's core service (v40/registration/odata, getfeatures, AmcMessaging/Assets,
 * Service/Contact): the core OData service (Users, Contacts, ContactStatuses, ContactDevices,
 * Devices, DeviceContactMethods, DeviceLabels, DeviceTypeSettings, PublishTypeSettings, ...)
 * through standin.odata.ODataService, GetApplicationFeatures (4.0+ features), asset upload
 * (POST Assets, or Assets/ for the older form) and download (Assets(guid'id')/$value), and the
 * contact service (GET Search?text=.., POST GetContacts).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyveria.odata.pojos.coremodel.CoreEntities;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Asset;
import standin.StandInServer.Call;
import standin.StandInServer.Token;
import standin.StandInServer.User;
import standin.odata.ODataService;

final class CoreService {

    /** The features a 4.0+ registration of the site gets (AmcFeatureType server codes). */
    static final String[][] FEATURES = {{"MC_ClientInitiatedMessaging", "Client initiated messaging"},
            {"MC_DisplayFromField", "Display the From field"}, {"MC_EditStatus", "Edit status"},
            {"MC_EditProfile", "Edit profile"}};
    private static final Pattern ASSET_VALUE = Pattern.compile("Assets\\(guid'([0-9a-fA-F-]{36})'\\)/\\$value");

    private final StandInServer server;
    final ODataService odata = new ODataService(CoreEntities.class);
    final UUID defaultStatusId = UUID.randomUUID();

    CoreService(StandInServer server) {
        this.server = server;
        String now = RegistrationService.timestamp(System.currentTimeMillis());
        String[][] statuses = {{"Available", "Available for pages", "true"}, {"Busy", "Busy, pages are held", "false"},
                {"Off Duty", "Off duty", "false"}};
        for (int i = 0; i < statuses.length; i++) {
            JsonObject status = RegistrationService.entity(i == 0 ? defaultStatusId : UUID.randomUUID(), now);
            status.addProperty("Name", statuses[i][0]);
            status.addProperty("Description", statuses[i][1]);
            status.addProperty("IsPageable", Boolean.parseBoolean(statuses[i][2]));
            status.addProperty("IsDefault", i == 0);
            status.add("ContactId", null);
            status.addProperty("SiteId", server.coreSiteId.toString());
            odata.put("ContactStatuses", status);
        }
        JsonObject label = RegistrationService.entity(UUID.randomUUID(), now);
        label.addProperty("Name", "Smartphone");
        label.addProperty("DeviceTypeId", 4);
        label.addProperty("DefaultPublishTypeId", 1);
        label.addProperty("SiteId", server.coreSiteId.toString());
        odata.put("DeviceLabels", label);
        JsonObject deviceTypeSetting = RegistrationService.entity(UUID.randomUUID(), now);
        deviceTypeSetting.addProperty("DeviceTypeId", 4);
        deviceTypeSetting.addProperty("Enabled", true);
        deviceTypeSetting.addProperty("SiteId", server.coreSiteId.toString());
        deviceTypeSetting.addProperty("PublishTypeId", 1); // the client picks the setting by it
        odata.put("DeviceTypeSettings", deviceTypeSetting);
        JsonObject publishTypeSetting = RegistrationService.entity(UUID.randomUUID(), now);
        publishTypeSetting.addProperty("PublishTypeId", 1);
        publishTypeSetting.addProperty("Enabled", true);
        odata.put("PublishTypeSettings", publishTypeSetting);
        for (String[] feature : FEATURES) {
            JsonObject type = new JsonObject();
            type.addProperty("Id", UUID.nameUUIDFromBytes(feature[0].getBytes()).toString());
            type.addProperty("Code", feature[0]);
            type.addProperty("Name", feature[1]);
            type.addProperty("Description", feature[1]);
            type.addProperty("RowVersion", RegistrationService.rowVersion());
            odata.put("FeatureTypes", type);
        }
    }

    /** The user and their contact, in the default status. */
    void addUser(User user) {
        String now = RegistrationService.timestamp(System.currentTimeMillis());
        JsonObject entity = RegistrationService.entity(user.id, now);
        entity.addProperty("Login", user.email);
        entity.addProperty("Email", user.email);
        entity.addProperty("FirstName", user.firstName);
        entity.addProperty("LastName", user.lastName);
        entity.addProperty("ContactId", user.contactId.toString());
        entity.addProperty("Enabled", true);
        entity.addProperty("IsSystem", false);
        entity.addProperty("Locked", false);
        odata.put("Users", entity);
        JsonObject contact = RegistrationService.entity(user.contactId, now);
        contact.addProperty("FirstName", user.firstName);
        contact.addProperty("LastName", user.lastName);
        contact.addProperty("UserId", user.id.toString());
        contact.addProperty("ContactStatusId", defaultStatusId.toString());
        contact.addProperty("IsContactStatusStatic", false);
        contact.add("ProfilePictureAssetId", null);
        odata.put("Contacts", contact);
    }

    void handle(Call call) throws IOException {
        if (call.path.startsWith(StandInServer.CONTACTS)) {
            contacts(call);
            return;
        }
        String prefix = call.path.startsWith(StandInServer.CORE_43) ? StandInServer.CORE_43 : StandInServer.CORE;
        String rest = call.path.substring(prefix.length());
        if (rest.equals("Assets") || rest.equals("Assets/")) {
            upload(call, rest.endsWith("/"));
            return;
        }
        Matcher asset = ASSET_VALUE.matcher(rest);
        if (asset.matches()) {
            download(call, UUID.fromString(asset.group(1)));
            return;
        }
        Token token = server.accessTokens.get(call.bearer());
        if (token == null || token.expires < System.currentTimeMillis()) {
            call.error(401, "The access token is not valid.");
        } else if (!odata.get("Users", token.device.user.id).get("Enabled").getAsBoolean()) {
            call.error(403, "The user is disabled.");
        } else if (rest.equals("GetApplicationFeatures")) {
            JsonArray list = new JsonArray();
            for (JsonObject feature : odata.list("FeatureTypes")) {
                list.add(feature);
            }
            call.value("Collection(CoreModel.FeatureType)", list);
        } else {
            call.relay(odata, prefix);
        }
    }

    /** Stores the body as an asset; the client's checksum must match. */
    private void upload(Call call, boolean olderForm) throws IOException {
        if (server.authorized(call) == null) {
            call.status(401);
            return;
        }
        String checksum = call.header("X-Cyveria-Checksum");
        Asset asset = new Asset(call.header("Slug"), call.header("Content-Type"), call.body);
        if (call.body.length == 0 || (checksum != null && !checksum.equalsIgnoreCase(asset.checksum))) {
            call.error(400, "The file did not arrive whole.");
            return;
        }
        server.assets.put(asset.id, asset);
        JsonObject json = new JsonObject();
        json.addProperty("Id", asset.id.toString());
        json.addProperty("FileSize", asset.data.length);
        json.addProperty("OriginalFileName", asset.fileName);
        json.addProperty("MimeType", asset.mimeType);
        json.addProperty("Checksum", asset.checksum);
        if (olderForm) {
            JsonObject d = new JsonObject();
            d.add("d", json);
            json = d;
        }
        call.json(201, json);
    }

    private void download(Call call, UUID id) throws IOException {
        Asset asset = server.assets.get(id);
        if (server.authorized(call) == null) {
            call.status(401);
        } else if (asset == null) {
            call.status(404);
        } else {
            call.bytes(200, asset.mimeType == null ? "application/octet-stream" : asset.mimeType, asset.data);
        }
    }

    /** Search?text=.. over names, e-mail and pager ids; GetContacts by the pager ids given. */
    private void contacts(Call call) throws IOException {
        User caller = server.authorized(call);
        if (caller == null) {
            caller = server.messaging.sessions.get(call.header("SessionToken"));
        }
        if (caller == null) {
            call.status(401);
            return;
        }
        String operation = call.path.substring(StandInServer.CONTACTS.length());
        JsonArray list = new JsonArray();
        if (operation.equals("Search")) {
            String text = call.param("text") == null ? "" : call.param("text").toLowerCase(Locale.ROOT).trim();
            for (User user : server.users.values()) {
                String haystack = (user.firstName + " " + user.lastName + " " + user.email + " " + user.pagerId)
                        .toLowerCase(Locale.ROOT);
                if (!text.isEmpty() && haystack.contains(text)) {
                    list.add(contact(user));
                }
            }
        } else if (operation.equals("GetContacts")) {
            JsonObject body = call.json().getAsJsonObject();
            for (JsonElement identifier : body.getAsJsonArray("ContactIdentifiers")) {
                String id = MessagingService.string(identifier.getAsJsonObject(), "Id");
                for (User user : server.users.values()) {
                    if (user.pagerId.equals(id)) {
                        list.add(contact(user));
                    }
                }
            }
        } else {
            call.status(404);
            return;
        }
        call.json(200, list);
    }

    /** A user as the contact service describes them, with their current status and picture. */
    private JsonObject contact(User user) {
        JsonObject contact = odata.get("Contacts", user.contactId);
        JsonElement statusId = contact == null ? null : contact.get("ContactStatusId");
        JsonObject status = statusId == null || statusId.isJsonNull() ? null : odata.get("ContactStatuses", statusId.getAsString());
        JsonElement picture = contact == null ? null : contact.get("ProfilePictureAssetId");
        JsonObject json = new JsonObject();
        json.addProperty("Id", user.pagerId);
        json.addProperty("ContactId", user.contactId.toString());
        json.addProperty("FirstName", contact == null ? user.firstName : contact.get("FirstName").getAsString());
        json.addProperty("LastName", contact == null ? user.lastName : contact.get("LastName").getAsString());
        json.addProperty("Department", "");
        json.addProperty("Group", "");
        json.addProperty("PublisherId", "");
        json.addProperty("Roles", "");
        json.addProperty("Title", "");
        json.addProperty("Type", user.contactType);
        json.addProperty("StatusDescription", status == null ? "" : status.get("Name").getAsString());
        json.addProperty("StatusFunction", "");
        json.addProperty("PicturePath", picture == null || picture.isJsonNull() ? null
                : server.url(StandInServer.CORE_43) + "Assets(guid'" + picture.getAsString() + "')/$value");
        json.addProperty("IsPageable", status == null || status.get("IsPageable").getAsBoolean());
        json.addProperty("IsSecure", true);
        return json;
    }
}
