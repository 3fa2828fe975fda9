package com.cyveria.MEClient.Commands;

import static org.junit.Assert.assertEquals;

import com.cyveria.MEClient.AmcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.SharedServer;
import standin.StandInServer;

/** Fetching the device's queued commands from the command service marks them delivered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class GetServerCommandsTest {

    @Test
    public void queuedCommandsOfTheDeviceAreFetchedAndMarkedDelivered() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        StandInServer.User other = SharedServer.newUser("pw");
        SharedServer.signIn(user, "pw", "commands-1");
        SharedServer.signIn(other, "pw", "commands-2");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("MessageId", "{m-1}");
        params.put("NewStatus", "Acknowledged");
        long mine = server.addCommand(user, 5, params);
        long others = server.addCommand(other, 5, params);

        new GetServerCommands(server.baseUrl() + "Amc/Command/Command.svc", user.vendorDeviceId).doRequest();

        assertEquals(ServerCommand.STATUS_DELIVERED, server.command(mine).statusId);
        assertEquals(ServerCommand.STATUS_QUEUED, server.command(others).statusId);
    }
}
