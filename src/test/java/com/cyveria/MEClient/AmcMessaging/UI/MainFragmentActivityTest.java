/*
 * Drives MainFragmentActivity under Robolectric in two states. With nothing stored, launching it
 * starts RegistrationActivity. With a user id, an active site of version 4.3 and one stored
 * message, it starts no other screen and lists the conversation in its inbox. Clicking that
 * conversation puts the chat fragment for thread T1 in the visible fragment container, and back
 * hides the container again. Each test takes the activity through pause, stop and destroy at the
 * end.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.RegistrationActivity;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.persistence.AmcContentProvider;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.FakeAndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    @Test
    public void launcherOnAFreshInstallGoesOnToRegistration() {
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();

        // The first activity that setup started must be registration.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void aConversationPickedInTheInboxOpensItsChatAndBackReturnsToTheInbox() {
        FakeAndroidKeyStore.install();
        // User id 5 matches the site row's physicalUserId below, which ties the site to this user.
        PreferenceManager.getInstance().setGlobalLong("pUserId", 5);
        ContentValues site = new ContentValues();
        site.put("siteId", "S1");
        site.put("siteName", "Site");
        site.put("status", "ACTIVE");
        site.put("version", "4.3");
        site.put("physicalUserId", 5);
        RuntimeEnvironment.getApplication().getContentResolver().insert(AmcContentProvider.SITE_URI, site);
        // Both caches are reset after the insert, so the activity reads the new site and the
        // preferences afresh rather than what earlier reads held.
        SiteDatabase.getInstance().resetAllSitesCache();
        PreferenceManager.resetPreferenceList();
        AmcMessage message = new AmcMessage();
        message.setSiteId("S1");
        message.setThreadId("T1");
        message.setMessageId("M1");
        message.setBody("Room 4 needs you");
        message.setSender("Dr X");
        message.setCreatedTime(new Date());
        // The message's site S1 and thread T1 make up the conversation that the inbox later shows
        // as row 1.
        MessagePersistenceController.getInstance().addMessage(message);

        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        // Null shows that, with a site in place, the activity stays on screen instead of moving on
        // to registration.
        assertNull(shadowOf(main).getNextStartedActivity());
        RecyclerView inbox = main.findViewById(R.id.inbox_list);
        // The list is measured and laid out by hand, so its rows exist as children for getChildAt.
        inbox.measure(1000, 1000);
        inbox.layout(0, 0, 1000, 1000);
        // Runs the main looper's pending tasks before any rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 is the day, row 1 the conversation.
        inbox.getChildAt(1).findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chat is found by its tag in the activity's fragment manager, and its thread id shows
        // which conversation opened.
        ChatViewFragmentNew chat = (ChatViewFragmentNew) main.getSupportFragmentManager().findFragmentByTag(ChatViewFragmentNew.TAG);
        assertEquals("T1", chat.getThreadId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_container).getVisibility());

        // Back leaves the chat, which hides the fragment container and shows the inbox again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.fragment_container).getVisibility());
        controller.pause().stop().destroy();
    }
}
