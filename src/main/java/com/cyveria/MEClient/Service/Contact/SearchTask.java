package com.cyveria.MEClient.Service.Contact;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.net.ODataHttpClient;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.MEClient.util.URLUTF8Encoder;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.utilities.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Recipient search against the site's contact service. It blocks the calling thread; the site's
 * session token and OAuth settings go with the request.
 */
public class SearchTask {

    /**
     * Returns the contacts matching text, in the server's order; an empty answer gives an empty
     * list.
     */
    public static ArrayList<IRecipient> search(String text, String siteId, ODataHttpClient connection)
            throws IOException, JSONException, UnauthorizedException {
        String url = Utilities.appendUrl(RegistrationConfiguration.getContactsServiceURL(siteId),
                "Search?text=" + URLUTF8Encoder.encode(text));
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("MobileSiteId", siteId);
        String response = connection.get(url, headers, siteId);

        ArrayList<IRecipient> recipients = new ArrayList<>();
        if (response != null && response.length() > 0) {
            // Contacts, as the recipient picker shows and adds them.
            JSONArray contacts = new JSONArray(response);
            for (int i = 0; i < contacts.length(); i++) {
                recipients.add(new Contact(contacts.getJSONObject(i)));
            }
        }
        return recipients;
    }
}
