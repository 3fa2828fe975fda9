/*
 * Builds a device confirmation and checks two forms of its body. The body itself keeps the real
 * port and password. The sanitized body shows ??? for Password and EncryptionKey and keeps the
 * telephone number.
 */
package com.cyveria.MEClient.Registration;

import static org.junit.Assert.assertEquals;


import com.cyveria.MEClient.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfirmationTest {

    @Test
    public void bodyWrittenWithToStringZeroReadsBackMasked() throws Exception {
        DeviceConfirmation confirmation = new DeviceConfirmation();
        // Per the checks below, 443 becomes Port and s3cret becomes Password; the other arguments
        // are only passed through.
        confirmation.buildMessage("+15550100", "Android test", "5.0", 443, "token-1", "none", "3", "s3cret");

        JSONObject body = new JSONObject(confirmation.getBody());
        assertEquals(443, body.getInt("Port"));
        assertEquals("s3cret", body.getString("Password"));

        // The sanitized body must parse as JSON too, with the secrets masked and the other fields
        // kept.
        JSONObject logged = new JSONObject(confirmation.getSanitizedBody());
        assertEquals("???", logged.getString("Password"));
        assertEquals("???", logged.getString("EncryptionKey"));
        assertEquals("+15550100", logged.getString("TelephoneNumber"));
    }
}
