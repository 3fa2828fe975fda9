/*
 * Runs registration OData instructions against two in-process ODataService instances served over a
 * loopback HttpServer, then checks what each instruction read, wrote or threw. startServer mounts
 * each service under its own context path and builds the root URL. Each test points an
 * instruction's factory at root plus that path, seeds or reads entity sets through put and get,
 * and executes the instruction. stopServer detaches the factories before stopping the server,
 * because the system picks the port at each start and so the root URL can differ between tests.
 */
package com.cyveria.MEClient.v40.registration.odata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.RecentContact;
import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcContactStatuses;
import com.cyveria.MEClient.v40.registration.AmcDevice;
import com.cyveria.MEClient.v40.registration.AmcDeviceContactMethod;
import com.cyveria.MEClient.v40.registration.AmcRegTenant;
import com.cyveria.MEClient.v40.registration.AmcRegUser;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcUser;
import com.cyveria.MEClient.v40.registration.favoritesstatus.GetFavoritesStatusesInstructions;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.oauth.ODataServerError;
import com.cyveria.odata.pojos.coremodel.CoreEntities;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.UUID;

import standin.odata.ODataService;

/** The registration instructions against the stand-in core and registration OData services. */
@RunWith(RobolectricTestRunner.class)
public class ODataInstructionsTest {

    /**
     * Recreated before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Holds the ContactStatuses, Devices and DeviceContactMethods entity sets that the tests seed
     * and inspect.
     */
    private final ODataService core = new ODataService(CoreEntities.class);
    /**
     * Holds the Registrations entity set.
     */
    private final ODataService registrations = new ODataService(RegistrationEntities.class);
    private String root;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port and backlog 0 takes the system default;
        // binding to the loopback address serves only this machine.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each handler is given the same prefix as the context it is mounted on.
        server.createContext("/core", core.handler("/core"));
        server.createContext("/registration", registrations.handler("/registration"));
        server.start();
        // Read only after the server has started, because the real port is known only once it is
        // bound.
        root = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Drops the factories handed out by getFactoryInstance before the server they point at
        // goes away.
        EntityContainerFactoryWrapperFactory.detachAll();
        server.stop(0);
    }

    /**
     * Builds one ContactStatuses entity with a fresh Id. A null contactId stores a JSON null
     * ContactId, which the tests use for statuses that belong to no single contact.
     */
    private static JsonObject status(String name, UUID contactId) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", UUID.randomUUID().toString());
        json.addProperty("Name", name);
        json.addProperty("ContactId", contactId != null ? contactId.toString() : null);
        json.addProperty("IsPageable", true);
        return json;
    }

    /**
     * Builds the fewest fields the instructions read: the registration Id, the site id "site-1"
     * through the user's tenant, and the contact id through the user's contact.
     */
    private static AmcRegistration registration(UUID contactId) {
        AmcRegTenant tenant = new AmcRegTenant();
        tenant.setAmcSiteId("site-1");
        AmcRegUser regUser = new AmcRegUser();
        regUser.setRegTenant(tenant);
        AmcContact contact = new AmcContact();
        contact.setId(contactId);
        AmcUser user = new AmcUser();
        user.setContact(contact);
        AmcRegistration registration = new AmcRegistration();
        registration.setId(UUID.randomUUID());
        registration.setRegUser(regUser);
        registration.setUser(user);
        return registration;
    }

    @Test
    public void statusesOfTheContactAreReadSortedByName() {
        UUID me = UUID.randomUUID();
        core.put("ContactStatuses", status("Busy", null));
        core.put("ContactStatuses", status("Available", null));
        // The stored entity is kept so the result can be looked up by its Id.
        JsonObject own = core.put("ContactStatuses", status("On call", me));
        core.put("ContactStatuses", status("Somebody else's", UUID.randomUUID()));

        GetAllContactStatusesInstruction instruction = new GetAllContactStatusesInstruction();
        instruction.setFactory(EntityContainerFactoryWrapperFactory.getFactoryInstance(root + "/core/"));
        instruction.setRegistration(registration(me));
        AmcContactStatuses statuses = instruction.execute();

        assertEquals(3, statuses.size());
        assertEquals("On call", statuses.get(UUID.fromString(own.get("Id").getAsString())).getName());
        assertEquals(2, statuses.get(UUID.fromString(own.get("Id").getAsString())).getIndex());
        assertEquals("site-1", statuses.get(UUID.fromString(own.get("Id").getAsString())).getSiteId());
    }

    @Test
    public void localDeviceIdIsWrittenToTheRegistration() {
        AmcRegistration registration = registration(UUID.randomUUID());
        JsonObject stored = new JsonObject();
        stored.addProperty("Id", registration.getId().toString());
        stored.addProperty("MobileStatus", "Active");
        registrations.put("Registrations", stored);

        ModifyRegistrationLocalDeviceIdInstruction instruction = new ModifyRegistrationLocalDeviceIdInstruction();
        instruction.setFactory(EntityContainerFactoryWrapperFactory.getFactoryInstance(root + "/registration/"));
        instruction.setRegistration(registration);
        instruction.execute();

        // The expected value is the id of the registration user's contact.
        assertEquals(registration.getUser().getContact().getId().toString(),
                registrations.get("Registrations", registration.getId()).get("MobileHostSystemId").getAsString());
        assertEquals("Active", registrations.get("Registrations", registration.getId()).get("MobileStatus").getAsString());
    }

    @Test
    public void newDeviceIsCreatedWithItsContactMethodLinked() {
        AmcDeviceContactMethod method = new AmcDeviceContactMethod();
        method.setId(UUID.randomUUID());
        method.setClientVersion("7.1");
        method.setEnabled(true);
        AmcDevice device = new AmcDevice();
        device.setId(UUID.randomUUID());
        device.setAddress("+15550100");
        device.setEnabled(true);
        device.setDeviceContactMethods(Collections.singletonList(method));

        InsertOrModifyDevice instruction = new InsertOrModifyDevice(device, null);
        instruction.setFactory(EntityContainerFactoryWrapperFactory.getFactoryInstance(root + "/core/"));
        instruction.execute();

        assertEquals("+15550100", core.get("Devices", device.getId()).get("Address").getAsString());
        JsonObject stored = core.get("DeviceContactMethods", method.getId());
        assertEquals("7.1", stored.get("ClientVersion").getAsString());
        assertEquals(device.getId().toString(), stored.get("DeviceId").getAsString());
    }

    @Test
    public void rejectedQuerySurfacesAsODataServerError() {
        IRecipient favorite = new RecentContact(1L, "p1", "Ann", "Lee", null, null, null, 0, null, null,
                "not-a-guid", 0, true);
        GetFavoritesStatusesInstructions instruction = new GetFavoritesStatusesInstructions(Collections.singletonList(favorite));
        instruction.setFactory(EntityContainerFactoryWrapperFactory.getFactoryInstance(root + "/core/"));
        try {
            instruction.execute();
            fail("the service rejects the filter");
        } catch (ODataServerError e) {
            assertEquals("Unrecognized 'Edm.Guid' literal 'guid'not-a-guid''",
                    Utilities.parseODataServerErrorMessage(e.getError().getInnerErrorMessage()));
        }
    }
}
