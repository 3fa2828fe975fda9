package com.cyveria.MEClient.CoreAPI;

import static org.junit.Assert.assertEquals;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.CoreAPI.Protocol.SetConfigurationParameterRequest;
import com.cyveria.MEClient.Preferences.PreferenceDatabase;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.net.AmcHttpClient;
import com.cyveria.MEClient.v40.utilities.OldRequestConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** A device setting changed in the app is sent to the site's configuration service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class SetConfigurationParameterTest {

    @Test
    public void theChangedSettingReachesTheServer() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        server.setConfiguration(user, "Device.SyncInterval", "30", "System.Int32");
        SharedServer.register(user, "settings-device");
        Site site = SiteDatabase.getInstance().findSiteById(server.siteId);
        PreferenceDatabase.getInstance().setInt(server.siteId, "Device.SyncInterval", 15);

        SetConfigurationParameterRequest request = new SetConfigurationParameterRequest(PreferenceManager.getInstance(), site,
                "Device.SyncInterval");
        OldRequestConfigurator.sendMessageRequest(server.siteId, request);
        SharedServer.call(() -> new AmcHttpClient().dispatchRequest(request, request.constructUrl1()));

        assertEquals("15", server.configuration(user, "Device.SyncInterval"));
    }
}
