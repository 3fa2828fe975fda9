/*
 * Checks that the user's status is shown at the top of the main screen's drawer, that choosing one
 * there updates the server, and that a choice made without network is refused and leaves the shown
 * and stored status as they were.
 */
package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user's own status, from the app's start: shown atop the main screen's drawer and chosen there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class StatusFlowTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void start() throws Exception {
        driver.startSignedIn("status-device");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private String statusOnSite() {
        // Reads the status id the server holds in the user's contact record.
        return driver.server.contact(driver.user).get("ContactStatusId").getAsString();
    }

    @Test
    public void theUserChoosesTheirStatusOnTheMainScreenAndItStaysWithoutNetwork() throws Exception {
        MainFragmentActivity main = driver.main.get();
        ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer's first header view is the status spinner.
        Spinner status = (Spinner) ((NavigationView) main.findViewById(R.id.main_navigation)).getHeaderView(0);
        // texts joins the spinner's shown text with a trailing newline, so only Available must be
        // shown at the start.
        assertTrue(driver.until(() -> status.isShown() && AppDriver.texts(status).equals("Available\n")));

        // The statuses are listed by name: Available, Busy, Off Duty.
        status.setSelection(1);
        // Each selection reaches the server, which maps names to status ids.
        assertTrue(driver.until(() -> statusOnSite().equals(driver.server.contactStatusId("Busy"))));
        status.setSelection(2);
        assertTrue(driver.until(() -> statusOnSite().equals(driver.server.contactStatusId("Off Duty"))));

        // With no active network, the next selection cannot be sent.
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        status.setSelection(0);
        assertTrue(driver.until(() -> main.getSupportFragmentManager().findFragmentByTag(
                DialogFragmentFactory.DialogTypes.ERROR_DIALOG_CONTACT_STATUS_NO_INTERNET.toString()) != null
                && AppDriver.texts(status).equals("Off Duty\n")));
        // The server still holds the status set before the network was lost.
        assertEquals(driver.server.contactStatusId("Off Duty"), statusOnSite());
    }
}
