/*
 * Checks the notification built for one message. Its tap intent opens that message, its delete
 * intent reaches the dismiss receiver with the row id, and its action buttons match, in order, the
 * intents the notifications intent service builds for the same row. The message helper builds a
 * fully populated message in which only the row id and the type vary. assertAction compares each
 * button's pending intent with an expected intent by filter and by extras. A message with no type
 * gets three actions, the last taking a voice reply, and a no-reply type gets two.
 */
package com.cyveria.MEClient.AndroidNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.IMessageType;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.LoggingApplication;
import com.cyveria.MEClient.receiver.NotificationDismissBroadcastReceiver;
import com.talsaro.logger.AndroidLoggerFactory;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggingApplication.class)
public class AmcNotificationsFactoryTest {

    private Application context;

    @Before
    public void setUp() {
        AndroidLoggerFactory.install(0);
        // Set before each test; every factory and intent-service call below takes this application
        // as its context.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void alertOpensItselfAndOffersTheActionsItsTypeAllows() {
        // A null type is the case that gets all three actions below.
        AmcMessage alert = message(21, null);
        Notification notification = AmcNotificationsFactory.createAndroidWearNotification(context, alert);

        // getSavedIntent recovers the Intent wrapped in the PendingIntent, so its action and
        // extras can be read.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.ACTION_VIEW_MESSAGE, open.getAction());
        // The -1 default makes a missing extra fail, since it can never equal the row id 21.
        assertEquals(21, open.getLongExtra("message_id", -1));
        Intent dismissed = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(NotificationDismissBroadcastReceiver.class.getName(), dismissed.getComponent().getClassName());
        assertEquals(21, dismissed.getLongExtra(NotificationDismissBroadcastReceiver.EXTRA_MESSAGE_ROW_ID, -1));

        // Order is fixed: acknowledge at 0, ignore at 1, reply at 2, and assertAction checks each
        // index against its own intent.
        assertEquals(3, NotificationCompat.getActionCount(notification));
        assertAction(notification, 0, SpokNotificationsIntentService.createActionAck(context, 21));
        assertAction(notification, 1, SpokNotificationsIntentService.createActionIgn(context, 21));
        assertAction(notification, 2, SpokNotificationsIntentService.createActionReply(context, 21));
        // The reply action must carry a remote input, and its first input's result key must be
        // MessageActivity.EXTRA_VOICE_REPLY.
        assertNotNull(NotificationCompat.getAction(notification, 2).getRemoteInputs());
        assertEquals(MessageActivity.EXTRA_VOICE_REPLY,
                NotificationCompat.getAction(notification, 2).getRemoteInputs()[0].getResultKey());

        // A no-reply alert can only be accepted or declined.
        Notification noReply = AmcNotificationsFactory.createAndroidWearNotification(context,
                message(22, IMessageType.NO_REPLY_MESSAGE_TYPE));
        assertEquals(2, NotificationCompat.getActionCount(noReply));
    }

    /**
     * Fails unless the action at index wraps a service intent that filterEquals the expected one
     * (action, data, type, component and categories, not extras). It then compares every extra the
     * expected intent has, key by key; extras only the saved intent has are not checked.
     */
    private void assertAction(Notification notification, int index, Intent expected) {
        PendingIntent pendingIntent = NotificationCompat.getAction(notification, index).getActionIntent();
        assertEquals(true, shadowOf(pendingIntent).isServiceIntent());
        Intent saved = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(true, expected.filterEquals(saved));
        for (String key : expected.getExtras().keySet()) {
            assertEquals(expected.getExtras().get(key), saved.getExtras().get(key));
        }
    }

    /**
     * Builds a high-priority message with a fixed site, thread, body, sender and the current time;
     * only the row id and the type come from the caller.
     */
    private static AmcMessage message(long rowId, String type) {
        AmcMessage message = new AmcMessage();
        message.setRowId(rowId);
        message.setMessageTypeId(type);
        message.setSiteId("site-1");
        message.setThreadId("t-1");
        message.setBody("Room 12 needs you");
        message.setSender("Ann Lee");
        message.setCreatedTime(new Date());
        message.setPriority(AmcMessage.PRIORITY_HIGH);
        return message;
    }
}
