/*
 * Checks DateTimeUtil.parseServerDate against one fixed instant in several server formats. These
 * are the /Date(ms)/ form with and without an offset, ISO text with Z, with an offset, with no
 * zone and with a seven-digit fraction. Text it cannot read falls back to the current time.
 */
package com.cyveria.MEClient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateTimeUtilTest {
    // 2021-03-04T05:06:07.089Z
    private static final long INSTANT = 1614834367089L;

    @Test
    public void serverJsonDatesGiveTheInstantWhateverTheOffset() {
        assertEquals(INSTANT, DateTimeUtil.parseServerDate("/Date(1614834367089)/").getTime());
        // The offset suffix is ignored, because the milliseconds already name the instant.
        assertEquals(INSTANT, DateTimeUtil.parseServerDate("/Date(1614834367089+0200)/").getTime());
    }

    @Test
    public void isoDatesHonourTheirZoneAndDefaultToUtc() {
        assertEquals(INSTANT, DateTimeUtil.parseServerDate("2021-03-04T05:06:07.089Z").getTime());
        // 07:06:07.089 at +02:00 is two hours ahead of UTC, so it is the same instant as the Z
        // form.
        assertEquals(INSTANT, DateTimeUtil.parseServerDate("2021-03-04T07:06:07.089+02:00").getTime());
        // With no zone, the text is read as UTC. Without a fraction it lands 89 ms before INSTANT.
        assertEquals(INSTANT - 89, DateTimeUtil.parseServerDate("2021-03-04T05:06:07").getTime());
        // The seven-digit fraction 0890000 is read as 89 ms.
        assertEquals(INSTANT, DateTimeUtil.parseServerDate("2021-03-04T05:06:07.0890000").getTime());
    }

    @Test
    public void unreadableTextGivesTheCurrentTime() {
        long before = System.currentTimeMillis();
        long parsed = DateTimeUtil.parseServerDate("yesterday at noon").getTime();
        // The parsed value must fall between two clock readings taken around the call.
        assertTrue(parsed >= before && parsed <= System.currentTimeMillis());
    }
}
