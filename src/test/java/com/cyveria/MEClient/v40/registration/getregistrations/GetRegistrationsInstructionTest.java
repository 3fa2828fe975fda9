/*
 * Fills an ODataService for RegistrationEntities with a linked tenant, site, user, account and
 * device, plus two registrations. One registration has an active device link and one an inactive
 * link. The service is published on a loopback HttpServer, and GetRegistrationsInstruction runs
 * through a factory pointing at it. Only the active registration may come back, carrying fields
 * gathered from each linked entity. Factories are detached and the server stopped in finally.
 */
package com.cyveria.MEClient.v40.registration.getregistrations;

import static org.junit.Assert.assertEquals;

import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapperFactory;
import com.cyveria.MEClient.v40.registration.odata.RegistrationsEntityContainerFactoryWrapper;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.google.gson.JsonObject;
import com.msopentech.odatajclient.proxy.api.EntityContainerFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import standin.odata.ODataService;

/** Reading the user's registrations, with their user, site, tenant, devices and account. */
@RunWith(RobolectricTestRunner.class)
public class GetRegistrationsInstructionTest {

    /**
     * Holds the entity sets this test writes and the handler serves.
     */
    private final ODataService service = new ODataService(RegistrationEntities.class);

    /**
     * The pairs alternate between name and value, so an odd count ends in
     * ArrayIndexOutOfBoundsException. A random UUID Id is added when none is given, so every
     * entity can be linked by id.
     */
    private JsonObject put(String set, String... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.addProperty(pairs[i], pairs[i + 1]);
        }
        if (!json.has("Id")) {
            json.addProperty("Id", UUID.randomUUID().toString());
        }
        return service.put(set, json);
    }

    private static String id(JsonObject json) {
        return json.get("Id").getAsString();
    }

    @Test
    public void registrationsWithAnActiveDeviceAreRead() throws Exception {
        // The chain runs from site to tenant, from user to site, and from registration to account
        // and user.
        String tenant = id(put("MobileTenants", "ExtTenantName", "Acme", "BaseUrl", "https://acme.example", "EnterpriseVersion", "5.2.0"));
        String site = id(put("MobileSites", "MobileTenantId", tenant));
        JsonObject user = put("RegistrationUsers", "ExtUserId", UUID.randomUUID().toString(), "MobileSiteId", site);
        String account = id(put("Accounts", "Username", "ann@example.com", "MobileTelephoneNumber", "+15550100"));
        String device = id(put("Devices", "ClientId", "client-1", "ClientPassword", "secret"));
        String registration = id(put("Registrations", "AccountId", account, "RegistrationUserId", id(user),
                "MobileStatus", "Active", "Created", "2024-03-01T10:00:00.000"));
        // IsActive is added as a boolean, which the string pairs cannot express.
        put("RegistrationDevices", "RegistrationId", registration, "DeviceId", device, "AuthCode", "auth-1")
                .addProperty("IsActive", true);
        // This second registration has no MobileStatus, and its device link below is inactive; it
        // must be left out.
        String inactive = id(put("Registrations", "AccountId", account, "RegistrationUserId", id(user),
                "Created", "2024-02-01T10:00:00.000"));
        put("RegistrationDevices", "RegistrationId", inactive, "DeviceId", device).addProperty("IsActive", false);

        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/reg", service.handler("/reg"));
        server.start();
        try {
            GetRegistrationsInstruction instruction = new GetRegistrationsInstruction();
            // The service root URL is built from the port actually bound and the /reg/ context.
            instruction.setFactory(new RegistrationsEntityContainerFactoryWrapper(EntityContainerFactory.getInstance(
                    "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/reg/")));
            AmcRegistrationData data = instruction.execute();

            // Only one registration is read, so the one with the inactive device was dropped.
            assertEquals(1, data.getRegistrations().size());
            AmcRegistration read = data.getRegistrations().iterator().next();
            assertEquals(UUID.fromString(registration), read.getId());
            assertEquals("auth-1", read.getAuthCode());
            assertEquals("client-1", read.getDeviceClientId());
            assertEquals("ann@example.com", read.getEmail());
            assertEquals("Active", read.getAmcStatus());
            assertEquals(user.get("ExtUserId").getAsString(), read.getRegUser().getUserId().toString());
            assertEquals("Acme", read.getRegUser().getRegTenant().getExtTenantName());
            assertEquals(1709287200000L, read.getCreated());
        } finally {
            // Detached in finally, so no factory bound to this server's URL stays attached for
            // later tests.
            EntityContainerFactoryWrapperFactory.detachAll();
            server.stop(0);
        }
    }
}
