package com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite;

import static com.cyveria.MEClient.Registration.SignInScreenTest.closeScreens;
import static com.cyveria.MEClient.Registration.SignInScreenTest.open;
import static com.cyveria.MEClient.Registration.SignInScreenTest.signIn;
import static com.cyveria.MEClient.Registration.SignInScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;
import com.google.android.material.navigation.NavigationView;
import com.talsaro.keystore.EncryptionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import standin.FakeAndroidKeyStore;
import standin.SharedServer;
import standin.StandInServer;

/** The profile screen, opened from the main screen's drawer after sign-in: the user's profile and its edits. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    /**
     * These are the options menu ids the tests click: edit before any change, then save after the
     * changes.
     */
    private static final int MENU_EDIT = 1;
    private static final int MENU_SAVE = 2;

    private StandInServer server;
    private StandInServer.User user;
    private ProfileActivity1 profile;

    /**
     * FileProvider caches its roots (this test's temporary folders) in a static map, which would
     * point other tests at folders that are gone; each test starts and ends without it.
     */
    @After
    public void end() throws Exception {
        closeScreens();
        forgetFileProviderRoots();
    }

    /**
     * Reaches the private static field by reflection, so it depends on FileProvider having a field
     * named sCache; getDeclaredField throws if it has none.
     */
    private static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void openTheProfile() throws Exception {
        // Cleared before the test as well, so no roots remain from a test that ran before this
        // class.
        forgetFileProviderRoots();
        FakeAndroidKeyStore.install();
        server = SharedServer.get();
        // Secret11 serves for the sign-in and, in the password test, as the current password the
        // form asks for.
        user = SharedServer.newUser("Secret11");
        MainFragmentActivity main = signIn(user, "Secret11");
        ((NavigationView) main.findViewById(R.id.main_navigation)).getMenu().performIdentifierAction(R.id.main_menu_profile, 0);
        profile = open(ProfileActivity1.class, shadowOf(main).getNextStartedActivity()).get();
        TextView name = profile.findViewById(R.id.txtName);
        // Waiting for the shown name to match means the profile's data has arrived before editing
        // starts.
        waitFor(() -> name.getText().toString().equals(user.displayName()));
        // Edit is clicked only once the menu item is enabled.
        waitFor(() -> shadowOf(profile).getOptionsMenu().findItem(MENU_EDIT).isEnabled());
        shadowOf(profile).clickMenuItem(MENU_EDIT);
        shadowOf(Looper.getMainLooper()).idle(); // the edit fields are bound on the next frame
    }

    private void type(int id, String text) {
        ((EditText) profile.findViewById(id)).setText(text);
    }

    @Test
    public void theProfileShowsTheUserAndAnEditedNameAndPictureReachTheServer() throws Exception {
        assertEquals(user.email, ((TextView) profile.findViewById(R.id.txtEmail)).getText().toString());
        type(R.id.etFirstName, "Renamed");
        // A picture taken with the camera: the app names the file, the camera writes it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        profile.findViewById(R.id.txtEditAvatarLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Take a picture"
        Intent camera = shadowOf(profile).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's path, with its /external/ prefix removed, is taken relative to external
        // storage, and the file is written there as the camera would write it.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length())))) {
            // A 40 by 30 JPEG at quality 90 gives the app a real image to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data tells the screen that the picture is in the file it named.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // Save waits for the picture's upload.
        waitFor(() -> !profile.mProfileViewModelImpl.shouldSaveAssetBeforeProfileUpdate());
        shadowOf(profile).clickMenuItem(MENU_SAVE);

        // The name and the picture are each waited for on the server's contact record, because
        // they arrive separately.
        waitFor(() -> "Renamed".equals(server.contact(user).get("FirstName").getAsString()));
        waitFor(() -> !server.contact(user).get("ProfilePictureAssetId").isJsonNull());
        // The contact's ProfilePictureAssetId must name an asset that the server actually holds.
        assertNotNull(server.asset(UUID.fromString(server.contact(user).get("ProfilePictureAssetId").getAsString())));
    }

    @Test
    public void aNewPasswordSetInTheProfileReachesTheServer() throws Exception {
        type(R.id.etCurrentPassword, "Secret11");
        type(R.id.etNewPassword, "Changed22");
        type(R.id.etConfirmPassword, "Changed22");
        shadowOf(profile).clickMenuItem(MENU_SAVE);

        waitFor(() -> "Changed22".equals(user.password));
        waitFor(() -> !profile.mProfileViewModelImpl.isEditMode());
        // decryptPassword reads the password the app keeps encrypted on the device, which must now
        // be the new one.
        assertEquals("Changed22", new EncryptionUtil().decryptPassword());
    }
}
