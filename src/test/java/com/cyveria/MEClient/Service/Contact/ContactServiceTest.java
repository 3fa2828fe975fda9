package com.cyveria.MEClient.Service.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.net.ODataHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.SharedServer;
import standin.StandInServer;

/** The site's contact service: recipient search, and favorites refreshed from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ContactServiceTest {

    @Test
    public void searchFindsAColleagueByName() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User colleague = server.addUser("dana" + System.nanoTime() + "@example.com", "pw", "Dana", "Searchable");
        SharedServer.register(SharedServer.newUser("pw"), "search-device");

        List<IRecipient> found = SharedServer.call(() -> SearchTask.search("searchable", server.siteId, new ODataHttpClient()));

        assertEquals(1, found.size());
        assertEquals(colleague.pagerId, found.get(0).getPagerId());
        assertEquals(colleague.contactId.toString(), found.get(0).getServerContactId());
    }

    @Test
    public void aFavoriteRenamedOnTheServerIsUpdated() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User colleague = SharedServer.newUser("pw");
        SharedServer.register(SharedServer.newUser("pw"), "favorites-device");
        ContactBean favorite = new ContactBean();
        favorite.id = colleague.pagerId;
        favorite.contactId = colleague.contactId.toString();
        favorite.type = "Person";
        favorite.firstName = "Former name";
        favorite.lastName = colleague.lastName;

        UpdateFavoritesOperation operation = SharedServer.run(new UpdateFavoritesOperation(AmcApplication.getInstance(),
                new ArrayList<IRecipient>(Collections.singletonList(favorite)), server.siteId));

        assertFalse(String.valueOf(operation.getException()), operation.hasFailed());
        assertTrue(operation.isUpdated());
    }
}
