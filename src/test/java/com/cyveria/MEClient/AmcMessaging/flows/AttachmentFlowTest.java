/*
 * Robolectric tests that start the signed-in app and have the server deliver a message carrying
 * one PNG asset, then follow that asset in MessageActivity's asset grid. The first test taps the
 * thumbnail to download the asset and checks the downloaded bytes. Once the placeholder drawable
 * is replaced, it taps again and checks the view intent built through the assets FileProvider
 * authority. The second test turns on the AUTO_LOAD_ATTACHMENTS preference first and expects the
 * same download with no tap. Each test gets its own AppDriver, which start signs in and tearDown
 * stops.
 */
package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetThumbAsyncDrawable;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import standin.StandInServer;

/**
 * Attachments, from the app's start: a received one is downloaded on a tap and opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class AttachmentFlowTest {

    /** A 1x1 PNG image. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * JUnit builds a new instance for each test, so each test drives its own app and server.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void start() throws Exception {
        driver.startSignedIn("attachment-device");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void aReceivedAttachmentIsDownloadedOnATapAndOpens() throws Exception {
        StandInServer server = driver.server;
        // The message's only asset is the id that addAsset returned for the PNG, so the asset
        // shown in the grid is that stored file.
        driver.send("Laboratory", "Scan attached", 2, "",
                Collections.singletonList(server.addAsset("scan.png", "image/png", PNG)));
        // The incoming alert launches MessageActivity; driver.open builds that screen from the
        // very intent the app started.
        Intent shown = driver.nextActivity(MessageActivity.class);
        MessageActivity alert = driver.open(MessageActivity.class, shown);
        GridView grid = alert.findViewById(R.id.assets_grid_view);
        // getChildAt(0) below needs a laid-out child, so the test waits for one.
        driver.until(() -> grid.getChildCount() > 0);
        AmcMessageAsset asset = (AmcMessageAsset) grid.getAdapter().getItem(0);
        assertEquals("scan.png", asset.getDisplayName());

        ImageView thumb = grid.getChildAt(0).findViewById(R.id.asset_thumb);
        // The asset has not been downloaded yet, so this first tap is the one expected to fetch
        // it; until reports whether the status reached FINISHED.
        thumb.performClick();
        assertTrue(driver.until(() -> asset.getStatus() == AmcMessageAsset.ASSET_STATUS_FINISHED));
        // Comparing every byte shows that the file at the asset's path is exactly what the server
        // stored.
        assertArrayEquals(PNG, Files.readAllBytes(new File(asset.getPath()).toPath()));

        // Once its thumbnail shows in place of the placeholder, a tap opens the file in a viewer.
        assertTrue(driver.until(() -> thumb.getDrawable() != null
                && !(thumb.getDrawable() instanceof AmcMessageAssetThumbAsyncDrawable)));
        // The thumbnail has replaced the placeholder, so this second tap is expected to open the
        // file rather than fetch it again.
        thumb.performClick();
        Intent open = shadowOf(alert).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
        // The expected URI uses the same provider authority, so the check fails if the file is
        // shared through a plain file path or another authority.
        assertEquals(FileProvider.getUriForFile(alert, "com.cyveria.MEClient.provider.assets", new File(asset.getPath())),
                open.getData());
    }

    @Test
    public void withAutomaticDownloadTurnedOnAReceivedAttachmentIsDownloadedWithoutATap() throws Exception {
        // The click turns the preference on, but the app shows a confirmation dialog before the
        // setting takes effect.
        AppDriver.preferences(driver.settings()).findPreference("AUTO_LOAD_ATTACHMENTS").performClick();
        // The result is ignored; the dialog must exist before getLatestDialog reads it.
        driver.until(() -> true);
        // Turning it on asks first, for the data it may cost.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandInServer server = driver.server;
        driver.send("Laboratory", "Scan attached", 2, "",
                Collections.singletonList(server.addAsset("scan.png", "image/png", PNG)));
        MessageActivity alert = driver.open(MessageActivity.class, driver.nextActivity(MessageActivity.class));
        GridView grid = alert.findViewById(R.id.assets_grid_view);
        driver.until(() -> grid.getChildCount() > 0);
        AmcMessageAsset asset = (AmcMessageAsset) grid.getAdapter().getItem(0);

        // No tap happens in this test, so reaching FINISHED can only come from the automatic
        // download.
        assertTrue(driver.until(() -> asset.getStatus() == AmcMessageAsset.ASSET_STATUS_FINISHED));
        assertArrayEquals(PNG, Files.readAllBytes(new File(asset.getPath()).toPath()));
    }
}
