package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import standin.SharedServer;
import standin.StandInServer;

/**
 * Composing, from the app's start: a new message to a colleague picked from the site's contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ComposeFlowTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void start() throws Exception {
        if (true) { org.robolectric.shadows.ShadowLog.stream = System.out; AmcApplication.enableAppLogging(true); }
        driver.startSignedIn("compose-device");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void aNewMessageToAPickedColleagueReachesThemAndIsStoredAsSent() throws Exception {
        StandInServer.User bob = SharedServer.newUser("pw");
        MainFragmentActivity main = driver.main.get();
        System.out.println("MENU " + shadowOf(main).getOptionsMenu() + " " + (shadowOf(main).getOptionsMenu() == null ? "" : shadowOf(main).getOptionsMenu().findItem(4)));
        main.onOptionsItemSelected(new RoboMenuItem(4));
        driver.until(() -> true);
        AutoCompleteTextView search = main.findViewById(R.id.compose_new_search_text);
        search.requestFocus();
        search.setText(bob.firstName);
        assertTrue(driver.until(() -> search.getAdapter().getCount() > 0));
        System.out.println("POPUP " + search.isPopupShowing() + " " + search.getAdapter().getCount() + " " + search.hasFocus() + " " + search.hasWindowFocus()+" "+search.isShown()+" "+search.enoughToFilter());
        search.performClick();
        driver.until(() -> true);
        System.out.println("POPUP2 " + search.isPopupShowing());
        search.setListSelection(0);
        search.performCompletion();
        driver.until(() -> true);
        ((EditText) main.findViewById(R.id.compose_reply_text)).setText("Lunch at noon?");
        main.findViewById(R.id.compose_reply_send).performClick();
        assertTrue(driver.until(() -> !driver.server.messagesFrom(driver.user).isEmpty()));
        StandInServer.Message sent = driver.server.messagesFrom(driver.user).get(0);
        assertEquals("Lunch at noon?", sent.text);
        assertEquals(bob, sent.to.get(0));
        assertTrue(driver.until(() -> {
            AmcMessage stored = AppDriver.stored(sent.conversationId, "Lunch at noon?");
            return stored != null && stored.getSendStatus() == AmcMessage.SEND_STATUS_RECEIVED_BY_CORE;
        }));
    }
}
