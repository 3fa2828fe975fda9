/*
 * Exercises the package's own JSONObject and JSONArray through a few behaviours, each shown by a
 * small worked case. Nested values come back as this package's types and by reference, and
 * indented output breaks lines per key. keys() enumerates a snapshot, and putting a null removes a
 * key. isJsonObject classifies text, and opt accessors return defaults where get accessors throw
 * JSONException.
 */
package com.cyveria.MEClient.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Enumeration;

import org.junit.Test;

/**
 * The rules the app's JSON callers rest on, beyond the plain round trip.
 */
public class JSONObjectTest {

    @Test
    public void nestedValuesComeBackAsThisPackagesTypesAndShareTheTree() throws Exception {
        JSONObject root = new JSONObject("{\"list\":[{\"Name\":\"a\"}],\"obj\":{\"n\":1}}");
        // AbstractPreferenceManager casts opt(i) of an array, Entity checks get(key) with instanceof.
        JSONObject first = (JSONObject) root.getJSONArray("list").opt(0);
        assertTrue(root.get("obj") instanceof JSONObject);
        // Writing into the object taken from the array changes what root returns, so nested values
        // share the tree rather than being copied.
        first.put("Value", "v");
        assertEquals("v", root.getJSONArray("list").getJSONObject(0).getString("Value"));

        // Indented output puts each key on its own line.
        assertTrue(root.toString(2).contains("\n  \"list\""));
    }

    @Test
    public void keysAreASnapshotAndNullRemovesAKey() throws Exception {
        JSONObject o = new JSONObject("{\"a\":1,\"b\":2}");
        int seen = 0;
        // Each pass adds a key, yet the loop runs only twice, so the enumeration covers only the
        // keys present when keys() was called.
        for (Enumeration e = o.keys(); e.hasMoreElements(); seen++) {
            String key = (String) e.nextElement();
            o.put(key + "2", 0);
        }
        assertEquals(2, seen);
        // The Object cast selects put(String, Object), and a null there removes the key. Worked
        // count: a, b, a2 and b2 make four keys; removing a leaves 3.
        o.put("a", (Object) null);
        assertFalse(o.has("a"));
        assertEquals(3, o.length());
    }

    @Test
    public void isJsonObjectTellsObjectsFromArraysAndText() {
        // Leading whitespace is accepted. Array text, plain text and null all give false without
        // throwing.
        assertTrue(JSONObject.isJsonObject(" {\"d\":[]}"));
        assertFalse(JSONObject.isJsonObject("[{\"a\":1}]"));
        assertFalse(JSONObject.isJsonObject("not json"));
        assertFalse(JSONObject.isJsonObject(null));
    }

    @Test
    public void missingOrMistypedValuesThrowTheCheckedException() throws Exception {
        JSONObject o = new JSONObject("{\"s\":\"text\"}");
        // A value of the wrong type gives null from optJSONObject, and a missing key gives ""
        // rather than null from optString.
        assertNull(o.optJSONObject("s"));
        assertEquals("", o.optString("missing"));
        try {
            o.getInt("s");
            fail();
        } catch (JSONException expected) {
        }
        try {
            // Object text passed to the JSONArray constructor is rejected with the checked
            // exception.
            new JSONArray("{\"not\":\"an array\"}");
            fail();
        } catch (JSONException expected) {
        }
    }
}
