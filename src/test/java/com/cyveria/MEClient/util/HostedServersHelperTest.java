package com.cyveria.MEClient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HostedServersHelperTest {

    @Test
    public void shippedListStartsWithTheDefaultServer() {
        List<HostedServersHelper.HostedData> servers =
                HostedServersHelper.parseHostedXML(RuntimeEnvironment.getApplication());
        assertFalse(servers.isEmpty());
        assertEquals("http://localhost/", servers.get(0).getHostedUrl());
        assertEquals("http://localhost/", servers.get(0).getSelfRegFormUrl());
    }
}
