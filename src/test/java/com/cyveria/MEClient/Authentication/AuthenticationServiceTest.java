package com.cyveria.MEClient.Authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.AmcHttpClient;
import com.cyveria.MEClient.net.exception.UnauthorizedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SharedServer;
import standin.StandInServer;

/** Signing in to a site with ValidateByUser gives a session; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class AuthenticationServiceTest {

    @Test
    public void theRightPasswordGivesASessionAndAWrongOneIsRefused() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        String siteUrl = server.baseUrl().substring(0, server.baseUrl().length() - 1);

        JSONObject session = AuthenticationService.validateByUser(siteUrl, server.siteId, user.email, "pw", new AmcHttpClient());

        assertEquals(user.id.toString(), session.getString("UserId"));
        assertTrue(session.getString("SessionToken").length() > 0);
        try {
            AuthenticationService.validateByUser(siteUrl, server.siteId, user.email, "wrong", new AmcHttpClient());
            fail("a wrong password gave a session");
        } catch (UnauthorizedException expected) {
            // the sign-in screen asks again
        }
    }
}
