/*
 * Builds a configuration reply by encoding JSON text as UTF-8 bytes in Base64 and wrapping it in a
 * Binary element. It then opens the reply through ConfigurationResponseXMLUtils.loadXML, getString
 * and ConfigurationResponseEncryptionUtils.decrypt. The opened text must equal the original JSON,
 * and its nested parameter string must parse back to the same value.
 */
package com.cyveria.MEClient.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

/**
 * A configuration reply wrapped in <Binary>, opened the way DownloadConfigCommand does it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationResponseTest {

    @Test
    public void binaryReplyOpensToTheConfigurationJson() throws Exception {
        // The parameter list is itself a JSON string inside "d", so it is escaped twice. Its value
        // mixes a non-ASCII letter with angle brackets, testing both the charset and XML handling.
        String json = "{\"d\":{\"GetObjectConfigurationParameters\":"
                + "\"[{\\\"Name\\\":\\\"Device.Templates\\\",\\\"Value\\\":\\\"Caf\u00e9 <b>\\\"}]\"}}";
        // Base64.DEFAULT wraps its output into lines, so the reply's element text spans several
        // lines.
        String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        String reply = "<Binary>" + encoded + "</Binary>";

        Document xml = ConfigurationResponseXMLUtils.loadXML(reply);
        String data = ConfigurationResponseXMLUtils.getString("Binary", xml);
        String opened = ConfigurationResponseEncryptionUtils.decrypt(data);

        assertEquals(json, opened);
        String parameters = new JSONObject(opened).getJSONObject("d").getString("GetObjectConfigurationParameters");
        // The inner string has to be parsed a second time, as a JSONArray, to reach the value.
        assertEquals("Caf\u00e9 <b>", new JSONArray(parameters).getJSONObject(0).getString("Value"));
    }
}
