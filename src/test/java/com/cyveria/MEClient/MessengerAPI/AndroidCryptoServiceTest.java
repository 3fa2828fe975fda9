/*
 * Checks that message bodies are stored encrypted and read back as written, once
 * FakeAndroidKeyStore is installed before each test. Values that encryptMsg did not produce come
 * back from decryptMsg unchanged, and null gives null in both directions.
 */
package com.cyveria.MEClient.MessengerAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;


import com.cyveria.MEClient.LoggingApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.FakeAndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggingApplication.class)
public class AndroidCryptoServiceTest {

    @Before
    public void setUp() {
        // Runs before each test, so every encryptMsg and decryptMsg call has the key store in
        // place.
        FakeAndroidKeyStore.install();
    }

    @Test
    public void storedBodyIsCiphertextThatReadsBackAsTheMessage() {
        // Includes a non-ASCII dash, so the round trip must keep characters outside ASCII.
        String body = "Code blue, room 4 \u2013 bring the cart";
        String stored = AndroidCryptoService.encryptMsg(body);

        // No plain word of the body may appear in the stored value.
        assertFalse(stored.contains("room"));
        // A fresh IV for every body: the same text never gives the same stored value.
        assertNotEquals(stored, AndroidCryptoService.encryptMsg(body));
        assertEquals(body, AndroidCryptoService.decryptMsg(stored));
    }

    @Test
    public void bodiesStoredBeforeEncryptionReadAsTheyAre() {
        assertEquals("plain text kept from 3.3", AndroidCryptoService.decryptMsg("plain text kept from 3.3"));
        // A string made only of Base64 characters comes back unchanged as well.
        assertEquals("QUJDREVGR0hJSktMTU5PUFFSU1RVVldY", AndroidCryptoService.decryptMsg("QUJDREVGR0hJSktMTU5PUFFSU1RVVldY"));
        assertNull(AndroidCryptoService.decryptMsg(null));
        assertNull(AndroidCryptoService.encryptMsg(null));
    }
}
