/*
 * Runs the launcher and sign-in screens on a fresh install against the shared server. It also
 * provides static helpers that other tests use to open screens, end them, wait and sign in. open
 * records every activity controller in a static list, and closeScreens, run after each test, takes
 * them down newest first. signIn follows the same path as launch: the launcher intent, the
 * registration screen it starts, typed credentials, the accepted licence and a register click. It
 * then hands the registration's result back to the main screen. The tests cover what registration
 * stores, sign-up for a user without a contact, a disabled user, signing in again offline or with
 * a stored password, the browser links and password reset.
 */
package com.cyveria.MEClient.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.CoreAPI.AndroidSyncService;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.sequence.RegistrationEventId;
import com.cyveria.MEClient.UI.BrowserActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.forgotpassword.ForgotPasswordActivity;
import com.cyveria.MEClient.v40.registration.AmcFeatureType;
import com.google.gson.JsonObject;
import com.talsaro.keystore.EncryptionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.FakeAndroidKeyStore;
import standin.Services;
import standin.SharedServer;
import standin.StandInServer;

/**
 * The start screen on a fresh install: the launcher sends the user to sign-in, whose fields and
 * links run registration, self-registration, the licence and the password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {

    /**
     * Set by launch(), so only tests that call it use these fields.
     */
    private StandInServer server;
    private MainFragmentActivity main;
    private Intent toRegistration;
    private RegistrationActivity screen;

    @Before
    public void server() throws Exception {
        // Installed before each test, ahead of anything that reaches the key store.
        FakeAndroidKeyStore.install();
        server = SharedServer.get();
    }

    /** The app's start on a fresh install: the launcher, and the sign-in screen it opens. */
    private void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent, as the home screen would send; on a fresh install the main
        // screen starts the registration screen next.
        main = open(MainFragmentActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        toRegistration = shadowOf(main).getNextStartedActivity();
        screen = open(RegistrationActivity.class, toRegistration).get();
        shadowOf(screen).clearNextStartedActivities(); // the notification permission request
    }

    /**
     * Static so the static helpers can record screens; it lives as long as the class and is
     * emptied by closeScreens.
     */
    private static final List<ActivityController<? extends AppCompatActivity>> opened = new ArrayList<>();

    /** Starts a screen as Android does; closeScreens ends it. */
    public static <T extends AppCompatActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the screen is fully shown on return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void end() {
        closeScreens();
    }

    /** Ends the screens the test opened, so that none of them hears a later test's events. */
    public static void closeScreens() {
        // Goes newest first, so a screen opened from another ends before it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends AppCompatActivity> controller = opened.get(i);
            // The state is read once, and each step runs only if the screen reached it. A resumed
            // screen is paused, stopped and destroyed; a screen that is only started is stopped
            // and destroyed; a destroyed one is skipped.
            Lifecycle.State state = controller.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            if (state.isAtLeast(Lifecycle.State.CREATED)) {
                controller.destroy();
            }
        }
        opened.clear();
    }

    /** Keeps the main looper going until the condition holds (a minute at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // idleUntil returns false on timeout, which fails the test with the message timed out.
        assertTrue("timed out", Services.idleUntil(condition));
    }

    /**
     * Launches the app on a fresh install and signs the user in on the start screen; returns the
     * main screen, back from registration.
     */
    public static MainFragmentActivity signIn(StandInServer.User user, String password) throws Exception {
        // Returns the main screen after the registration result has been handed back to it.
        return signInFrom(user, password).get();
    }

    /** As signIn, with the main screen's controller. */
    public static ActivityController<MainFragmentActivity> signInFrom(StandInServer.User user, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainFragmentActivity> controller = open(MainFragmentActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainFragmentActivity main = controller.get();
        Intent toRegistration = shadowOf(main).getNextStartedActivity();
        // The registration screen is the one the main screen started, so the result can go back
        // under that intent.
        RegistrationActivity screen = open(RegistrationActivity.class, toRegistration).get();
        type(screen, R.id.phone_number, user.email);
        type(screen, R.id.password, password);
        ((CheckBox) screen.findViewById(R.id.chk_eula)).setChecked(true);
        screen.findViewById(R.id.register_button).performClick();
        // The registration screen finishes itself when done; waitFor keeps the main looper running
        // until then.
        waitFor(screen::isFinishing);
        // Delivers the registration's own result code, as Android would when it returns.
        shadowOf(main).receiveResult(toRegistration, shadowOf(screen).getResultCode(), null);
        // Clears the rest of the started activities, so the caller's next getNextStartedActivity
        // sees only what happens afterwards.
        shadowOf(main).clearNextStartedActivities();
        return controller;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signingInRegistersTheSiteAndTheLauncherThenShowsTheInbox() throws Exception {
        launch();
        StandInServer.User user = SharedServer.newUser("pw");
        // Set before registering so that the device's on-premise address ends in this id, as
        // checked below.
        PreferenceManager.getInstance().setGlobalString("physicalDeviceID", "sign-in-device");

        type(screen, R.id.phone_number, user.email);
        type(screen, R.id.password, "pw");
        ((CheckBox) screen.findViewById(R.id.chk_eula)).setChecked(true);
        screen.findViewById(R.id.register_button).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(user.email, PreferenceManager.getInstance().getGlobalString("PHONE_NUMBER", null));
        assertNotNull(SiteDatabase.getInstance().findSiteById(server.siteId));
        // Registration must store the site, its enabled features and the contact service url built
        // from the server's base url.
        assertTrue(PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(server.siteId).getFeatures()
                .isFeatureEnabled(AmcFeatureType.MC_EDIT_STATUS));
        assertEquals(server.baseUrl() + "Amc/Contacts/",
                PreferenceManager.getInstance().getString(server.siteId, "contact.service.api.url", null));
        assertEquals("snf/android/sign-in-device", server.onPremiseAddress(user.devices().get(0)));
        // The main screen takes the OK result and must stay open.
        shadowOf(main).receiveResult(toRegistration, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());
        // A new main screen with no intent, as on the next launch. The loop drains every activity
        // it started and fails if any is the registration screen.
        MainFragmentActivity next = open(MainFragmentActivity.class, null).get();
        for (Intent started; (started = shadowOf(next).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), started.getComponent() != null
                    && RegistrationActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        assertEquals(View.VISIBLE, next.findViewById(R.id.inbox_container).getVisibility());
    }

    @Test
    public void signingInPutsTheUserInTheStatusTheSiteSetsForSignIn() throws Exception {
        StandInServer.User user = SharedServer.newUser("pw");
        // Both settings are set on the server before sign-in: logout enabled, and the status to
        // apply at sign-in, given by Busy's id.
        server.setConfiguration(user, "Device.Logout.Enabled", "True", "System.Boolean");
        server.setConfiguration(user, "Device.StatusUponLogin", server.contactStatusId("Busy"), "System.String");

        signIn(user, "pw");

        assertEquals(server.contactStatusId("Busy"), server.contact(user).get("ContactStatusId").getAsString());
    }

    @Test
    public void aUserWithoutAContactGivesTheirNamesAtSignUpThenIsSignedInWithThemOnTheSite() throws Exception {
        launch();
        StandInServer.User user = SharedServer.newUser("pw");
        // Without a contact, registration sends the user to sign-up instead of finishing.
        server.removeContact(user);
        Services.Events events = new Services.Events();
        // Registered inside try/finally so the bus never keeps the listener for later tests.
        RegistrationEventBus.register(events);
        try {
            type(screen, R.id.phone_number, user.email);
            type(screen, R.id.password, "pw");
            ((CheckBox) screen.findViewById(R.id.chk_eula)).setChecked(true);
            screen.findViewById(R.id.register_button).performClick();
            // Waits for the sequence to complete rather than for the screen to finish, because
            // this screen stays open.
            waitFor(() -> events.ids.contains(RegistrationEventId.SEQUENCE_COMPLETED));
        } finally {
            RegistrationEventBus.unregister(events);
        }
        Intent toSignUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), toSignUp.getComponent().getClassName());
        assertFalse(screen.isFinishing());
        SignUpActivity signUp = open(SignUpActivity.class, toSignUp).get();

        // An empty field, a too-short password and a mismatched confirmation get their dialog and
        // send nothing; the last form is sent.
        Object[][] forms = {{"", "Volkov", "Quartz88pw", "Quartz88pw", R.string.sign_up_form_missing_fields},
                {"Dmitri", "Volkov", "Quartz8", "Quartz8", R.string.password_minimal_length},
                {"Dmitri", "Volkov", "Quartz88pw", "Quartz88px", R.string.password_fields_mismatch},
                {"Dmitri", "Volkov", "Quartz88pw", "Quartz88pw", null}};
        for (Object[] form : forms) {
            type(signUp, R.id.first_name, (String) form[0]);
            type(signUp, R.id.last_name, (String) form[1]);
            type(signUp, R.id.password, (String) form[2]);
            type(signUp, R.id.confirm_password, (String) form[3]);
            signUp.findViewById(R.id.sign_up_button).performClick();
            if (form[4] != null) {
                // Idled so the dialog is shown; dismissing it means the next round's latest dialog
                // is a new one.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(signUp.getString((Integer) form[4]),
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
                ShadowDialog.getLatestDialog().dismiss();
                // After every refused form, the server still has the old password and no contact.
                assertEquals("pw", user.password);
                assertNull(server.contact(user));
            }
        }
        // Only the last form is sent; the screen finishes once the site accepts it.
        waitFor(signUp::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("Quartz88pw", user.password);
        JsonObject contact = server.contact(user);
        assertNotNull(contact);
        assertEquals("Dmitri", contact.get("FirstName").getAsString());
        assertEquals("Volkov", contact.get("LastName").getAsString());
        // Results pass back the same way the screens were opened: sign-up to registration, then
        // registration to the main screen.
        shadowOf(screen).receiveResult(toSignUp, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(toRegistration, Activity.RESULT_OK, null);
        assertTrue(PhysicalUser.isCurrentPhysicalUserRegistered());
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.inbox_container).getVisibility());
    }

    @Test
    public void aSiteThatDisablesTheUserIsRemovedAndTheAppAsksForSignInAgain() throws Exception {
        StandInServer.User user = SharedServer.newUser("pw");
        MainFragmentActivity signedIn = signIn(user, "pw");
        Services services = new Services();
        Services.Events events = new Services.Events();
        try {
            // Waits until the sync alarm reports a delay of zero or more, so sign-in has finished
            // scheduling before the user is disabled.
            assertTrue(services.runUntil(() -> services.alarmIn(AndroidSyncService.class) >= 0));
            server.disableUser(user);
            server.addCommand(user, 4, null); // fetch the registrations again
            // Registered only after the disable, so the events seen come from the sync below.
            RegistrationEventBus.register(events);
            assertTrue(services.fireAlarm(AndroidSyncService.class));
            // Waits for registration event 35 and for the signed-in screen to have started another
            // screen.
            assertTrue(services.runUntil(() -> events.ids.contains(35) && shadowOf(signedIn).peekNextStartedActivity() != null));

            // All sites are removed, and the screen started is the registration screen.
            assertTrue(SiteDatabase.getInstance().getAllSites().isEmpty());
            assertEquals(RegistrationActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RegistrationEventBus.unregister(events);
            services.stopAll();
        }
    }

    @Test
    public void signingInAgainWithoutNetworkKeepsTheUserSignedIn() throws Exception {
        StandInServer.User user = SharedServer.newUser("pw");
        signIn(user, "pw");
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RegistrationActivity again = open(RegistrationActivity.class, new Intent(app, RegistrationActivity.class)).get();

        ((CheckBox) again.findViewById(R.id.chk_eula)).setChecked(true);
        again.findViewById(R.id.register_button).performClick();
        // Idled so the error dialog's fragment is added before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(again.getSupportFragmentManager().findFragmentByTag(
                DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_NO_INTERNET.toString()));
        // reloadCurrentPhysicalUser reads the stored user again, so this shows the failed attempt
        // changed nothing that was saved.
        assertTrue(PhysicalUser.reloadCurrentPhysicalUser().isRegistrationProcessPassed());
    }

    @Test
    public void signingInAgainKeepsThePreviousPasswordOnlyEncrypted() throws Exception {
        StandInServer.User user = SharedServer.newUser("Earlier1");
        signIn(user, "Earlier1");
        // Opened without the launcher; the fields keep the first sign-in's details, so only the
        // licence box is ticked.
        RegistrationActivity again = open(RegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)).get();

        ((CheckBox) again.findViewById(R.id.chk_eula)).setChecked(true);
        again.findViewById(R.id.register_button).performClick();
        waitFor(again::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // The stored PREVIOUS_PASSWORD must not contain the plain text, yet
        // decryptPreviousPassword must return it; "" is the default when nothing is stored.
        assertFalse(PreferenceManager.getInstance().getGlobalString("PREVIOUS_PASSWORD", "").contains("Earlier1"));
        assertEquals("Earlier1", new EncryptionUtil().decryptPreviousPassword());
    }

    @Test
    public void signUpAndTheLicenceOpenTheirPagesInTheBrowser() throws Exception {
        launch();
        // Set before the click, since the sign-up link opens whatever url is stored here.
        PreferenceManager.getInstance().setGlobalString("self_registration_form_url", server.baseUrl() + "SignUp");

        screen.findViewById(R.id.btn_sign_up).performClick();
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        // The licence link is opened as well, so the browser's title can be checked.
        screen.findViewById(R.id.txt_eula).performClick();
        Intent eula = shadowOf(screen).getNextStartedActivity();

        assertEquals(BrowserActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(server.baseUrl() + "SignUp", signUp.getStringExtra(BrowserActivity.EXTRA_URL));
        BrowserActivity browser = open(BrowserActivity.class, eula).get();
        assertEquals(screen.getString(R.string.license_agreement), browser.getTitle().toString());
        assertEquals(server.baseUrl() + "Registration/Eula", eula.getStringExtra(BrowserActivity.EXTRA_URL));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheOneTimePasswordFromTheSignInScreen() throws Exception {
        launch();
        StandInServer.User user = SharedServer.newUser("Forgotten1");
        type(screen, R.id.phone_number, user.email);
        // With the email typed in, the link opens the password reset screen.
        screen.findViewById(R.id.resendRegEmailLink).performClick();
        Intent toReset = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), toReset.getComponent().getClassName());
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class, toReset).get();

        TextView sendCode = reset.findViewById(R.id.txtChangePassword);
        sendCode.performClick();
        // The send-code text stops being clickable once the code is sent, which is when the server
        // has a one-time password.
        waitFor(() -> !sendCode.isClickable());
        assertNotNull(user.oneTimePassword());
        // Another code may be asked for only five minutes later.
        screen.findViewById(R.id.resendRegEmailLink).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(reset, R.id.etOTP, user.oneTimePassword());
        type(reset, R.id.etNewPassword, "Remembered2");
        type(reset, R.id.etConfirmPassword, "Remembered2");
        // The menu item with id Menu.FIRST submits the code and the new password.
        shadowOf(reset).clickMenuItem(Menu.FIRST);
        String updated = reset.getString(R.string.Your_password_has_been_updated_successfully_Please_sign_in_with_your_new_password);
        // Waits for the success dialog, then accepts it so the reset screen finishes with OK.
        waitFor(() -> updated.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Remembered2", user.password);
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // Handing the result back must empty the password field on the sign-in screen.
        shadowOf(screen).receiveResult(toReset, Activity.RESULT_OK, null);
        assertEquals("", ((EditText) screen.findViewById(R.id.password)).getText().toString());
        screen.findViewById(R.id.resendRegEmailLink).performClick();
        // Once the reset's result is back, the same link opens the reset screen again without the
        // five-minute wait.
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
