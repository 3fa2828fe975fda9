/*
 * Checks that startIfLocked starts the overlay activity only while the keyguard reports restricted
 * input mode. When it does start, the intent must carry the row id of the highest-priority message
 * and the size of the whole batch.
 */
package com.cyveria.MEClient.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.LoggingApplication;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggingApplication.class)
public class LockscreenOverlayActivityTest {

    @Test
    public void newMessagesShowOverTheLockScreenOnlyWhileLocked() {
        Application context = RuntimeEnvironment.getApplication();
        Vector<AmcMessage> messages = new Vector<>();
        messages.add(message(5, AmcMessage.PRIORITY_LOW));
        messages.add(message(6, AmcMessage.PRIORITY_HIGH));
        // The row ids 5, 6 and 7 are distinct, and the high-priority message sits in the middle.
        // Neither the first nor the last message would therefore give the expected 6.
        messages.add(message(7, AmcMessage.PRIORITY_MEDIUM));

        LockscreenOverlayActivity.startIfLocked(context, messages);
        // The shadow keyguard is not in restricted input mode by default, so nothing may be
        // started.
        assertNull(shadowOf(context).getNextStartedActivity());

        // Switching the shadow keyguard into restricted input mode makes the device count as
        // locked for the second call.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        LockscreenOverlayActivity.startIfLocked(context, messages);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(LockscreenOverlayActivity.class.getName(), started.getComponent().getClassName());
        // The most urgent of the batch is the one shown.
        assertEquals(6, started.getLongExtra("com.cyveria.MEClient.alarm.extra.ROW_ID", -1));
        // The count is 3, the size of the whole batch, not only the high-priority message.
        assertEquals(3, started.getIntExtra("com.cyveria.MEClient.alarm.extra.COUNT", 0));
    }

    /**
     * Only the row id and priority are set, which are the two fields this test compares.
     */
    private static AmcMessage message(long rowId, int priority) {
        AmcMessage message = new AmcMessage();
        message.setRowId(rowId);
        message.setPriority(priority);
        return message;
    }
}
