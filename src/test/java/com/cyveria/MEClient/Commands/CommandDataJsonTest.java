/*
 * Stores a server-command update as its data string, restores it into an empty command, then sends
 * it through ModifyRequest to an HTTP client that records the PUT. The entity mixes navigation
 * values that have __metadata with plain ones, and its name holds escaped quotes and a non-ASCII
 * letter. That makes both the data string and the PUT body pass through the JSON classes. The test
 * checks that the fail count, the deferred names, the metadata uri and the name survive the round
 * trip. It also checks that the PUT goes to the metadata uri with the right values deferred, and
 * that the caller's entity is unchanged.
 */
package com.cyveria.MEClient.Commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.odata.Entity;
import com.cyveria.MEClient.odata.IHttpClient;
import com.cyveria.MEClient.odata.ModifyRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A stored server-command update goes through the JSON classes twice: its data string (the
 * deferred names are a Vector put as an array) and the PUT payload built from the entity.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandDataJsonTest {

    /**
     * CommandParameters is an array whose element has __metadata, Owner is an object with
     * __metadata, and Plain and List have none. The payload checks below expect the first two
     * deferred and the last two kept as they are.
     */
    private static final String ENTITY = "{\"__metadata\":{\"uri\":\"http://localhost/Commands(7)\"},"
            + "\"Id\":7,\"StatusId\":2,\"Name\":\"a \\\"quoted\\\" \u00e9\","
            + "\"CommandParameters\":[{\"__metadata\":{\"uri\":\"p1\"},\"Name\":\"SiteId\"}],"
            + "\"Owner\":{\"__metadata\":{\"uri\":\"o1\"}},\"Plain\":{\"x\":1},\"List\":[{\"y\":2}]}";

    @Test
    public void storedCommandComesBackAndSendsDeferredNavigationLinks() throws Exception {
        Entity entity = new Entity(new JSONObject(ENTITY), null);
        ModifyODataEntityCommand.ModifyServerCommandCommand stored =
                new ModifyODataEntityCommand.ModifyServerCommandCommand(entity);
        // A non-zero fail count shows that the counter is written into the data string as well.
        stored.failCount = 3;

        // Built with the no-argument constructor, so every value read below comes from
        // setDataString.
        ModifyODataEntityCommand restored = new ModifyODataEntityCommand.ModifyServerCommandCommand();
        restored.setDataString(stored.getDataString());

        assertEquals(3, restored.failCount);
        // Only CommandParameters is a deferred name, yet Owner is deferred in the payload too
        // because it carries __metadata.
        assertEquals(1, restored.deferredEntities.size());
        assertEquals("CommandParameters", restored.deferredEntities.get(0));
        assertEquals("http://localhost/Commands(7)", restored.serverCommand.getMetadataUri());
        assertEquals("a \"quoted\" \u00e9", restored.serverCommand.getJsonObject().getString("Name"));

        final String[] sent = new String[2];
        // Only the three-argument put records the uri and body and returns a non-null result;
        // every other call returns null.
        IHttpClient client = new IHttpClient() {
            public String get(String uri, String accept) { return null; }
            public String get(String uri, String accept, String applicationId) { return null; }
            public String put(String uri, String body, String contentType) {
                sent[0] = uri;
                sent[1] = body;
                return "";
            }
            public String put(String uri, String body, String contentType, String applicationId) { return null; }
        };
        // Built from the restored command's entity and deferred names only, so the PUT shows what
        // survived the data string.
        new ModifyRequest(restored.serverCommand, client, restored.deferredEntities).execute();

        assertEquals("http://localhost/Commands(7)", sent[0]);
        JSONObject payload = new JSONObject(sent[1]);
        // Named and expanded navigation values become deferred links; plain values stay.
        assertTrue(payload.getJSONObject("CommandParameters").has("__deferred"));
        assertTrue(payload.getJSONObject("Owner").has("__deferred"));
        assertEquals(1, payload.getJSONObject("Plain").getInt("x"));
        JSONArray list = payload.getJSONArray("List");
        assertEquals(2, list.getJSONObject(0).getInt("y"));
        assertEquals(2, payload.getInt("StatusId"));
        // The caller's entity is left as it was.
        assertFalse(entity.getJsonObject().getJSONArray("CommandParameters").getJSONObject(0).has("__deferred"));
    }
}
