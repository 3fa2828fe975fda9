/*
 * Lock screen alarm card. startIfLocked picks the highest priority message and starts the overlay
 * with its row id and the batch size; show loads the message by row id and fills sender, body,
 * count and the accept and decline buttons. A later start reaches a running overlay through
 * onNewIntent, where only intents with a row id change the card. Each user action posts its
 * AlarmEvent first, then starts the ack or ignore service or the open screen, then finishes. The
 * static active flag lets reorderToFront bring a live overlay back in front.
 */
package com.cyveria.MEClient.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.MessageTypeHelper;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.AndroidNotifications.SpokNotificationsIntentService;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.util.StringResolver;
import com.cyveria.MEClient.v40.utilities.LockscreenUtilities;

import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the most urgent of newly arrived messages over the lock screen. What the user does with it
 * is posted as an AlarmEvent (1101 touched, 1102 declined, 1103 accepted, 1104 touched outside,
 * 1105 dismissed); accepting and declining also acknowledge or ignore the message, and touching it
 * opens it past the keyguard.
 */
public class LockscreenOverlayActivity extends Activity {

    private static final String EXTRA_MESSAGE_ROW_ID = "com.cyveria.MEClient.alarm.extra.ROW_ID";
    private static final String EXTRA_MESSAGE_COUNT = "com.cyveria.MEClient.alarm.extra.COUNT";
    /**
     * Put on the open intent so the target screen can dismiss the keyguard.
     */
    private static final String EXTRA_DISMISS_KEYGUARD = "ExtraDismissKeyguard";

    /** True from creation until destruction, so reorderToFront knows there is an overlay. */
    private static boolean active;

    /**
     * The message shown, reloaded by show; the accept and decline buttons use its row id.
     */
    private AmcMessage message;

    /**
     * Shows the highest priority message of messages when the screen is locked; does nothing
     * otherwise.
     */
    public static void startIfLocked(Context context, Vector messages) {
        // A null or empty batch, or an unlocked screen, shows nothing.
        if (messages == null || messages.isEmpty() || !LockscreenUtilities.isScreenLocked(context)) {
            return;
        }
        AmcMessage top = null;
        // Elements are cast to AmcMessage, so the Vector must hold only messages.
        for (Object element : messages) {
            AmcMessage message = (AmcMessage) element;
            // Strictly greater keeps the earliest of equal priorities; example: priorities 2, 5, 5
            // pick the first 5.
            if (top == null || message.getPriority() > top.getPriority()) {
                top = message;
            }
        }
        Intent intent = new Intent(context, LockscreenOverlayActivity.class);
        // SINGLE_TOP hands a new batch to an overlay already on top through onNewIntent instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_MESSAGE_ROW_ID, top.getRowId());
        // The batch size, not a count of unread messages; the card shows it only when above 1.
        intent.putExtra(EXTRA_MESSAGE_COUNT, messages.size());
        context.startActivity(intent);
    }

    /**
     * Keeps an overlay that is still up in front of activity while the screen is locked.
     */
    public static void reorderToFront(Activity activity) {
        if (active && LockscreenUtilities.isScreenLocked(activity)) {
            Intent intent = new Intent(activity, LockscreenOverlayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27 the activity methods replace the window flags used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Touches outside the card are reported to onTouchEvent instead of closing it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.lockscreen_overlay);
        // Set before show, which may finish at once; onDestroy clears it.
        active = true;

        findViewById(R.id.lockscreen_overlay_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(AlarmEvent.ON_OVERLAY_NOTIFICATION_TOUCHED);
                // The event is posted before the open screen starts and the overlay closes.
                startActivity(createOpenIntent());
                finish();
            }
        });
        findViewById(R.id.lockscreen_overlay_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(AlarmEvent.ON_OVERLAY_NOTIFICATION_ACCEPTED);
                // The ack is done by the notifications service, not by this activity.
                startService(SpokNotificationsIntentService.createActionAck(LockscreenOverlayActivity.this, message.getRowId()));
                finish();
            }
        });
        findViewById(R.id.lockscreen_overlay_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(AlarmEvent.ON_OVERLAY_NOTIFICATION_DECLINED);
                startService(SpokNotificationsIntentService.createActionIgn(LockscreenOverlayActivity.this, message.getRowId()));
                finish();
            }
        });
        findViewById(R.id.lockscreen_overlay_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(AlarmEvent.ON_OVERLAY_NOTIFICATION_DISMISSED);
                finish();
            }
        });
        // The first intent goes through the same path as later ones.
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reorder carries no message and keeps the one shown.
        if (intent.hasExtra(EXTRA_MESSAGE_ROW_ID)) {
            setIntent(intent);
            show(intent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches are reported and consumed; the overlay stays open.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            postEvent(AlarmEvent.ON_OVERLAY_NOTIFICATION_TOUCH_OUTSIDE);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Cleared so reorderToFront no longer brings back a closed overlay.
        active = false;
        super.onDestroy();
    }

    private void show(Intent intent) {
        // A missing row id reads as -1; a row that is not found closes the overlay.
        message = MessagePersistenceController.getInstance()
                .findByRowId(intent.getLongExtra(EXTRA_MESSAGE_ROW_ID, -1));
        if (message == null) {
            finish();
            return;
        }
        // Without the count extra the batch counts as one message, so the count line is hidden.
        int count = intent.getIntExtra(EXTRA_MESSAGE_COUNT, 1);
        ((TextView) findViewById(R.id.lockscreen_overlay_sender))
                .setText(StringResolver.getLocalizedSender(message, getResources()));
        ((TextView) findViewById(R.id.lockscreen_overlay_body)).setText(message.getBody());
        TextView countView = (TextView) findViewById(R.id.lockscreen_overlay_count);
        countView.setText(getResources().getQuantityString(R.plurals.notification_new_messages, count, count));
        countView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // Accept and decline are hidden for messages that cannot be acknowledged or ignored.
        findViewById(R.id.lockscreen_overlay_accept)
                .setVisibility(MessageTypeHelper.canAcknowledge(message) ? View.VISIBLE : View.GONE);
        findViewById(R.id.lockscreen_overlay_decline)
                .setVisibility(MessageTypeHelper.canIgnore(message) ? View.VISIBLE : View.GONE);
    }

    /** The alert in MessageActivity, or a chat message's conversation; both past the keyguard. */
    private Intent createOpenIntent() {
        Intent intent;
        // A chat message opens its conversation, found by thread id; any other message opens
        // MessageActivity by row id.
        if (MessageTypeHelper.isChatMessage(message)) {
            intent = new Intent(this, MainFragmentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ChatViewFragmentNew.EXTRA_CONVERSATION_ID,
                    MessagePersistenceController.getConversationRowIdByThreadId(message.getThreadId()));
            intent.putExtra(ChatViewFragmentNew.EXTRA_THREAD_ID, message.getThreadId());
            intent.putExtra(ChatViewFragmentNew.EXTRA_SITE_ID, message.getSiteId());
        } else {
            intent = MessageActivity.createIntent(this, message.getRowId());
        }
        intent.putExtra(EXTRA_DISMISS_KEYGUARD, true);
        return intent;
    }

    /**
     * Posted on the default EventBus to whoever is subscribed to AlarmEvent.
     */
    private static void postEvent(int eventId) {
        EventBus.getDefault().post(new AlarmEvent(eventId));
    }
}
