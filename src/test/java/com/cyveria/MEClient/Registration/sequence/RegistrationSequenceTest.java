package com.cyveria.MEClient.Registration.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.RegistrationEventBus;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.v40.registration.AmcFeatureType;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.SharedServer;
import standin.StandInServer;

/**
 * Signing in as the start screen does runs the whole registration sequence against the site:
 * confirm, registration details (features, configuration, push address), user profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class RegistrationSequenceTest {

    /** Records the sequence's events as the start screen receives them. */
    public static class Events {
        final List<Integer> ids = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onRegistrationEvent(RegistrationEventBus.RegistrationEvent event) {
            ids.add(event.eventId);
        }
    }

    @Test
    public void signingInRegistersTheDeviceWithTheSite() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        PreferenceManager.getInstance().setGlobalString("physicalDeviceID", "sequence-device");
        Events events = new Events();
        RegistrationEventBus.register(events);
        try {
            PhysicalUser.setRegistrationProcessStarted(true);
            RegistrationSequence sequence = new RegistrationSequence(true);
            sequence.initialize(user.email, "pw", "sequence-device");
            sequence.start();
            long deadline = System.currentTimeMillis() + 120000;
            while (!events.ids.contains(35) && System.currentTimeMillis() < deadline) {
                // The main thread's loop: delayed posts come due as its clock moves on.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } finally {
            RegistrationEventBus.unregister(events);
        }

        assertTrue(String.valueOf(events.ids), events.ids.contains(36));
        assertEquals(user.email, PreferenceManager.getInstance().getGlobalString("PHONE_NUMBER", null));
        assertNotNull(SiteDatabase.getInstance().findSiteById(server.siteId));
        assertTrue(PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(server.siteId).getFeatures()
                .isFeatureEnabled(AmcFeatureType.MC_EDIT_STATUS));
        assertEquals(server.baseUrl() + "Amc/Contacts/",
                PreferenceManager.getInstance().getString(server.siteId, "contact.service.api.url", null));
        assertEquals("snf/android/sequence-device", server.onPremiseAddress(user.devices().get(0)));
    }
}
