package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.IMessageType;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    private String received;

    @Before
    public void receiveAChat() throws Exception {
        if (true) { org.robolectric.shadows.ShadowLog.stream = System.out; AmcApplication.enableAppLogging(true); }
        driver.startSignedIn("chat-device");
        server = driver.server;
        user = driver.user;
        received = server.sendMessage("Dr Bob", user, "Can you take bed 7?", 2, IMessageType.CHAT_MESSAGE_TYPE,
                Collections.<UUID>emptyList());
        assertTrue(driver.until(() -> driver.inbox().contains("Can you take bed 7?")));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Opens the conversation as the user does: a tap on its row in the inbox. */
    private MainFragmentActivity openChat() throws Exception {
        MainFragmentActivity main = driver.main.get();
        RecyclerView inbox = AppDriver.laidOut(main.findViewById(R.id.inbox_list));
        // Row 0 is the day, row 1 the conversation.
        inbox.getChildAt(1).findViewById(R.id.container).performClick();
        driver.until(() -> true);
        return main;
    }

    @Test
    public void anOpenedChatIsAcknowledgedAndAnsweredFromItsReplyBox() throws Exception {
        MainFragmentActivity main = openChat();
        assertTrue(driver.until(() -> "ACK".equals(server.message(received).statusOf(user))));

        ((EditText) main.findViewById(R.id.compose_reply_text)).setText("On my way");
        main.findViewById(R.id.compose_reply_send).performClick();

        assertTrue(driver.until(() -> !server.messagesFrom(user).isEmpty()));
        StandInServer.Message reply = server.messagesFrom(user).get(0);
        assertEquals("On my way", reply.text);
        assertEquals(received, reply.inReplyTo);
        String thread = server.message(received).conversationId;
        assertTrue(driver.until(() -> AppDriver.stored(thread, "On my way").getSendStatus() == AmcMessage.SEND_STATUS_RECEIVED_BY_CORE));
    }
}
