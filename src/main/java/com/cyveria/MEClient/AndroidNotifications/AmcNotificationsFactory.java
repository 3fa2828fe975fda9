/*
 * Builds Notification objects from AmcMessage data through three private base builders: one for a
 * single message, one for a count-only list, and one for an inbox-style group summary. The public
 * methods start from one of these and attach a content intent and a delete intent. Those intents
 * come from createChatIntent, createDismissIntent or MessageActivity.createIntent. A child and its
 * summary land in the same group only when both are built with the same prefix plus site id or
 * thread id. Request codes keep the PendingIntents of different messages, threads and sites apart.
 */
package com.cyveria.MEClient.AndroidNotifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageTypeHelper;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.receiver.NotificationDismissBroadcastReceiver;
import com.cyveria.MEClient.util.StringResolver;
import com.samsung.android.sdk.richnotification.SrnRichNotification;

/**
 * Builds the notifications AmcAndroidNotificationsCenter posts. Alerts are grouped per site and
 * chats per thread, each group under a summary. Tapping an alert opens it in MessageActivity, a
 * chat opens its conversation; the acknowledge, ignore and reply actions go to
 * SpokNotificationsIntentService, and swiping one away goes to
 * NotificationDismissBroadcastReceiver.
 */
public class AmcNotificationsFactory {

    /**
     * A group key is this prefix plus a site id, so for site "S1" it is
     * "com.cyveria.MEClient.ALERTS_S1". Chat keys use the thread id in the same way.
     */
    private static final String GROUP_ALERTS = "com.cyveria.MEClient.ALERTS_";
    private static final String GROUP_CHAT = "com.cyveria.MEClient.CHAT_";

    /**
     * PendingIntents with equal intents and equal request codes are the same object to the system.
     * FLAG_UPDATE_CURRENT makes a rebuilt one take the newest extras, and FLAG_IMMUTABLE stops the
     * receiver from changing them.
     */
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    /** One alert, with the actions its type allows. */
    public static Notification createAndroidWearNotification(Context ctx, AmcMessage message) {
        // The row id, cast to int, is the request code, so each alert gets its own tap intent. The
        // delete intent from createMessageBuilder already carries this site and row id.
        NotificationCompat.Builder builder = createMessageBuilder(ctx, message, GROUP_ALERTS + message.getSiteId())
                .setContentIntent(PendingIntent.getActivity(ctx, (int) message.getRowId(),
                        MessageActivity.createIntent(ctx, message.getRowId()), FLAGS));
        addActions(ctx, builder, message);
        return builder.build();
    }

    /** The single notification standing for many unread alerts; it opens the most urgent one. */
    public static Notification createAndroidWearNotification(Context ctx, AmcMessage message, String text, int count) {
        // The request code here is fixed at 0, so each new list notification refreshes the extras
        // of the one tap intent instead of adding another.
        return createListBuilder(ctx, text, count)
                .setContentIntent(PendingIntent.getActivity(ctx, 0, MessageActivity.createIntent(ctx, -1), FLAGS))
                .build();
    }

    /**
     * One chat message. A message that is not the first of its batch leaves the alerting to the
     * group summary.
     */
    public static Notification createAndroidChatWearNotification(Context ctx, AmcMessage message, boolean isNotFirst) {
        // This delete intent replaces the one set by createMessageBuilder, so a dismissal also
        // names the thread.
        NotificationCompat.Builder builder = createMessageBuilder(ctx, message, GROUP_CHAT + message.getThreadId())
                .setContentIntent(createChatIntent(ctx, message, (int) message.getRowId()))
                .setDeleteIntent(createDismissIntent(ctx, message.getSiteId(), message.getThreadId(), message.getRowId()));
        if (isNotFirst) {
            // With GROUP_ALERT_SUMMARY, this child makes no sound or vibration; only the group
            // summary alerts.
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        }
        addActions(ctx, builder, message);
        return builder.build();
    }

    /** The single notification standing for many unread chat messages; it opens the first one's chat. */
    public static Notification createAndroidChatWearNotification(Context ctx, AmcMessage message, boolean isNotFirst,
                                                                  String text, int count) {
        // Request code 0 does not clash with the alert list, because that intent targets
        // MessageActivity and this one targets MainFragmentActivity.
        NotificationCompat.Builder builder = createListBuilder(ctx, text, count)
                .setContentIntent(createChatIntent(ctx, message, 0));
        if (isNotFirst) {
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        }
        return builder.build();
    }

    /** The summary of a site's alerts: one line per alert, opening the most urgent one. */
    public static Notification createAndroidSummaryNotification(Context ctx, AmcMessageNotificationsMap messages) {
        // The map is sorted: lastKey is its greatest entry, and createSummaryBuilder lists its
        // lines downward from that entry.
        AmcMessage top = messages.lastKey();
        // The site id's hash is the request code, and a null thread with row id -1 makes the
        // dismissal clear the whole site.
        return createSummaryBuilder(ctx, messages, GROUP_ALERTS + top.getSiteId())
                .setContentIntent(PendingIntent.getActivity(ctx, top.getSiteId().hashCode(),
                        MessageActivity.createIntent(ctx, -1), FLAGS))
                .setDeleteIntent(createDismissIntent(ctx, top.getSiteId(), null, -1))
                .build();
    }

    /**
     * The summary of a thread's chat messages, opening the chat. With shouldGenerateMoreMessages
     * (not the first thread of the batch) the summary itself stays quiet.
     */
    public static Notification createAndroidChatSummaryNotification(Context ctx, AmcMessageNotificationsMap messages,
                                                                    boolean shouldGenerateMoreMessages) {
        AmcMessage last = messages.lastKey();
        // The thread id's hash serves as the request code for both the tap and the dismiss intent.
        // They differ in kind (activity versus broadcast), so they do not collide.
        NotificationCompat.Builder builder = createSummaryBuilder(ctx, messages, GROUP_CHAT + last.getThreadId())
                .setContentIntent(createChatIntent(ctx, last, last.getThreadId().hashCode()))
                .setDeleteIntent(createDismissIntent(ctx, last.getSiteId(), last.getThreadId(), -1));
        if (shouldGenerateMoreMessages) {
            // GROUP_ALERT_CHILDREN silences this summary and leaves the alerting to the children.
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        }
        return builder.build();
    }

    public static SrnRichNotification createSamsungRichNotification(Context ctx, AmcMessage message) {
        return new SrnRichNotification(ctx);
    }

    /**
     * A high-priority message gets PRIORITY_MAX and any other gets PRIORITY_HIGH. The body is set
     * both as the collapsed text and as the expanded BigTextStyle. The delete intent is keyed by
     * row id, and callers may replace it.
     */
    private static NotificationCompat.Builder createMessageBuilder(Context ctx, AmcMessage message, String group) {
        return new NotificationCompat.Builder(ctx, AndroidNotificationChannelManager.CHANNEL_DEFAULT_ID)
                .setSmallIcon(R.drawable.ic_stat_spok_notification_icon)
                .setContentTitle(StringResolver.getLocalizedSender(message, ctx.getResources()))
                .setContentText(message.getBody())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getBody()))
                .setWhen(message.getCreatedTime().getTime())
                .setPriority(message.getPriority() == AmcMessage.PRIORITY_HIGH ?
                        NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setGroup(group)
                .setAutoCancel(true)
                .setDeleteIntent(createDismissIntent(ctx, message.getSiteId(), null, message.getRowId()));
    }

    /**
     * The title is the app name and the count appears as the badge number. The delete intent goes
     * to SpokNotificationsIntentService under request code 0, not to the dismiss receiver.
     */
    private static NotificationCompat.Builder createListBuilder(Context ctx, String text, int count) {
        return new NotificationCompat.Builder(ctx, AndroidNotificationChannelManager.CHANNEL_DEFAULT_ID)
                .setSmallIcon(R.drawable.ic_stat_spok_notification_icon)
                .setContentTitle(ctx.getString(R.string.app_name))
                .setContentText(text)
                .setNumber(count)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setDeleteIntent(PendingIntent.getService(ctx, 0,
                        SpokNotificationsIntentService.createActionDismiss(ctx), FLAGS));
    }

    private static NotificationCompat.Builder createSummaryBuilder(Context ctx, AmcMessageNotificationsMap messages,
                                                                   String group) {
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        // Lines run from the greatest key down, so three messages give three "Sender: body" lines
        // with the top one first.
        for (AmcMessage message : messages.descendingKeySet()) {
            style.addLine(StringResolver.getLocalizedSender(message, ctx.getResources()) + ": " + message.getBody());
        }
        // The size is passed twice: once to pick the plural form and once as the format argument.
        // For example, 3 selects the form for 3 and fills in "3".
        String title = ctx.getResources().getQuantityString(R.plurals.notification_new_messages,
                messages.size(), messages.size());
        // setGroupSummary(true) makes this notification the summary of every notification built
        // with the same group key.
        return new NotificationCompat.Builder(ctx, AndroidNotificationChannelManager.CHANNEL_DEFAULT_ID)
                .setSmallIcon(R.drawable.ic_stat_spok_notification_icon)
                .setContentTitle(title)
                .setContentText(messages.lastKey().getBody())
                .setStyle(style.setBigContentTitle(title))
                .setNumber(messages.size())
                .setGroup(group)
                .setGroupSummary(true)
                .setAutoCancel(true);
    }

    private static void addActions(Context ctx, NotificationCompat.Builder builder, AmcMessage message) {
        // The acknowledge, ignore and reply intents all use this request code, so they stay
        // distinct only while the intents from SpokNotificationsIntentService differ by
        // Intent.filterEquals. The checks below add buttons in this order: acknowledge, ignore,
        // reply.
        int rowId = (int) message.getRowId();
        if (MessageTypeHelper.canAcknowledge(message)) {
            builder.addAction(android.R.drawable.checkbox_on_background, ctx.getString(R.string.notification_action_ack),
                    PendingIntent.getService(ctx, rowId, SpokNotificationsIntentService.createActionAck(ctx, rowId), FLAGS));
        }
        if (MessageTypeHelper.canIgnore(message)) {
            builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, ctx.getString(R.string.notification_action_ignore),
                    PendingIntent.getService(ctx, rowId, SpokNotificationsIntentService.createActionIgn(ctx, rowId), FLAGS));
        }
        if (MessageTypeHelper.canReply(message)) {
            // The reply text is filled in by the system, so this one intent must stay mutable.
            PendingIntent reply = PendingIntent.getService(ctx, rowId,
                    SpokNotificationsIntentService.createActionReply(ctx, rowId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // The text the user enters is returned in the intent's RemoteInput results under
            // EXTRA_VOICE_REPLY.
            builder.addAction(new NotificationCompat.Action.Builder(android.R.drawable.ic_menu_send,
                    ctx.getString(R.string.notification_action_reply), reply)
                    .addRemoteInput(new RemoteInput.Builder(MessageActivity.EXTRA_VOICE_REPLY)
                            .setLabel(ctx.getString(R.string.notification_action_reply)).build())
                    .build());
        }
    }

    private static PendingIntent createChatIntent(Context ctx, AmcMessage message, int requestCode) {
        // With CLEAR_TOP, if MainFragmentActivity is already in the task, the activities above it
        // are closed and it receives these extras.
        Intent intent = new Intent(ctx, MainFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The conversation row id is looked up when the notification is built, not when it is
        // tapped.
        intent.putExtra(ChatViewFragmentNew.EXTRA_CONVERSATION_ID,
                MessagePersistenceController.getConversationRowIdByThreadId(message.getThreadId()));
        intent.putExtra(ChatViewFragmentNew.EXTRA_THREAD_ID, message.getThreadId());
        intent.putExtra(ChatViewFragmentNew.EXTRA_SITE_ID, message.getSiteId());
        // The caller picks the request code: the row id for a message, the thread hash for a
        // summary, or 0 for a list.
        return PendingIntent.getActivity(ctx, requestCode, intent, FLAGS);
    }

    /** Dismissing clears the one message (rowId), or the thread or the site when rowId is -1. */
    private static PendingIntent createDismissIntent(Context ctx, String siteId, String threadId, long rowId) {
        Intent intent = new Intent(ctx, NotificationDismissBroadcastReceiver.class);
        intent.putExtra(NotificationDismissBroadcastReceiver.EXTRA_SITE_ID, siteId);
        // Leaving out the thread and row extras is what tells the receiver to clear the whole site
        // rather than one thread or message.
        if (threadId != null) {
            intent.putExtra(NotificationDismissBroadcastReceiver.EXTRA_THREAD_ID, threadId);
        }
        if (rowId != -1) {
            intent.putExtra(NotificationDismissBroadcastReceiver.EXTRA_MESSAGE_ROW_ID, rowId);
        }
        // Row id 42 gives request code 42. Row id -1 with thread "T7" gives "T7".hashCode(), and
        // with no thread it gives the site id's hash. So when rowId is -1 and threadId is null,
        // siteId must not be null.
        int requestCode = rowId != -1 ? (int) rowId : (threadId != null ? threadId : siteId).hashCode();
        return PendingIntent.getBroadcast(ctx, requestCode, intent, FLAGS);
    }
}
