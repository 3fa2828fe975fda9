/*
 * Robolectric tests of chats: receiveAChat starts the signed-in app, has the server deliver one
 * chat message and waits until the inbox shows it. The helpers openChat, messageMenu and
 * callFromAChat act as a user would, by tapping inbox rows, long-pressing message bubbles and
 * tapping call buttons. The tests then check both the screen and the server's records. Those
 * checks cover ACK and WIPED statuses, a reply linked to the received message, the clipboard, the
 * compose box, the permission request and the dial intent. The server, user and received fields
 * carry what the setup made into the helpers and tests.
 */
package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.IMessageType;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;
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
 * Chats, from the app's start: a chat message reaches the signed-in user's inbox; opening it and
 * answering it from the chat screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ChatFlowTest {

    private final AppDriver driver = new AppDriver();
    private StandInServer server;
    private StandInServer.User user;
    /**
     * The id that send returned for the setup message; tests look up its server record, status and
     * conversation by this id.
     */
    private String received;

    @Before
    public void receiveAChat() throws Exception {
        driver.startSignedIn("chat-device");
        server = driver.server;
        user = driver.user;
        received = driver.send("Dr Bob", "Can you take bed 7?", 2, IMessageType.CHAT_MESSAGE_TYPE,
                Collections.<UUID>emptyList());
        // Setup fails here if the chat never reaches the inbox, so later failures point at the
        // test's own steps.
        assertTrue(driver.until(() -> driver.inbox().contains("Can you take bed 7?")));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Opens the conversation as the user does: a tap on its row in the inbox. */
    private MainFragmentActivity openChat() throws Exception {
        MainFragmentActivity main = driver.main.get();
        // laidOut is applied so that the inbox's child views exist before getChildAt reads them.
        RecyclerView inbox = AppDriver.laidOut(main.findViewById(R.id.inbox_list));
        // Row 0 is the day, row 1 the conversation.
        inbox.getChildAt(1).findViewById(R.id.container).performClick();
        driver.until(() -> true);
        return main;
    }

    @Test
    public void anOpenedChatIsAcknowledgedAndAnsweredFromItsReplyBox() throws Exception {
        MainFragmentActivity main = openChat();
        // Opening the conversation is enough for the app to acknowledge the message; ACK is read
        // from the server's record for this user.
        assertTrue(driver.until(() -> "ACK".equals(server.message(received).statusOf(user))));

        ((EditText) main.findViewById(R.id.compose_reply_text)).setText("On my way");
        main.findViewById(R.id.compose_reply_send).performClick();

        // The user sends nothing else in this test, so once any message from them arrives, index 0
        // is the reply.
        assertTrue(driver.until(() -> !server.messagesFrom(user).isEmpty()));
        StandInServer.Message reply = server.messagesFrom(user).get(0);
        assertEquals("On my way", reply.text);
        // inReplyTo must carry the received message's id, which ties the answer to the message it
        // answers.
        assertEquals(received, reply.inReplyTo);
        String thread = server.message(received).conversationId;
        // The app's stored copy is found by the server's conversation id and the reply text, and
        // it must reach SEND_STATUS_RECEIVED_BY_CORE.
        assertTrue(driver.until(() -> AppDriver.stored(thread, "On my way").getSendStatus()
                == AmcMessage.SEND_STATUS_RECEIVED_BY_CORE));
    }

    /** Long-presses the message with this text in the open chat and picks an item of its menu. */
    private void messageMenu(MainFragmentActivity main, String body, int item) throws Exception {
        RecyclerView chat = AppDriver.laidOut(main.findViewById(R.id.chat_recycler_view));
        // Each visible row whose bubble contains the text gets a long press; rows with no bubble
        // frame return null and are skipped.
        for (int i = 0; i < chat.getChildCount(); i++) {
            View bubble = chat.getChildAt(i).findViewById(R.id.bubble_frame_container);
            if (bubble != null && AppDriver.texts(bubble).contains(body)) {
                bubble.performLongClick();
            }
        }
        driver.until(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        driver.until(() -> true);
    }

    @Test
    public void aChatOpenedFromItsNotificationCopiesForwardsAndDeletesAMessageFromItsMenu() throws Exception {
        // The notification opens the main screen, which is running, on the conversation.
        driver.notificationOf("Can you take bed 7?").contentIntent.send();
        // The intent the app started for MainFragmentActivity goes to the running instance through
        // newIntent instead of starting a new screen.
        driver.main.newIntent(driver.nextActivity(MainFragmentActivity.class));
        MainFragmentActivity main = driver.main.get();
        // Both conditions must hold together: the chat fragment is shown and the server has the
        // message acknowledged.
        assertTrue(driver.until(() -> main.getSupportFragmentManager().findFragmentByTag(ChatViewFragmentNew.TAG) != null
                && "ACK".equals(server.message(received).statusOf(user))));

        messageMenu(main, "Can you take bed 7?", 1); // copy
        assertEquals("Can you take bed 7?", ClipboardUtils.getInstance(main).paste());

        messageMenu(main, "Can you take bed 7?", 0); // forward: a new message with its text
        // Forwarding opens the compose fragment under TAG_COMPOSE, with the message's text already
        // in its reply box.
        Fragment forward = main.getSupportFragmentManager().findFragmentByTag(ChatViewFragmentNew.TAG_COMPOSE);
        assertEquals("Can you take bed 7?",
                ((EditText) forward.getView().findViewById(R.id.compose_reply_text)).getText().toString());
        // Going back closes the compose screen, so the chat with the original bubble is on screen
        // again for the delete.
        main.onBackPressed();
        driver.until(() -> true);

        messageMenu(main, "Can you take bed 7?", 2); // delete: gone here, and the server is told
        assertTrue(driver.until(() -> "WIPED".equals(server.message(received).statusOf(user))));
        // A null from stored means the local copy of the message is gone.
        assertEquals(null, AppDriver.stored(server.message(received).conversationId, "Can you take bed 7?"));
    }

    /** A chat with this text comes in and the user opens it and taps its call button. */
    private MainFragmentActivity callFromAChat(String text) throws Exception {
        driver.send("Dr Bob", text, 2, IMessageType.CHAT_MESSAGE_TYPE, Collections.<UUID>emptyList());
        assertTrue(driver.until(() -> driver.inbox().contains(text)));
        MainFragmentActivity main = openChat();
        RecyclerView chat = AppDriver.laidOut(main.findViewById(R.id.chat_recycler_view));
        for (int i = 0; i < chat.getChildCount(); i++) {
            View call = chat.getChildAt(i).findViewById(R.id.button_call);
            // Only the row holding this new chat's text gets its call button tapped; the setup's
            // chat is left alone.
            if (call != null && AppDriver.texts(chat.getChildAt(i)).contains(text)) {
                call.performClick();
            }
        }
        driver.until(() -> true);
        return main;
    }

    @Test
    public void theReasonForThePhonePermissionIsShownAgainAfterARotationAndItsOkAsksForIt() throws Exception {
        // The user turned the app's calls down once, so Android wants the reason shown first.
        shadowOf(driver.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        callFromAChat("Please call 555-0123");

        // recreate destroys and rebuilds the activity as a rotation does; the rationale's dialog
        // fragment has to come back with it.
        driver.main.recreate();
        driver.until(() -> true);

        MainFragmentActivity main = driver.main.get();
        androidx.appcompat.app.AlertDialog reason = (androidx.appcompat.app.AlertDialog) ((DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("RATIONALE_DIALOG_FRAGMENT")).getDialog();
        assertTrue(reason.isShowing());
        // The neutral button is the rationale's OK, and pressing it must lead to a request for
        // CALL_PHONE.
        reason.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        driver.until(() -> true);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void thePickerOfAChatsPhoneNumbersClosesWhenARotationReCreatesIt() throws Exception {
        // The user let the app make calls.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainFragmentActivity main = callFromAChat("Please call 555-0123 or 555-0199");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DialPhoneNumbersDialogFragment") != null);

        driver.main.recreate();
        driver.until(() -> true);

        // After recreation, the picker's fragment must be absent rather than restored.
        assertEquals(null, driver.main.get().getSupportFragmentManager().findFragmentByTag("DialPhoneNumbersDialogFragment"));
    }

    @Test
    public void aNumberPickedFromAChatsPhoneNumbersIsCalled() throws Exception {
        driver.phoneApp();
        MainFragmentActivity main = callFromAChat("Please call 555-0123 or 555-0199");
        AlertDialog picker = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("DialPhoneNumbersDialogFragment")).getDialog();

        // Android may collect garbage while the user reads the numbers.
        System.gc();
        // Item 1 is the second number in the chat's text, so the dial intent must carry that
        // number.
        shadowOf(picker).clickOnItem(1);

        assertEquals("tel:555-0199", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
