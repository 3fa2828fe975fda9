package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import static com.cyveria.MEClient.Registration.SignInScreenTest.closeScreens;
import static com.cyveria.MEClient.Registration.SignInScreenTest.open;
import static com.cyveria.MEClient.Registration.SignInScreenTest.signInFrom;
import static com.cyveria.MEClient.Registration.SignInScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Service.Contact.FavoritesStore;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.v40.core.OperationHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.FakeAndroidKeyStore;
import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/**
 * The compose screen's recipient picker after sign-in: the site's contact search, the favourites
 * it fills and their statuses, and the site sign-in the search asks for when the site refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipientPickerTest {

    private static final int MENU_COMPOSE = 4;

    private final Services services = new Services();
    private StandInServer server;
    private StandInServer.User colleague;
    private String colleagueName;

    @Before
    public void colleague() throws Exception {
        FakeAndroidKeyStore.install();
        server = SharedServer.get();
        colleagueName = "Colleague" + System.nanoTime();
        colleague = server.addUser(colleagueName + "@example.com", "pw", "Dana", colleagueName);
    }

    /**
     * The app keeps when each throttled operation last ran in a static map, which outlives a test
     * as it can't outlive the app's process; the favourites refresh of an earlier test would hold
     * back this test's for the site's status interval.
     */
    @Before
    public void forgetThrottledOperations() throws Exception {
        Field timestamps = OperationHandler.class.getDeclaredField("operationTimestamps");
        timestamps.setAccessible(true);
        ((Map<?, ?>) timestamps.get(null)).clear();
    }

    @After
    public void end() {
        closeScreens();
        services.stopAll();
    }

    /** Opens a new message and types the colleague's name into its recipient search. */
    private AutoCompleteTextView searchOnANewMessage(MainFragmentActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(MENU_COMPOSE));
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView search = main.findViewById(R.id.compose_new_search_text);
        search.requestFocus();
        search.setText(colleagueName);
        return search;
    }

    private boolean favouriteIsPageable() {
        FavoritesStore.getInstance().reloadFavoritesForSite(server.siteId);
        return FavoritesStore.getInstance().getFavorites(server.siteId).get(0).isPageable();
    }

    /** The user signs in and picks the colleague, found on the site, on a new message. */
    private MainFragmentActivity pickTheColleagueOnANewMessage(StandInServer.User user) throws Exception {
        MainFragmentActivity main = signInFrom(user, "pw").get();
        AutoCompleteTextView search = searchOnANewMessage(main);
        waitFor(() -> search.getAdapter().getCount() > 0);
        search.performClick(); // shows the results
        shadowOf(Looper.getMainLooper()).idle();
        search.setListSelection(0);
        search.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void aPickedColleagueBecomesAFavouriteWhoseStatusFollowsTheServer() throws Exception {
        StandInServer.User user = SharedServer.newUser("pw");
        MainFragmentActivity main = pickTheColleagueOnANewMessage(user);

        List<IRecipient> favourites = FavoritesStore.getInstance().getFavorites(server.siteId);
        assertEquals(1, favourites.size());
        assertEquals(colleague.pagerId, favourites.get(0).getPagerId());
        assertTrue(favourites.get(0).isPageable());

        // A message to the colleague; its chat, opened again from the inbox, checks the colleague's status.
        ((EditText) main.findViewById(R.id.compose_reply_text)).setText("Lunch?");
        main.findViewById(R.id.compose_reply_send).performClick();
        assertTrue(services.runUntil(() -> !server.messagesFrom(user).isEmpty()));
        server.setContactStatus(colleague, "Busy");
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView inbox = main.findViewById(R.id.inbox_list);
        inbox.measure(1000, 1000);
        inbox.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        inbox.getChildAt(1).findViewById(R.id.container).performClick(); // row 0 is the day
        assertTrue(services.runUntil(() -> !favouriteIsPageable()));

        // The favourites list of a new message refreshes their statuses too.
        server.setContactStatus(colleague, "Available");
        main.onBackPressed();
        searchOnANewMessage(main);
        main.findViewById(R.id.add_favorite_button).performClick();
        assertTrue(services.runUntil(this::favouriteIsPageable));
    }

    @Test
    public void aFavouriteWithAPictureIsNotReloadedWhenARefreshFindsItUnchanged() throws Exception {
        server.setProfilePicture(colleague, server.addAsset("face.png", "image/png", new byte[] {1, 2, 3}));
        StandInServer.User user = SharedServer.newUser("pw");
        MainFragmentActivity main = pickTheColleagueOnANewMessage(user);
        IRecipient shown = FavoritesStore.getInstance().getFavorites(server.siteId).get(0);

        // The favourites list refreshes the colleague, whom the site still has as they were.
        main.findViewById(R.id.add_favorite_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog favourites = ShadowDialog.getLatestDialog();
        ListView list = favourites.findViewById(android.R.id.list);
        waitFor(() -> favourites.findViewById(R.id.progress_holder).getVisibility() == View.GONE);

        assertSame(shown, list.getAdapter().getItem(0));
    }

    @Test
    public void aSearchTheSiteRefusesAsksForTheSiteSignInAndThenFindsTheColleague() throws Exception {
        StandInServer.User user = SharedServer.newUser("pw");
        user.oAuth = false; // the device reaches the contact service with a session of the site
        ActivityController<MainFragmentActivity> controller = signInFrom(user, "pw");
        MainFragmentActivity main = controller.get();
        AutoCompleteTextView search = searchOnANewMessage(main);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toSiteSignIn = shadowOf(main).getNextStartedActivity();
        AuthenticationActivity siteSignIn = open(AuthenticationActivity.class, toSiteSignIn).get();

        ((EditText) siteSignIn.findViewById(R.id.username)).setText(user.email);
        ((EditText) siteSignIn.findViewById(R.id.password)).setText("wrong");
        View login = siteSignIn.findViewById(R.id.login_button);
        login.performClick();
        waitFor(login::isEnabled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(siteSignIn.getString(R.string.invalid_credentials),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(siteSignIn.isFinishing());
        ((EditText) siteSignIn.findViewById(R.id.password)).setText("pw");
        login.performClick();
        waitFor(siteSignIn::isFinishing);
        assertEquals(AuthenticationActivity.RESULT_OK, shadowOf(siteSignIn).getResultCode());

        controller.pause();
        shadowOf(main).receiveResult(toSiteSignIn, AuthenticationActivity.RESULT_OK, null);
        controller.resume();
        waitFor(() -> search.getAdapter().getCount() > 0);
        assertEquals(colleague.pagerId, ((IRecipient) search.getAdapter().getItem(0)).getPagerId());
    }
}
