/*
 * Stands in for the registration service (v40/registration/*, forgotpassword/*,
 * v40/network/push): the service operations ConfirmRegistration (sign-in with e-mail or phone and
 * password, answering a registration token), ChangePassword, ForgotPassword, SendOneTimePassword,
 * ResetPassword, InviteFreemiumUser and GetFeatures (3.5), the EULA page, TrackNotification, and
 * the registration OData service (Registrations with their devices, users, sites and tenant;
 * PushTypes) through standin.odata.ODataService. Each user sees a service of their own, chosen by
 * the registration token the client sends as its bearer token.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Call;
import standin.StandInServer.Device;
import standin.StandInServer.User;
import standin.odata.ODataService;

final class RegistrationService {

    static final String EULA_TEXT = "<html><body><h1>End User License Agreement</h1>"
            + "<p>This stand-in site is for testing the client. Use it at your own risk.</p></body></html>";
    /** Push types a device can be registered for (code, gateway). */
    static final String[][] PUSH_TYPES = {{"APPLE.APNS", "APNS"}, {"GOOGLE.GCM", "GCM"}, {"RIM.ANDROID.PUSH", "RIM"},
            {"OnPremise.Standard", "MQTT"}, {"GOOGLE.FCM", "FCM"}, {"OnPremise.Only", "MQTT"}};
    private static final Pattern NOTIFICATION_ID = Pattern.compile("<NotificationId>([^<]*)</NotificationId>");

    private final StandInServer server;
    /** Each user's registration OData service. */
    private final Map<UUID, ODataService> services = new LinkedHashMap<>();

    RegistrationService(StandInServer server) {
        this.server = server;
    }

    /** The user's registration with its account, registration user, site and tenant. */
    void addUser(User user) {
        ODataService service = new ODataService(RegistrationEntities.class);
        services.put(user.id, service);
        String now = timestamp(System.currentTimeMillis());
        JsonObject tenant = entity(server.tenantId, now);
        tenant.addProperty("MobileCustomerId", server.tenantId.toString());
        tenant.addProperty("ExtTenantName", server.siteName);
        tenant.addProperty("ExtTenantId", server.extTenantId.toString());
        tenant.addProperty("BaseUrl", server.baseUrl());
        tenant.addProperty("EnterpriseVersion", StandInServer.SITE_VERSION);
        tenant.addProperty("MessageDeliveryUrl", server.baseUrl());
        tenant.addProperty("ShortDateFormat", "MM/dd/yyyy");
        tenant.addProperty("ShortTimeFormat", "HH:mm");
        tenant.addProperty("LongDateFormat", "dddd, MMMM dd, yyyy");
        tenant.addProperty("LongTimeFormat", "HH:mm:ss");
        service.put("MobileTenants", tenant);
        JsonObject site = entity(server.mobileSiteId, now);
        site.addProperty("MobileSiteId", server.siteId);
        site.addProperty("MobileSiteName", server.siteName);
        site.addProperty("MobileTenantId", server.tenantId.toString());
        site.addProperty("DisplayFromField", true);
        site.addProperty("ClientInitiatedMessaging", true);
        service.put("MobileSites", site);
        JsonObject registrationUser = entity(user.registrationUserId, now);
        registrationUser.addProperty("ExtUserId", user.id.toString());
        registrationUser.addProperty("MobileSiteId", server.mobileSiteId.toString());
        service.put("RegistrationUsers", registrationUser);
        JsonObject account = entity(user.accountId, now);
        account.addProperty("Username", user.email);
        account.addProperty("MobileTelephoneNumber", user.phone);
        account.addProperty("MobileVendorDeviceId", user.vendorDeviceId);
        account.addProperty("IsActive", true);
        service.put("Accounts", account);
        JsonObject registration = entity(user.registrationId, now);
        registration.addProperty("AccountId", user.accountId.toString());
        registration.addProperty("RegistrationUserId", user.registrationUserId.toString());
        registration.addProperty("MobileStatus", "ACTIVE");
        registration.addProperty("IsRevoked", false);
        registration.add("MobileHostSystemId", null);
        service.put("Registrations", registration);
        for (int i = 0; i < PUSH_TYPES.length; i++) {
            JsonObject pushType = new JsonObject();
            pushType.addProperty("Id", i + 1);
            pushType.addProperty("Code", PUSH_TYPES[i][0]);
            pushType.addProperty("Name", PUSH_TYPES[i][0]);
            pushType.addProperty("Gateway", PUSH_TYPES[i][1]);
            service.put("PushTypes", pushType);
        }
        JsonObject eula = new JsonObject();
        eula.addProperty("Id", UUID.nameUUIDFromBytes(EULA_TEXT.getBytes()).toString());
        eula.addProperty("Content", EULA_TEXT);
        eula.addProperty("RowVersion", rowVersion());
        service.put("EULA", eula);
    }

    void handle(Call call) throws IOException {
        if (call.path.equals(StandInServer.EULA)) {
            call.text(200, "text/html; charset=utf-8", EULA_TEXT);
            return;
        }
        String operation = call.path.substring(StandInServer.REGISTRATION.length());
        switch (call.path.equals(StandInServer.TRACK_PUSH) ? "TrackNotification" : operation) {
            case "ConfirmRegistration":
                confirm(call);
                return;
            case "ForgotPassword":
                forgotPassword(call);
                return;
            case "SendOneTimePassword":
                sendOneTimePassword(call);
                return;
            case "ResetPassword":
                resetPassword(call);
                return;
            default:
                break;
        }
        User user = server.regTokens.get(call.bearer());
        if (user == null) {
            call.error(401, "The registration token is not valid.");
            return;
        }
        switch (call.path.equals(StandInServer.TRACK_PUSH) ? "TrackNotification" : operation) {
            case "ChangePassword":
                String password = call.param("newPassword");
                if (password == null || password.isEmpty()) {
                    call.error(400, "The new password is empty.");
                } else {
                    user.password = password;
                    call.status(204);
                }
                break;
            case "InviteFreemiumUser":
                invite(call);
                break;
            case "GetFeatures":
                features(call, user);
                break;
            case "TrackNotification":
                track(call);
                break;
            default:
                call.relay(services.get(user.id), StandInServer.REGISTRATION);
        }
    }

    /**
     * Signs in with e-mail (or phone) and password from a physical device: registers the device
     * for the user's registration (the only active one from now on) with a new authorization
     * code and client credentials, and answers a new registration token.
     */
    private void confirm(Call call) throws IOException {
        User user = server.user(call.param("email"));
        String physicalDeviceId = call.param("physicalDeviceId");
        if (user == null || user.password == null || !user.password.equals(call.param("regCode"))) {
            call.error(400, "The e-mail address or password is not correct.");
            return;
        }
        if (physicalDeviceId == null || physicalDeviceId.isEmpty()) {
            call.error(400, "The device id is missing.");
            return;
        }
        Device device = null;
        for (Device d : user.devices) {
            if (d.physicalDeviceId.equals(physicalDeviceId)) {
                device = d;
            }
        }
        if (device == null) {
            device = new Device(physicalDeviceId, user);
            user.devices.add(device);
            server.devices.put(device.clientId, device);
        }
        server.authCodes.remove(device.authCode);
        device.authCode = StandInServer.newToken();
        server.authCodes.put(device.authCode, device);
        ODataService service = services.get(user.id);
        String now = timestamp(System.currentTimeMillis());
        for (JsonObject other : service.list("RegistrationDevices")) {
            other.addProperty("IsActive", false);
        }
        JsonObject entity = service.get("Devices", device.id);
        if (entity == null) {
            entity = entity(device.id, now);
            entity.addProperty("AccountId", user.accountId.toString());
            entity.addProperty("IsLocked", false);
            entity.add("MobileNotificationAddress", null);
            entity.addProperty("PushTypeId", 5); // GOOGLE.FCM until the device reports its own
        }
        entity.addProperty("ClientId", device.clientId);
        entity.addProperty("ClientPassword", device.clientSecret);
        entity.addProperty("AppId", call.param("amcClientVersion"));
        entity.addProperty("DeviceToken", call.param("amcDeviceType"));
        service.put("Devices", entity);
        JsonObject registrationDevice = new JsonObject();
        registrationDevice.addProperty("Id", device.registrationDeviceId.toString());
        registrationDevice.addProperty("RegistrationId", user.registrationId.toString());
        registrationDevice.addProperty("DeviceId", device.id.toString());
        registrationDevice.addProperty("AuthCode", user.oAuth ? device.authCode : null);
        registrationDevice.addProperty("IsActive", true);
        registrationDevice.addProperty("RowVersion", rowVersion());
        service.put("RegistrationDevices", registrationDevice);
        String token = StandInServer.newToken();
        server.regTokens.put(token, user);
        call.value("Edm.String", new JsonPrimitive(token));
    }

    private void forgotPassword(Call call) throws IOException {
        User user = server.user(call.param("email"));
        if (user == null) {
            call.error(400, "There is no account for this e-mail address.");
            return;
        }
        user.oneTimePassword = newOneTimePassword();
        call.status(204);
    }

    /** Sends (here: keeps, see User.oneTimePassword) a one-time password for a reset. */
    private void sendOneTimePassword(Call call) throws IOException {
        forgotPassword(call);
    }

    private void resetPassword(Call call) throws IOException {
        User user = server.user(call.param("email"));
        String otp = call.param("OneTimePassword");
        String password = call.param("newPassword");
        if (user == null || user.oneTimePassword == null || !user.oneTimePassword.equals(otp)) {
            call.error(400, "The one-time password is not correct.");
            return;
        }
        if (password == null || password.isEmpty()) {
            call.error(400, "The new password is empty.");
            return;
        }
        user.password = password;
        user.oneTimePassword = null;
        call.status(204);
    }

    /** Invites an address: a user of the site without a password, who sets one by reset. */
    private void invite(Call call) throws IOException {
        String email = call.param("email");
        if (email == null || !email.contains("@")) {
            call.error(400, "The e-mail address is not valid.");
            return;
        }
        server.invitations.add(email);
        if (server.user(email) == null) {
            String name = email.substring(0, email.indexOf('@'));
            server.addUser(email, null, name, "");
        }
        call.value("Edm.Boolean", new JsonPrimitive(true));
    }

    /** The 3.5 features of the user's registrations at the tenant named by tenantId. */
    private void features(Call call, User user) throws IOException {
        String tenant = call.param("tenantId");
        JsonArray list = new JsonArray();
        if (tenant != null && tenant.equalsIgnoreCase("guid'" + server.extTenantId + "'")) {
            JsonObject feature = new JsonObject();
            feature.addProperty("AmcSiteId", server.siteId);
            feature.addProperty("AmcSiteName", server.siteName);
            feature.addProperty("RegistrationId", user.registrationId.toString());
            feature.addProperty("ClientInitiatedMessaging", true);
            feature.addProperty("DisplayFromField", true);
            list.add(feature);
        }
        call.value("Collection(RegistrationModel.Features)", list);
    }

    /** Marks a pushed notification as received; unknown ids answer false. */
    private void track(Call call) throws IOException {
        Matcher m = NOTIFICATION_ID.matcher(call.text());
        boolean known = m.find() && server.notifications.containsKey(m.group(1));
        if (known) {
            server.notifications.put(m.group(1), true);
        }
        call.text(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><TrackNotificationResponse"
                + " xmlns=\"http://schemas.datacontract.org/2004/07/Cyveria.Amc.Domain.Entity.Amc\"><Successful>"
                + known + "</Successful></TrackNotificationResponse>");
    }

    /**
     * The MQTT topic the device registered (its MobileNotificationAddress when its push type is an
     * on-premise one), or null.
     */
    String onPremiseAddress(Device device) {
        JsonObject entity = services.get(device.user.id).get("Devices", device.id);
        if (entity == null || !entity.has("PushTypeId") || entity.get("PushTypeId").isJsonNull()
                || !entity.has("MobileNotificationAddress") || entity.get("MobileNotificationAddress").isJsonNull()) {
            return null;
        }
        int pushType = entity.get("PushTypeId").getAsInt();
        return pushType >= 1 && pushType <= PUSH_TYPES.length && PUSH_TYPES[pushType - 1][0].startsWith("OnPremise")
                ? entity.get("MobileNotificationAddress").getAsString() : null;
    }

    /** The device's push type code and MobileNotificationAddress, or null while it has no push type. */
    String[] pushSetting(Device device) {
        JsonObject entity = services.get(device.user.id).get("Devices", device.id);
        if (entity == null || !entity.has("PushTypeId") || entity.get("PushTypeId").isJsonNull()) {
            return null;
        }
        JsonElement address = entity.get("MobileNotificationAddress");
        return new String[] {PUSH_TYPES[entity.get("PushTypeId").getAsInt() - 1][0],
                address == null || address.isJsonNull() ? null : address.getAsString()};
    }

    private static String newOneTimePassword() {
        return String.format("%06d", StandInServer.RANDOM.nextInt(1000000));
    }

    static JsonObject entity(UUID id, String now) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", id.toString());
        json.addProperty("Created", now);
        json.addProperty("Updated", now);
        json.addProperty("RowVersion", rowVersion());
        return json;
    }

    static String rowVersion() {
        byte[] bytes = new byte[8];
        StandInServer.RANDOM.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** Edm.DateTime in the OData stand-in's wire form (UTC). */
    static String timestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
