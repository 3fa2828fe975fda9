/*
 * Drives the signed-in app through what a user does with one received chat: swiping its inbox row,
 * long-pressing it, and changing settings that act on all conversations. Setup has the server send
 * the chat and waits until the inbox lists it. Each test then acts on the screen and checks the
 * results in the device database, the inbox view, notifications and the status the server records
 * for the user. The helpers row(), swipe() and avatarInTheChat() need that setup first, because
 * the conversation row exists only once the chat is listed. The driver is stopped after every
 * test.
 */
package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.IMessageType;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;
import com.cyveria.MEClient.Preferences.PreferencesFragmentActivity;
import com.cyveria.MEClient.Preferences.TextSizePreferenceActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.net.RegistrationService;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.cyveria.MEClient.util.ClipboardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.UUID;

import standin.StandInServer;

/**
 * What the user does with a conversation in the inbox (swipes, long press) and with all of them
 * from the settings, from the app's start with a chat received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class InboxFlowTest {

    /**
     * The chat's text. Tests find the stored message, the text view and the notification by it, so
     * it must differ from every other text the tests send.
     */
    private static final String BODY = "Lab results are in";
    private final AppDriver driver = new AppDriver();
    private StandInServer server;
    private StandInServer.User user;
    /**
     * The server's id for the chat, as returned by send; tests use it to look up the conversation
     * id and the user's status on the server.
     */
    private String received;

    @Before
    public void receiveAChat() throws Exception {
        driver.startSignedIn("inbox-device");
        server = driver.server;
        user = driver.user;
        received = driver.send("Dr Ann", BODY, 2, IMessageType.CHAT_MESSAGE_TYPE, Collections.<UUID>emptyList());
        // Asserting the result of until makes setup fail if the chat never reaches the inbox, so
        // no test runs on an empty list.
        assertTrue(driver.until(() -> driver.inbox().contains(BODY)));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The conversation's row (row 0 is the day). */
    private View row() {
        // Child 0 of the laid-out list is the day header, so child 1 is the only conversation.
        return AppDriver.laidOut(driver.main.get().findViewById(R.id.inbox_list)).getChildAt(1);
    }

    /** Drags the conversation's row across the inbox with a finger: to the right or to the left. */
    private void swipe(boolean right) throws Exception {
        RecyclerView inbox = driver.main.get().findViewById(R.id.inbox_list);
        View row = row();
        // The touch runs along the row's vertical middle, so every event lands on this row and not
        // on the day header above it.
        float y = row.getTop() + row.getHeight() / 2f;
        // A right swipe runs from x 50 to x 950, a 900 px drag; a left swipe runs the same path in
        // reverse.
        float from = right ? 50 : 950;
        float to = right ? 950 : 50;
        long t = SystemClock.uptimeMillis();
        inbox.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each a tenth further along. A right swipe passes x 140, 230
            // and so on up to 950 at t+100, so the list sees a drag that moves over time rather
            // than one jump.
            inbox.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        // The finger lifts at t+110, 10 ms after the last move, at the end point.
        inbox.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // The condition is true at once; the call only lets queued work in the app run before the
        // test checks the row.
        driver.until(() -> true);
    }

    @Test
    public void aConversationSwipedAwayAndSwipedAgainIsDeletedAndTheSiteIsTold() throws Exception {
        // The conversation id is read before the swipes because the stored message is looked up by
        // it after it may be gone.
        String thread = server.message(received).conversationId;
        swipe(true);
        // The first swipe only marks it, offering an undo.
        assertTrue(driver.until(() -> row().findViewById(R.id.undo_button) != null));
        // After one swipe the message is still in the database, so nothing has been deleted yet.
        assertTrue(AppDriver.stored(thread, BODY) != null);

        // A second swipe on the marked row confirms the delete.
        swipe(true);

        // The server must record WIPED for this user before the local checks below are made.
        assertTrue(driver.until(() -> "WIPED".equals(server.message(received).statusOf(user))));
        assertNull(AppDriver.stored(thread, BODY));
        assertTrue(driver.until(() -> !driver.inbox().contains(BODY)));
    }

    @Test
    public void aConversationSwipedAwayStaysWhenTheUserUndoes() throws Exception {
        swipe(true);
        assertTrue(driver.until(() -> row().findViewById(R.id.undo_button) != null));

        // Undo is pressed on the marked row, before any second swipe.
        row().findViewById(R.id.undo_button).performClick();

        assertTrue(driver.until(() -> row().findViewById(R.id.undo_button) == null && driver.inbox().contains(BODY)));
        assertNotNull(AppDriver.stored(server.message(received).conversationId, BODY));
        // The server must not have been told of a delete.
        assertNotEquals("WIPED", server.message(received).statusOf(user));
    }

    @Test
    public void aConversationSwipedTheOtherWayIsForwarded() throws Exception {
        // A left swipe forwards instead of deleting: the compose fragment opens with the chat's
        // text already in its reply box.
        swipe(false);

        MainFragmentActivity main = driver.main.get();
        assertTrue(driver.until(() -> main.getSupportFragmentManager().findFragmentByTag(ChatViewFragmentNew.TAG_COMPOSE) != null));
        Fragment forward = main.getSupportFragmentManager().findFragmentByTag(ChatViewFragmentNew.TAG_COMPOSE);
        assertEquals(BODY, ((EditText) forward.getView().findViewById(R.id.compose_reply_text)).getText().toString());
    }

    @Test
    public void aLongPressOnAConversationCopiesItsLastMessage() throws Exception {
        // The long press opens a list dialog; item 0 of that list copies the conversation's last
        // message.
        row().findViewById(R.id.container).performLongClick();
        driver.until(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        assertEquals(BODY, ClipboardUtils.getInstance(driver.app).paste());
    }

    @Test
    public void theLongPressMenuOfAConversationClosesWhenARotationReCreatesIt() throws Exception {
        row().findViewById(R.id.container).performLongClick();
        driver.until(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Recreating the activity acts like a rotation; the dialog fragment tagged CopyDialog must
        // not be restored with it.
        driver.main.recreate();
        driver.until(() -> true);

        assertNull(driver.main.get().getSupportFragmentManager().findFragmentByTag("CopyDialog"));
    }

    @Test
    public void deletingAllMessagesInTheSettingsEmptiesTheInboxAndTellsTheSite() throws Exception {
        // The preference asks for confirmation first; its positive button does the delete.
        AppDriver.preferences(driver.settings()).findPreference("DELETE_ALL_MESSAGES").performClick();
        driver.until(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(driver.until(() -> "WIPED".equals(server.message(received).statusOf(user))));
        assertNull(AppDriver.stored(server.message(received).conversationId, BODY));
        // The inbox is checked only after the main screen is paused and resumed.
        driver.main.pause().resume();
        assertTrue(driver.until(() -> !driver.inbox().contains(BODY)));
    }

    @Test
    public void deletingAllMessagesInTheSettingsClearsTheChatsNotificationAsWellAsTheAlerts() throws Exception {
        // An alert is sent as well, and both notifications are looked up, so that both exist
        // before the delete.
        driver.send("Paging System", "Call the desk", 2);
        driver.notificationOf("Call the desk");
        driver.notificationOf(BODY);

        AppDriver.preferences(driver.settings()).findPreference("DELETE_ALL_MESSAGES").performClick();
        driver.until(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(driver.until(() -> "WIPED".equals(server.message(received).statusOf(user))));
        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // No notification left may show the chat's text. String.valueOf turns a notification
            // without text into "null" instead of failing.
            assertNotEquals(BODY, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
    }

    /** The text view showing exactly this text, or null. */
    private static TextView showing(View view, String text) {
        // Depth-first search: the view itself is tested first, then each child in order, and the
        // first match found is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition rechecks the type, so a view that is not a ViewGroup ends the search
        // with no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTextSizePickedInTheSettingsIsTheSizeOfTheChat() throws Exception {
        PreferencesFragmentActivity settings = driver.settings();
        AppDriver.preferences(settings).findPreference("FONT_SIZE_SCREEN").performClick();
        // The settings screen starts the text size screen; the driver opens it from the intent the
        // settings activity started.
        TextSizePreferenceActivity sizes = driver.open(TextSizePreferenceActivity.class, shadowOf(settings).getNextStartedActivity());
        sizes.findViewById(R.id.textSize5).performClick(); // the biggest

        row().findViewById(R.id.container).performClick();
        driver.until(() -> true);
        RecyclerView chat = AppDriver.laidOut(driver.main.get().findViewById(R.id.chat_recycler_view));
        // The expected size is 25 sp turned into pixels with the display metrics, compared within
        // 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, driver.app.getResources().getDisplayMetrics()),
                showing(chat, BODY).getTextSize(), 0.01f);
    }

    /** Opens the conversation and returns how its message shows the sender's avatar. */
    private int avatarInTheChat() throws Exception {
        row().findViewById(R.id.container).performClick();
        driver.until(() -> true);
        RecyclerView chat = AppDriver.laidOut(driver.main.get().findViewById(R.id.chat_recycler_view));
        // The first child that has an avatar view decides; children without one are skipped.
        for (int i = 0; i < chat.getChildCount(); i++) {
            View avatar = chat.getChildAt(i).findViewById(R.id.contact_profile_image);
            if (avatar != null) {
                return avatar.getVisibility();
            }
        }
        // Reached only when no child shows an avatar view.
        throw new AssertionError("no message in the chat");
    }

    @Test
    public void avatarsTurnedOffInTheSettingsLeaveTheChat() throws Exception {
        // Clicking the switch preference flips it from on to off.
        AppDriver.preferences(driver.settings()).findPreference("SHOW_AVATARS").performClick(); // on until now

        assertEquals(View.GONE, avatarInTheChat());
    }

    @Test
    public void aMessagePastTheSitesAgeLimitGoesWhenTheNextOneComesIn() throws Exception {
        // The chat came four days ago; a site keeps messages for three days unless set otherwise.
        AmcDatabaseAdapter.getDatabase().execSQL("UPDATE Messages SET created = ? WHERE extMessageID = ?",
                new Object[]{System.currentTimeMillis() - 4 * 24 * 3600 * 1000L, received});
        // The update above backdates the chat by 4 × 24 × 3600 × 1000 = 345,600,000 ms. The
        // conversation id is read now, so the old message can be looked up once it may be gone.
        String thread = server.message(received).conversationId;

        // The age limit is applied when the next message arrives, so the test sends another chat
        // instead of waiting.
        String next = driver.send("Dr Ann", "Call me back", 2, IMessageType.CHAT_MESSAGE_TYPE, Collections.<UUID>emptyList());

        // Waiting for the new message to be stored first makes sure the trim has had its chance
        // before the old message is checked.
        assertTrue(driver.until(() -> AppDriver.stored(server.message(next).conversationId, "Call me back") != null));
        assertNull(AppDriver.stored(thread, BODY));
    }

    @Test
    public void aReRegistrationCommandTheSiteRefusesLeavesTheInboxAndItsUser() throws Exception {
        // The signed-in user's id is recorded so it can be compared after the command has been
        // handled.
        long signedIn = PhysicalUser.getCurrentPhysicalUser().getPUid();
        // With the password changed on the server, registration from the device is refused.
        user.password = "changed on the site";
        // The command is queued on the server for this user; the next sync delivers it.
        server.addCommand(user, 4, null);

        // Firing the sync alarm makes the app fetch, so it picks up the command.
        assertTrue(driver.services.fireAlarm(AndroidSyncService.class));
        // The wait ends only once RegistrationService was started and is no longer registering, so
        // the checks below see the outcome.
        assertTrue(driver.until(() -> driver.services.wasStarted(RegistrationService.class, null)
                && !RegistrationService.isRegistrationInProgress()));

        assertTrue(driver.until(() -> driver.inbox().contains(BODY)));
        // The refused registration must leave the same user signed in.
        assertEquals(signedIn, PhysicalUser.getCurrentPhysicalUser().getPUid());
    }
}
