/*
 * Robolectric tests of composing a new message. newMessageTo opens a new message from the options
 * menu and picks the recipient by searching the site for their first name. One test attaches a
 * gallery picture and checks the server's text, recipient and asset bytes, and the stored copy's
 * send status. Another takes a camera photo while a larger, unreadable gallery row also exists,
 * and checks that the attachment is the photo. A third sends to an on-call group. FileProvider's
 * static root cache is cleared before and after each test, and the camera test swaps in a media
 * provider that deletes by selection.
 */
package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import standin.SharedServer;
import standin.StandInServer;

/**
 * Composing, from the app's start: a new message with a picture, to a colleague picked from the
 * site's contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ComposeFlowTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void start() throws Exception {
        driver.startSignedIn("compose-device");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * FileProvider caches its roots (a test's temporary folders) in a static map, which would point
     * other tests at folders that are gone; each test starts and ends without it.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is static, so get below reads it with a null instance.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A new message whose recipient is searched on the site by name and picked from the list. */
    private MainFragmentActivity newMessageTo(StandInServer.User recipient) throws Exception {
        MainFragmentActivity main = driver.main.get();
        // performIdentifierAction returns false if no item has that id, which fails the assertion
        // instead of silently doing nothing.
        assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(4, 0)); // New message
        driver.until(() -> true);
        AutoCompleteTextView search = main.findViewById(R.id.compose_new_search_text);
        search.requestFocus();
        search.setText(recipient.firstName);
        // Exactly one suggestion must match the first name, so picking position 0 below picks this
        // recipient.
        assertTrue(driver.until(() -> search.getAdapter().getCount() == 1));
        search.performClick();
        assertTrue(driver.until(search::isPopupShowing));
        search.setListSelection(0);
        // With position 0 selected in the open popup, performCompletion puts that suggestion in as
        // the recipient.
        search.performCompletion();
        return main;
    }

    @Test
    public void aNewMessageWithAPictureToAPickedColleagueReachesThemAndIsStoredAsSent() throws Exception {
        StandInServer.User bob = SharedServer.newUser("pw");
        // The picture is written with the same bytes AttachmentFlowTest uses, so the server's copy
        // can be compared byte for byte.
        File picture = new File(driver.app.getCacheDir(), "ward.png");
        Files.write(picture.toPath(), AttachmentFlowTest.PNG);
        MainFragmentActivity main = newMessageTo(bob);

        // The picture: picked from the gallery through the attach button.
        main.findViewById(R.id.compose_reply_attach).performClick();
        driver.until(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker's result hands back a file URI for the picture as the picked item.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // It uploads at once; the user sends when it is up.
        GridView attachments = main.findViewById(R.id.compose_reply_assets_grid);
        // Send is pressed only after the single attachment reports FINISHED.
        assertTrue(driver.until(() -> attachments.getCount() == 1
                && ((AmcMessageAsset) attachments.getItemAtPosition(0)).getStatus() == AmcMessageAsset.ASSET_STATUS_FINISHED));
        ((EditText) main.findViewById(R.id.compose_reply_text)).setText("Lunch at noon?");
        main.findViewById(R.id.compose_reply_send).performClick();

        assertTrue(driver.until(() -> !driver.server.messagesFrom(driver.user).isEmpty()));
        StandInServer.Message sent = driver.server.messagesFrom(driver.user).get(0);
        assertEquals("Lunch at noon?", sent.text);
        assertEquals(bob, sent.to.get(0));
        // The asset id carried by the sent message looks up the uploaded bytes on the server.
        assertArrayEquals(AttachmentFlowTest.PNG, driver.server.asset(sent.assetIds.get(0)).data);
        assertTrue(driver.until(() -> {
            // The stored copy may not exist yet when waiting starts, hence the null check before
            // its status is read.
            AmcMessage stored = AppDriver.stored(sent.conversationId, "Lunch at noon?");
            return stored != null && stored.getSendStatus() == AmcMessage.SEND_STATUS_RECEIVED_BY_CORE;
        }));
    }

    /**
     * Robolectric's media provider deletes an item by its own URI alone (it adds "_id = " the URI's
     * last segment to any selection); a device's also deletes the app's rows by a selection on the
     * collection, as the app does.
     */
    private static void galleryDeletesAsOnADevice() {
        // The provider Robolectric registered for the images collection is kept as the delegate
        // for every call.
        ContentProvider fake = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Registering under MediaStore.AUTHORITY replaces the provider for media URIs; every
        // method except delete passes straight through.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return fake.getType(uri); }
            @Override public Uri insert(Uri uri, ContentValues values) { return fake.insert(uri, values); }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return fake.update(uri, values, selection, args);
            }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return fake.query(uri, projection, selection, args, order);
            }
            @Override public int delete(Uri uri, String selection, String[] args) {
                int deleted = 0;
                // Delete first queries the ids that the selection matches on the given URI, then
                // deletes each one by its own item URI with no selection. For example, a selection
                // matching 2 rows makes 2 item deletes and returns the sum of their counts.
                try (Cursor rows = fake.query(uri, new String[]{MediaStore.MediaColumns._ID}, selection, args, null)) {
                    while (rows.moveToNext()) {
                        deleted += fake.delete(ContentUris.withAppendedId(uri, rows.getLong(0)), null, null);
                    }
                }
                return deleted;
            }
        });
    }

    @Test
    public void aPhotoTakenForAMessageIsKeptWhenTheCameraAlsoLeavesALargerGalleryCopyThatCannotBeRead() throws Exception {
        galleryDeletesAsOnADevice();
        // The public pictures directory is pointed at the external storage root, so the camera's
        // output path resolves under it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainFragmentActivity main = newMessageTo(SharedServer.newUser("pw"));

        // The picture: taken with the camera through the attach button; the camera writes the file.
        main.findViewById(R.id.compose_reply_attach).performClick();
        driver.until(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is the output URI's path with its leading "/external/" removed, taken under
        // external storage; for example, "/external/a.jpg" becomes the external root plus "a.jpg".
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        Files.write(photo.toPath(), AttachmentFlowTest.PNG);
        // The camera also puts a larger copy in the gallery, one that can't be read.
        ContentValues copy = new ContentValues();
        copy.put(MediaStore.Images.Media.DISPLAY_NAME, "copy.jpg");
        // 1 << 20 is 1,048,576 bytes, far more than the PNG, so a choice made by size would favour
        // this copy.
        copy.put(MediaStore.Images.Media.SIZE, 1 << 20);
        Uri row = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, copy);
        try (Cursor data = main.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The row's DATA path is made into a directory, so reading it as a file fails; the
            // assertion checks that the row has a path and that mkdirs succeeded.
            assertTrue(data.moveToFirst() && new File(data.getString(0)).mkdirs());
        }
        // The result intent is null, so the app has to find the photo from the output URI it
        // handed to the camera.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        GridView attachments = main.findViewById(R.id.compose_reply_assets_grid);
        assertTrue(driver.until(() -> attachments.getCount() == 1
                && ((AmcMessageAsset) attachments.getItemAtPosition(0)).getStatus() == AmcMessageAsset.ASSET_STATUS_FINISHED));
        // The attachment must point at the photo file, not at the gallery copy.
        assertEquals(photo.getPath(), ((AmcMessageAsset) attachments.getItemAtPosition(0)).getPath());
        // The photo's bytes are unchanged, so the file was neither replaced nor removed.
        assertArrayEquals(AttachmentFlowTest.PNG, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void aNewMessageToAnOnCallGroupPickedFromTheSiteReachesIt() throws Exception {
        // An on-call group: the site's directory has it, the user's contacts do not.
        StandInServer.User onCall = SharedServer.newUser("pw");
        // contactType is set before the search, so the site's directory lists this user as an
        // on-call group.
        onCall.contactType = "OnCallGroup";
        MainFragmentActivity main = newMessageTo(onCall);
        ((EditText) main.findViewById(R.id.compose_reply_text)).setText("Bed 4 needs a doctor");
        main.findViewById(R.id.compose_reply_send).performClick();

        assertTrue(driver.until(() -> !driver.server.messagesFrom(driver.user).isEmpty()));
        StandInServer.Message sent = driver.server.messagesFrom(driver.user).get(0);
        assertEquals("Bed 4 needs a doctor", sent.text);
        assertEquals(onCall, sent.to.get(0));
    }
}
