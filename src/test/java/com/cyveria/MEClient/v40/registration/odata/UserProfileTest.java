/*
 * Runs RegistrationGetUserProfileOperation for a newly registered user on the shared server and
 * checks what it leaves behind. A picture asset is first added on the server and set as the user's
 * profile picture, so the operation has one to download. Afterwards the contact's first name, the
 * registration's three statuses, and the stored asset's server id and file bytes are compared with
 * what the server holds.
 */
package com.cyveria.MEClient.v40.registration.odata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import standin.SharedServer;
import standin.StandInServer;

/** The user profile step: the user and contact from the core service, with the profile picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class UserProfileTest {

    @Test
    public void theProfileAndItsPictureComeFromTheCoreService() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        // This device's registration at the server's site is the operation's input, and its
        // statuses are read from it afterwards.
        AmcRegistration registration = SharedServer.register(user, "profile-device").getRegistrationData()
                .findBySiteId(server.siteId);
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        UUID pictureId = server.addAsset("me.jpg", "image/jpeg", picture);
        server.setProfilePicture(user, pictureId);

        RegistrationGetUserProfileOperation operation = SharedServer.run(new RegistrationGetUserProfileOperation(registration, true) {
            @Override
            public void onCompleted() {
            }
        });

        // On failure the assertion message shows the operation's exception.
        assertFalse(String.valueOf(operation.getException()), operation.hasFailed());
        AmcUser profile = operation.getResult();
        assertEquals(user.firstName, profile.getContact().getFirstName());
        assertEquals(3, registration.getAllStatuses().asList().size());
        AmcMessageAsset stored = AmcMessageAssetsDatabase.getContactProfilePictureAssetBySiteId(server.siteId);
        assertEquals(pictureId.toString(), stored.getServerAssetID());
        assertArrayEquals(picture, Files.readAllBytes(Paths.get(stored.getPath())));
    }
}
