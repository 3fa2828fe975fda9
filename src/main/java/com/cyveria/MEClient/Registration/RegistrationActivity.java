/*
 * Runs the registration screen, where the user enters a phone number or user name and a password,
 * accepts the EULA and starts a RegistrationSequence. Progress and results come back as
 * RegistrationEventBus events, which onRegistrationEvent handles on the main thread. It shows or
 * removes the progress dialog, shows error dialogs, restores the previously current physical user
 * on failure or cancel, and finishes with RESULT_OK once the contact status succeeds. A text
 * watcher on the phone number field keeps the register button, the EULA box and the password field
 * in step with the stored PHONE_NUMBER preference. When USE_HEALTHCHECK is on, two broadcast
 * receivers feed onHealthCheckStatusUpdate, which shows or hides an error header. A lazily created
 * counting idling resource is incremented and decremented around operations so tests can wait for
 * them.
 */
package com.cyveria.MEClient.Registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.test.espresso.IdlingResource;
import androidx.test.espresso.idling.CountingIdlingResource;

import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.sequence.RegistrationEventId;
import com.cyveria.MEClient.Registration.sequence.RegistrationSequence;
import com.cyveria.MEClient.UI.AboutActivity;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.BrowserActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.forgotpassword.ForgotPasswordActivity;
import com.cyveria.MEClient.healthcheck.HealthCheckActivity;
import com.cyveria.MEClient.healthcheck.HealthCheckFinishedBroadcastReceiver;
import com.cyveria.MEClient.healthcheck.HealthCheckTask;
import com.cyveria.MEClient.healthcheck.IHealthCheckUpdater;
import com.cyveria.MEClient.healthcheck.NetworkConnectivityBroadcastReceiver;
import com.cyveria.MEClient.receiver.FinishBroadcastReceiver;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.exception.RegistrationException;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.forgotpass.RegistrationForgotPasswordOperation;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterStringToMD5;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;
import com.talsaro.keystore.EncryptionUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.registration.ForgotPasswordManager;
import com.talsaro.utils.FileHelper;

import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementation of the registration activity.
 * The class implements RegistrationListener - the listener supports callbacks
 * for registration process.
 * During the registration process the class displays a
 * progress dialog with information about current registration status.
 */
public class RegistrationActivity extends AmcActivity implements RegistrationListener, DialogInterface.OnClickListener, DialogInterface.OnCancelListener, IHealthCheckUpdater, TextWatcher {

    /*
     * Log tag
     */
    public static final String LOG_TAG = "AMC_Registration";
    /*
     * Intent extra that starts the registration right away
     */
    public static final String EXTRA_START_REGISTRATION = "startRegistration";
    public static final String EXTRA_USERNAME = "xUsername";
    public static final String EXTRA_PASSWORD = "xPassword";
    /*
     * Intent extra that blocks the back navigation
     */
    public static final String EXTRA_BACK = "blockbackspace";
    /*
     * Preference key of the generated physical device id
     */
    public static final String PHYSICAL_DEVICE_ID = "physicalDeviceID";
    /**
     * Request code for SignUpActivity, launched by startUserUpdateProcess; when it returns,
     * onActivityResult finishes this activity.
     */
    private static final int REQUEST_CODE_SIGN_UP = 11;
    /**
     * Request code for ForgotPasswordActivity; a RESULT_OK return leads to updatePassword.
     */
    private final int FORGOT_PASSWORD = 202;
    /*
     * Registration progress dialog
     */
    private ProgressDialog registrationProgressDialog;
    /*
     * Edit views on the registration form
     */
    private EditText phoneNumberField;
    private EditText passwordField;
    /*
     * Registration button
     */
    private Button registerButton;
    /*
     * Registered step passed successfully flag
     */
    boolean isRegistered;
    /*
     * Logger for current application
     */
    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    /*
     * Variable holding error message
     */
    private String errorMessage;

    /**
     * Its checked state gates startRegistration, and updateEulaCheckboxAndPasswordField checks or
     * unchecks it as the phone number changes.
     */
    private CheckBox eulaCheck;
    /*
     * Last user name for resend registration mail
     */
    private String lastResendRegistrationEmailUserName;
    /*
     * Last result for resend registration mail
     */
    private int resendRegistrationEmailResult;
    /**
     * Link that opens ForgotPasswordActivity for the entered name; executeForgotPasswordOperation
     * makes it unclickable while its operation runs.
     */
    private TextView resendRegEmailTextView;
    /**
     * Created only when USE_HEALTHCHECK is on; reports connectivity changes to
     * onHealthCheckStatusUpdate with isHCFB false.
     */
    private NetworkConnectivityBroadcastReceiver connectionChangeBR;
    /**
     * Created only when USE_HEALTHCHECK is on; reports health check results to
     * onHealthCheckStatusUpdate with isHCFB true.
     */
    private HealthCheckFinishedBroadcastReceiver healthCheckFinishedBR;
    /**
     * Assigned only in the USE_HEALTHCHECK branch, the same branch that creates the receivers
     * whose callbacks use it.
     */
    private TextView errorHeaderTextView;
    /*
     * Whether the back navigation is blocked
     */
    private boolean blockBackSpace;
    /*
     * When set, the password field is not cleared on a phone number change
     */
    private boolean mSkipClearPassword;
    /**
     * Reset to false by doStartRegistration at the start of each attempt.
     */
    private boolean isCanceled;
    private TextView btnSignUp;
    // Indicate that the registration activity was started after update from previous versions with registered sites
    private boolean isAfterUpdateWithPreviousSites;
    /**
     * Id of the non-temporary physical user that was current when registration started. -1 means
     * none, so the cancel and error handlers skip restoring a user.
     */
    private long currentPhysicalUserId = -1;

    /**
     * Called when the activity is starting. This is where most initialization
     * should go: calling setContentView(int) to inflate the activity's UI,
     * using findViewById(int) to programmatically interact with widgets in the
     * UI, calling managedQuery(android.net.Uri, String[], java.lang.String,
     * java.lang.String[], java.lang.String) so that the activity can manage
     * when it should be stopped, etc.
     *
     * @param icicle { @see Bundle}
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Registers before a registration can be started below, so every event from the sequence
        // reaches onRegistrationEvent; onDestroy unregisters it.
        RegistrationEventBus.register(this);

        // SDK_INT > 32 means API 33 and later, where POST_NOTIFICATIONS is a runtime permission;
        // the answer arrives in onRequestPermissionsResult under code 23.
        if (Build.VERSION.SDK_INT > 32) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.POST_NOTIFICATIONS"},
                    EXTERNAL_STORAGE_PERMISSION_CODE);
        }
        // Fills the fields from the stored credentials first, so an automatic start below uses
        // them.
        initializeActivity(getIntent());

        // Set by startRegistrationAuto. The EULA check in startRegistration still applies, so the
        // auto start only proceeds when the stored number re-checked the box.
        boolean startReg = getIntent().getBooleanExtra(EXTRA_START_REGISTRATION, false);
        if (startReg) {
            startRegistration(null);
        }
    }

    /**
     * Builds the UI and wires every listener. It runs from onCreate and again from onNewIntent
     * when the intent carries data, which is why the receivers are unregistered before they are
     * recreated.
     */
    private void initializeActivity(Intent intent) {
        // Must be set before populateUserAndPasswordFields, because
        // updateEulaCheckboxAndPasswordField reads it to decide whether to tick the EULA box.
        isAfterUpdateWithPreviousSites = checkIsAfterUpdateWithPreviousSites();
        // if requested or not registered yet, prohibit back
        blockBackSpace = intent.getBooleanExtra(EXTRA_BACK, false) ||
                !(PreferenceManager.isRegistered());
        /*
         * Set the layout
         */
        setContentView(R.layout.registration_new);
        getSupportActionBar().setTitle(R.string.registration_title);
        PhysicalUser currentUser = PhysicalUser.getCurrentPhysicalUser();
        // The up arrow is hidden whenever back is blocked, either on request or while the app is
        // not yet registered.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!blockBackSpace);
        /*
         * Setup phone number field
         */
        phoneNumberField = (EditText)findViewById(R.id.phone_number);
        // The watcher is attached before the fields are filled, so setText in
        // populateUserAndPasswordFields also fires onTextChanged.
        phoneNumberField.addTextChangedListener(this);
        /*
         * Setup password field
         */
        passwordField = (EditText)findViewById(R.id.password);
        /*
         * Setup registration button
         */
        registerButton = (Button)findViewById(R.id.register_button);
        /**
         * handle the EULA check box
         */
        eulaCheck =  (CheckBox)findViewById(R.id.chk_eula);
        // Starts unchecked; updateEulaCheckboxAndPasswordField ticks it only for a matching stored
        // number.
        eulaCheck.setChecked(false);

        TextView eulaURL = (TextView) findViewById(R.id.txt_eula);
        eulaURL.setMovementMethod(LinkMovementMethod.getInstance());
        // Opens the EULA in BrowserActivity, using the URL from RegistrationConfiguration and the
        // license agreement title.
        eulaURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logger.info("onClick");
                String eulaUrl = RegistrationConfiguration.getEULAUrl();
                Intent browserActivityIntent = new Intent(RegistrationActivity.this,
                        BrowserActivity.class);
                browserActivityIntent
                        .putExtra("url", eulaUrl);
                browserActivityIntent
                        .putExtra("title", RegistrationActivity.this.getString(R.string.license_agreement));
                RegistrationActivity.this.startActivity(browserActivityIntent);
            }
        });

        /*
         *  End setup
         */
        try {
            String versionNumber;
            // If the package info lookup throws NameNotFoundException, the catch below only logs
            // it, and the version label keeps its layout text.
            versionNumber = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;

            Version fullVersion = new Version(versionNumber);
            TextView versionTv = (TextView)findViewById(R.id.registration_screen_version);
            // Shows "v " followed by Version.toString(); tapping the label opens AboutActivity.
            versionTv.setText("v " + fullVersion.toString());
            versionTv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(RegistrationActivity.this, AboutActivity.class);
                    startActivity(intent);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(e, new Object[]{"Exception"});
            FileHelper.e(LOG_TAG, "Exception: ", e);
        }
        resendRegEmailTextView = (TextView)findViewById(R.id.resendRegEmailLink);

        // Runs after every view is looked up, because it touches registerButton,
        // resendRegEmailTextView and eulaCheck.
        populateUserAndPasswordFields(currentUser);
        if (PreferenceManager.getInstance().getGlobalBool("USE_HEALTHCHECK", false)) {
            errorHeaderTextView = (TextView)findViewById(R.id.separator_error);
            //start the listeners
            if (connectionChangeBR != null) {
                unregisterReceiver(connectionChangeBR);
            }
            if (healthCheckFinishedBR != null) {
                unregisterReceiver(healthCheckFinishedBR);
            }
            connectionChangeBR = new NetworkConnectivityBroadcastReceiver(this);
            healthCheckFinishedBR = new HealthCheckFinishedBroadcastReceiver(this);
            registerReceiver(connectionChangeBR, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // A custom action string that the health check finished receiver listens for.
            registerReceiver(healthCheckFinishedBR, new IntentFilter("com.cyveria.MEClient.healthcheck.healthcheckFinishedBroadcast"));
        }
        resendRegEmailTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // An empty name, or the resend link turned off, shows an error dialog instead of
                // opening ForgotPasswordActivity.
                if (!checkResendEmailRequirements(phoneNumberField.getText())) {
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_FORGOT_PASSWORD_EMPTY_USERNAME, getSupportFragmentManager());
                } else {
                    Intent intent = new Intent(RegistrationActivity.this, ForgotPasswordActivity.class);
                    intent.putExtra("email", phoneNumberField.getText().toString());
                    // The entered text is passed as the "email" extra; the result comes back under
                    // FORGOT_PASSWORD.
                    startActivityForResult(intent, FORGOT_PASSWORD);
                }
            }
        });

        btnSignUp = findViewById(R.id.btn_sign_up);
        btnSignUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty string when self_registration_form_url is not configured.
                String url = getSelfRegistrationFormUrl();

                Intent browserActivityIntent = new Intent(RegistrationActivity.this,
                        BrowserActivity.class);
                browserActivityIntent
                        .putExtra("url", url);
                browserActivityIntent
                        .putExtra("title", RegistrationActivity.this.getString(R.string.sign_up));
                RegistrationActivity.this.startActivity(browserActivityIntent);
            }
        });
    }

    /**
     * True only when the site database returns at least one raw site and the first site's
     * registration id is null or empty. For example, one site with id "" gives true, while no
     * sites or a null vector gives false. A true value keeps the EULA box from being ticked
     * automatically.
     */
    private boolean checkIsAfterUpdateWithPreviousSites() {
        Vector<Site> sites = SiteDatabase.getInstance().readRawSites();

        return sites != null && sites.size() != 0 &&
                (sites.get(0).getRegistrationId() == null || sites.get(0).getRegistrationId().length() <= 0);
    }

    /**
     * Besides the flag and the up arrow, supportInvalidateOptionsMenu makes the options menu
     * rebuild for the new state.
     */
    private void blockBackspace(boolean block) {
        blockBackSpace = block;
        getSupportActionBar().setDisplayHomeAsUpEnabled(!blockBackSpace);
        supportInvalidateOptionsMenu();
    }

    /**
     * True only for non-null, non-empty text, and only while ForgotPasswordManager reports the
     * resend link as enabled.
     */
    private boolean checkResendEmailRequirements(Editable text) {

        return (text != null) && !TextUtils.isEmpty(text.toString()) && ForgotPasswordManager.isResendRegEmailLinkEnabled();
    }

    /**
     * Runs a RegistrationForgotPasswordOperation for the entered name; its callbacks drive the
     * progress dialog, the toasts and the link's clickability.
     */
    private void executeForgotPasswordOperation() {
        // Use the provided email.
        String userName = phoneNumberField.getText().toString();

        // Stops repeat taps; the discarded and completed callbacks make it clickable again.
        resendRegEmailTextView.setClickable(false);
        RegistrationForgotPasswordOperation forgotPassOperation = new RegistrationForgotPasswordOperation(userName) {

            @Override
            public void onOperationStarted() {
                // Id 16 is the progress dialog from onCreateDialog. The field is filled by that
                // method, so it is null-checked before the title and message are swapped in.
                showDialog(16);
                if (registrationProgressDialog != null) {
                    registrationProgressDialog.setTitle(getText(R.string.registration_forgot_password_dialog_title));
                    registrationProgressDialog.setMessage(getText(R.string.registration_wait_message));
                }
            }

            @Override
            public void onOperationDiscarded() {
                // A discarded request shows the wait message, filled with the delay text from
                // getIntentedDelayTimeoutString.
                showToast(getText(R.string.registration_forgot_password_dialog_title), String.format(getResources().getString(R.string.resend_registration_email_wait), getIntentedDelayTimeoutString()));
                resendRegEmailTextView.setClickable(true);
            }

            @Override
            public void onCompleted() {
                resendRegEmailTextView.setClickable(true);
                removeDialog(16);
                // On failure the server's message is preferred, and the generic error text is used
                // only when that message is empty.
                if (hasFailed()) {
                    if (TextUtils.isEmpty(getServerMessage())) {
                        showToast(getText(R.string.registration_forgot_password_error_dialog_title), getText(R.string.registration_forgot_password_error_dialog_message));
                    } else {
                        showToast(getText(R.string.registration_forgot_password_dialog_title), getServerMessage());
                    }
                } else {
                    showToast(getText(R.string.registration_forgot_password_dialog_title), getText(R.string.registration_forgot_password_success_dialog_message));
                    PreferenceManager prefManager = PreferenceManager.getInstance();
                    // clear the stored password
                    new EncryptionUtil().encryptPassword("");
                    prefManager.setGlobalString("FORGOT_PASSWORD_USERNAME", phoneNumberField.getText().toString());
                    // password changed
                    passwordField.setText("");
                }

            }
        };

        forgotPassOperation.execute();
    }

    /**
     * Despite its name, this shows an AlertDialog with a title and message. It is posted through
     * runOnUiThread, so callers on any thread can use it.
     */
    private void showToast(final CharSequence title, final CharSequence text) {
        runOnUiThread(new Runnable() {

            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this);
                builder.setTitle(title);
                builder.setMessage(text);
                builder.show();
                builder.create();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent with a data URI re-initializes the form. Others, such as the one from
        // startRegistrationAuto, leave the form as it is and do not start registration here.
        if (intent.getData() != null) {
            initializeActivity(intent);
        }
        super.onNewIntent(intent);
    }

    /**
     * Populates User and Password fields if User Name & Password are stored in global preferences
     *
     * @param currentUser User to register
     */
    private void populateUserAndPasswordFields(PhysicalUser currentUser) {
        PreferenceManager prefManager = PreferenceManager.getInstance();
        // first populate with last username
        if (phoneNumberField.getText().length() == 0) {
            phoneNumberField.setText(prefManager.getGlobalString("PHONE_NUMBER", ""));
            // With no stored phone number, KEY_OTP_TIME is reset to 0.
            if (prefManager.getGlobalString("PHONE_NUMBER", "").trim().length() == 0) {
                prefManager.setGlobalLong("KEY_OTP_TIME", 0L);
            }
        }
        // first populate with last password
        if (passwordField.getText().length() == 0) {
            EncryptionUtil encUtil = new EncryptionUtil();
            passwordField.setText(encUtil.decryptPassword());
        }
        // A pending password change always wins over the restored password.
        if (prefManager.getGlobalBool("IS_PASSWORD_CHANGED", false)) {
            passwordField.setText("");
        }
        // Called explicitly because setText above runs only for empty fields; without these calls,
        // fields that were already filled would leave the button and EULA state stale.
        updateRegisterButton();
        updateEulaCheckboxAndPasswordField();
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent e) {

                // Returning true consumes the Done action; other IME actions return false and get
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // performClick will only work if registerButton is enabled.
                    registerButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * When activity is destroyed, check if registration was performed. If not
     * then unregister all broadcast receivers
     */
    @Override
    protected void onDestroy() {
        if (!isRegistered) {
            if (connectionChangeBR != null) {
                unregisterReceiver(connectionChangeBR);
            }
            if (healthCheckFinishedBR != null) {
                unregisterReceiver(healthCheckFinishedBR);
            }
        }
        // Always unregisters from the event bus, whatever the registration state, to pair with the
        // register call in onCreate.
        RegistrationEventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * updates the register button based on the phone number input
     */
    private void updateRegisterButton() {

        CharSequence number = phoneNumberField.getText();
        // The password is not considered: at least one character in the number enables the button,
        // and the resend link is always enabled.
        boolean register = number.length() > 0;
        registerButton.setEnabled(register);
        resendRegEmailTextView.setEnabled(true);
    }


    /**
     * updates the EULA checkbox status according to the phone number input
     */
    private void updateEulaCheckboxAndPasswordField() {
        // Compares the entered number with the stored PHONE_NUMBER. An empty or different number
        // unchecks the EULA box and clears the password, unless mSkipClearPassword is set. A
        // matching number ticks the box, unless after an update with previous sites, and restores
        // the stored password unless IS_PASSWORD_CHANGED is set. For example, with "5551234"
        // stored, typing "555123" clears the password, and adding "4" ticks the box and refills
        // it.
        String previousEnteredPhoneNumber = phoneNumberField.getText().toString();
        //check if username was not recently updated and it was not empty
        if (phoneNumberField.getText().length() == 0 || !(previousEnteredPhoneNumber.equals(PreferenceManager.getInstance().getGlobalString("PHONE_NUMBER", "")))) {
            eulaCheck.setChecked(false);
            if (mSkipClearPassword) {
                mSkipClearPassword = true;
            } else {
                passwordField.setText("");
            }
        } else {
            // In this branch the number already equals a stored value and is non-empty, so the
            // first test holds.
            if (phoneNumberField.getText().length() > 0 || phoneNumberField.getText().toString()
                    .equals(PreferenceManager.getInstance().getGlobalString("PHONE_NUMBER", ""))) {
                if (!isAfterUpdateWithPreviousSites) {
                    eulaCheck.setChecked(true);
                }

                EncryptionUtil encUtil = new EncryptionUtil();
                if (PreferenceManager.getInstance().getGlobalBool("IS_PASSWORD_CHANGED", false) == true) {
                    passwordField.setText("");
                } else {
                    String decryptedPassword = encUtil.decryptPassword();
                    passwordField.setText(decryptedPassword);
                }
            }
        }
    }


    /**
     * This is public and takes a View so it can serve as a layout onClick handler; onCreate calls
     * it with null.
     */
    public void startRegistration(View view) {

        // Without the EULA ticked, only an error dialog appears and nothing else changes.
        if (isEULAAccepted() == false) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_EULA_NOT_CHECKED, getSupportFragmentManager());

            return;
        }
        doStartRegistration();
    }

    private void doStartRegistration() {
        // Checked before any state is touched, so a missing connection leaves the physical users
        // and the back flag as they were.
        if (!Utilities.isConnectedToInternet(this)) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_NO_INTERNET, getSupportFragmentManager());
            return;
        }
        PhysicalUserDatabase.unregisterPhysicalUsers();
        isCanceled = false;
        // Back stays blocked for the whole sequence; nothing in the shown code unblocks it.
        blockBackspace(true);
        String registrationId = phoneNumberField.getText().toString();
        String password = passwordField.getText().toString();

        PhysicalUser currentPhysicalUser = PhysicalUser.getCurrentPhysicalUser();
        // Only a real, non-temporary user is remembered for restoring. Otherwise
        // currentPhysicalUserId keeps its earlier value, which starts at -1.
        if (currentPhysicalUser != null && !PhysicalUser.isTempPhysicalUser()) {
            currentPhysicalUserId = PhysicalUser.getId();
            currentPhysicalUser.setRegistrationProcessPassed(false);
        }
        // Invalidated after the old id is read, so the sequence starts with no current user.
        PhysicalUser.invalidateCurrentPhysicalUser();

        PhysicalUser.setRegistrationProcessStarted(true);
        stopOnPremiseService();
        AmcAndroidNotificationsCenter.getInstance().resetDndModeNotificationStatus();

        //Start registration
        RegistrationSequence startRegistrationSequence = new RegistrationSequence(true);
        startRegistrationSequence.initialize(registrationId, password, getPhysicalDeviceId());
        startRegistrationSequence.start();
    }


    /**
     * @return true if "accept EULA" check box is checked, false otherwise
     */
    private boolean isEULAAccepted() {
        return eulaCheck.isChecked();
    }

    /**
     * @return physical device id in MD5 form for current application
     */
    private String getPhysicalDeviceId() {
        // Generated only on the first call, as the MD5 encoding of the current time in
        // milliseconds, stored under PHYSICAL_DEVICE_ID and reused from then on.
        PreferenceManager prefManager = PreferenceManager.getInstance();

        String physicalDeviceID = prefManager.getGlobalString(PHYSICAL_DEVICE_ID, null);
        if (physicalDeviceID == null) {
            InterpreterStringToMD5 interpreter = new InterpreterStringToMD5();
            physicalDeviceID = interpreter.encode(Long.toString(System.currentTimeMillis()));
            prefManager.setGlobalString(PHYSICAL_DEVICE_ID, physicalDeviceID);
        }
        return physicalDeviceID;
    }

    protected void startUserUpdateProcess() {
        // Balanced by the decrement in onActivityResult when SignUpActivity returns.
        if (mCountingIdlingResource != null) {
            mCountingIdlingResource.increment();
        }
        startActivityForResult(new Intent(getBaseContext(), SignUpActivity.class), REQUEST_CODE_SIGN_UP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A sign-up result always finishes this activity and passes RESULT_OK back to its caller.
        // Because the code is not FORGOT_PASSWORD, it also reaches the super call below.
        if (requestCode == REQUEST_CODE_SIGN_UP) {
            if (mCountingIdlingResource != null) {
                mCountingIdlingResource.decrement();
            }
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
        if (requestCode == FORGOT_PASSWORD) {
            if (resultCode == RESULT_OK) {
                updatePassword();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Public with a View parameter so it can serve as a layout onClick handler; it opens the same
     * sign-up page as btnSignUp.
     */
    public void onSignUpClicked(View v) throws Exception {
        String signUpUrl = getSelfRegistrationFormUrl();
        Intent browserActivityIntent = new Intent(this, BrowserActivity.class);
        browserActivityIntent.putExtra("url", signUpUrl);
        browserActivityIntent.putExtra("title", getString(R.string.sign_up));
        startActivity(browserActivityIntent);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closes the progress dialog, id 16, when a dialog using this listener is cancelled.
        dismissDialog(16);
    }

    /**
     * This method is invoked whenever registration process was stopped by the
     * user
     */
    @Override
    public void onRegistrationCanceled() {
        logger.debug("User canceled request");
        // Restores the user who was current before the attempt, loaded from storage by the saved
        // id.
        if (currentPhysicalUserId >= 0) {
            PhysicalUser physicalUser = StorageUtilities.loadPhysicalUserById(currentPhysicalUserId);
            PhysicalUser.setCurrentUser(physicalUser);
        }
    }

    @Override
    public void onRegistrationSuccess() {
    }

    /**
     * After ForgotPasswordActivity returns RESULT_OK, the field is cleared if IS_PASSWORD_CHANGED
     * is set.
     */
    private void updatePassword() {
        if (passwordField.getText().length() >= 0) {
            PreferenceManager prefManager = PreferenceManager.getInstance();

            if (prefManager.getGlobalBool("IS_PASSWORD_CHANGED", false) == true) {
                passwordField.setText("");
            }
        }
    }

    /**
     * Called when the button of the error dialog is pressed
     *
     * @param dialog DialogInterface instance
     * @param id     id of the button pressed
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // removeDialog drops the managed error dialog, so the next showDialog(14) rebuilds it with
        // the current errorMessage.
        dialog.cancel();
        removeDialog(14);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The managed dialog ids are: 16 for the progress dialog, 14 for errorMessage, 25 for the
        // resend wait notice and 24 for the resend registration email result.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        switch (id) {
            case 16:
                registrationProgressDialog = new ProgressDialog(this);
                registrationProgressDialog.setTitle(R.string.registration_wait_title);
                registrationProgressDialog.setMessage(getString(R.string.registration_wait_message));
                registrationProgressDialog.setIndeterminate(false);
                // Not cancellable, so the back key cannot close it; removeDialog(16) does.
                registrationProgressDialog.setCancelable(false);
                return registrationProgressDialog;
            case 14:
                dialog.setMessage(errorMessage);
                dialog.setPositiveButton(R.string.ok, this);
                return dialog.create();
            case 25:
                // The wait is filled with the minute count from ForgotPasswordManager.
                dialog.setMessage(getString(R.string.resend_registration_email_wait, String.valueOf(ForgotPasswordManager.getMinutesToWaitForResendRegistrationEmail())));
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        removeDialog(25);
                    }
                });
                return dialog.create();
            case 24:
                // Results 0 to 3 each pick a message; any other value gives a dialog with only an
                // OK button.
                switch (resendRegistrationEmailResult) {
                    case 0:
                        dialog.setMessage(getString(R.string.resend_registration_email_success));
                        break;
                    case 1:
                        dialog.setMessage(getString(R.string.resend_registration_email_server_error));
                        break;
                    case 2:
                        dialog.setMessage(getString(R.string.resend_registration_email_account_not_found, lastResendRegistrationEmailUserName));
                        break;
                    case 3:
                        dialog.setMessage(getString(R.string.resend_registration_email_internal_error));
                        break;
                }
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        removeDialog(24);
                    }
                });
                return dialog.create();
        }
        // Ids not handled here go to the superclass.
        return super.onCreateDialog(id);
    }

    @Override
    public void onRegistrationError(Exception exception) {
        if (currentPhysicalUserId >= 0) {
            PhysicalUser physicalUser = StorageUtilities.loadPhysicalUserById(currentPhysicalUserId);
            PhysicalUser.setCurrentUser(physicalUser);
        }
    }

    /**
     * This method is invoked when hardware back button is pressed. When back
     * is blocked, the user is sent to the home screen instead.
     */
    @Override
    public void onBackPressed() {
        // While back is blocked, back opens the home screen in a new task, and this activity stays
        // in its task instead of finishing.
        if (!blockBackSpace) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    @Override
    public void onHealthCheckStatusUpdate(boolean isHCFB, Intent intent) {

        // isHCFB true means a health check finished broadcast, and false means a connectivity
        // change.
        if (intent.getExtras() != null) {
            if (isHCFB) {
                boolean success = intent.getExtras().getBoolean("Success", false);
                boolean started = intent.getExtras().getBoolean("Started", false);
                logger.debug("HealthCheckTask update received => " + success);
                // The header appears only when the check neither succeeded nor has just started.
                // It is set only if not already visible, so its click target is not replaced.
                if (!success && !started) {
                    if (errorHeaderTextView.getVisibility() != View.VISIBLE) {
                        errorHeaderTextView.setVisibility(View.VISIBLE);
                        errorHeaderTextView.setText(R.string.network_connection_error);
                        setErrorHeaderOnClickListener(true);
                    }
                } else {
                    errorHeaderTextView.setVisibility(View.GONE);
                }
            } else {
                logger.debug("Network connectivity change");
                if (intent.getExtras() != null) {
                    NetworkInfo ni = null;
                    // The active network from ConnectivityManager is preferred; the broadcast's
                    // EXTRA_NETWORK_INFO is used only when the service is null.
                    ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        ni = cm.getActiveNetworkInfo();
                    } else {
                        ni = (NetworkInfo)intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    }

                    if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                        logger.debug("Network " + ni.getTypeName() + " connected");
                        errorHeaderTextView.setVisibility(View.GONE);
                        // On a connected network the header is hidden and a new health check runs,
                        // whose result returns through the finished receiver.
                        HealthCheckTask.getInstance(this).execute();
                    } else {
                        // A disconnected state without EXTRA_NO_CONNECTIVITY leaves the header
                        // unchanged.
                        boolean noConnectivity = intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                        if (noConnectivity) {
                            logger.debug("There's no network connectivity");
                            errorHeaderTextView.setVisibility(View.VISIBLE);
                            errorHeaderTextView.setText(R.string.no_network_connection_error_msg);
                            setErrorHeaderOnClickListener(false);
                        }
                    }
                }
            }
        }
    }

    private void setErrorHeaderOnClickListener(boolean isHC) {

        // Health check errors open HealthCheckActivity, and no-network errors open the system
        // settings.
        final Intent intent = isHC ? new Intent(this, HealthCheckActivity.class) : new Intent(Settings.ACTION_SETTINGS);
        errorHeaderTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /**
     * Read the self registration form url property
     */
    private static String getSelfRegistrationFormUrl() {

        String value = ApplicationConfiguration.getValue("self_registration_form_url");
        return value == null ? "" : value;
    }

    /**
     * Code needed to wait for asynchronous operations' results.
     */
    private CountingIdlingResource mCountingIdlingResource;
    /**
     * Despite its name, this is the request code for the notification permission in onCreate,
     * matched by case 23 in onRequestPermissionsResult.
     */
    public int EXTERNAL_STORAGE_PERMISSION_CODE = 23;

    /**
     * @return A resource which will indicate if there are retrieval operations (registration
     * operations) that are "in progress".
     */
    public IdlingResource getIdlingResource() {
        // Created lazily. Until a test calls this, the field is null and every increment and
        // decrement is skipped.
        if (mCountingIdlingResource == null) {
            mCountingIdlingResource = new CountingIdlingResource("Running Reg operations IdlingResource");
        }
        return mCountingIdlingResource;
    }

    public static void startRegistrationAuto(Context context) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra(EXTRA_START_REGISTRATION, true);
        // A non-activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TOP reuses an existing instance through onNewIntent, which re-initializes only
        // when data is present.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit of the phone number, including setText calls, so the button, EULA box
        // and password follow each change.
        updateRegisterButton();
        updateEulaCheckboxAndPasswordField();
    }

    @Override
    public void afterTextChanged(Editable editText) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 23:
                // Only the first result is inspected; a denial shows a short toast and nothing
                // else.
                if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    /**
     * MAIN thread mode delivers every event on the UI thread, so the dialogs and views can be
     * touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationEvent(RegistrationEventBus.RegistrationEvent event) {

        // PRE_EXECUTE and POST_EXECUTE events only move the idling counter; other events drive the
        // dialogs, error handling or completion, and unknown ids are ignored.
        switch (event.eventId) {
            case RegistrationEventId.SEQUENCE_STARTED:
                showDialog(16);
                break;
            case RegistrationEventId.SEQUENCE_COMPLETED:
                removeDialog(16);
                break;
            case RegistrationEventId.SEQUENCE_TIMEOUT:
                handleRegistrationFailedGeneric();
                break;
            case RegistrationEventId.GOOGLE_PUSH_POST_EXECUTE:
                decrementCountingIdlingResource();
                break;
            case RegistrationEventId.GET_DETAILS_ERROR:
                handleGetRegistrationEventError();
                break;
            case RegistrationEventId.GET_DETAILS_NO_REGISTRATIONS:
                // Title and message are literal strings shown through showToast.
                showToast("GetRegistrationsOperation", "No registrations downloaded");
                break;
            case RegistrationEventId.GET_USER_PROFILE_UPDATE_USER_INFO:
                startUserUpdateProcess();
                break;
            case RegistrationEventId.GET_USER_CONTACT_STATUS_SUCCESS:
                // On success the logout list is cleared, a finish registration broadcast goes out,
                // and the activity returns RESULT_OK to its caller.
                PreferenceManager.getInstance().clearLogoutArrayList();
                FinishBroadcastReceiver.sendFinishRegistrationBroadcast(this, false);
                setResult(RESULT_OK);
                finish();
                break;
            case RegistrationEventId.GET_DETAILS_PRE_EXECUTE:
                incrementCountingIdlingResource();
                break;
            case RegistrationEventId.GET_DETAILS_POST_EXECUTE:
                decrementCountingIdlingResource();
                break;
            case RegistrationEventId.CONFIRM_PRE_EXECUTE:
                incrementCountingIdlingResource();
                break;
            case RegistrationEventId.CONFIRM_POST_EXECUTE:
                decrementCountingIdlingResource();
                break;
            case RegistrationEventId.CONFIRM_ERROR:
                handleOnConfirmError(event.exception);
                break;
            case RegistrationEventId.GET_USER_PROFILE_PRE_EXECUTE:
                incrementCountingIdlingResource();
                break;
            case RegistrationEventId.GET_USER_PROFILE_POST_EXECUTE:
                decrementCountingIdlingResource();
                break;
            case RegistrationEventId.GET_USER_PROFILE_ERROR:
                handleRegistrationFailedGeneric();
                break;
            case RegistrationEventId.GET_USER_PROFILE_CANCELED:
                onRegistrationCanceled();
                break;
            default:
                break;
        }


    }

    /**
     * Restores the previous user through onRegistrationError and shows the generic registration
     * failed dialog.
     */
    private void handleRegistrationFailedGeneric() {
        onRegistrationError(null);
        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_FAILED, getSupportFragmentManager());
    }

    /**
     * Same handling as handleRegistrationFailedGeneric.
     */
    private void handleGetRegistrationEventError() {
        onRegistrationError(null);
        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_FAILED, getSupportFragmentManager());
    }

    /**
     * Unwraps one level of cause and uses the message only when that throwable is a
     * RegistrationException. A RuntimeException wrapping a RegistrationException shows the inner
     * message, while a null exception or any other type falls back to the generic failed text.
     */
    private void handleOnConfirmError(Throwable exception) {
        String errorMessage = null;
        if (exception != null) {
            Throwable cause = exception.getCause();
            if (cause != null) {
                exception = cause;
            }
            if (exception instanceof RegistrationException) {
                errorMessage = exception.getMessage();
            }
        }
        if (errorMessage == null) {
            errorMessage = getResources().getString(R.string.error_dialog_registration_failed_message);
        }

        DialogFragmentFactory.showDialog(
                DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_INVALID_INPUTS,
                getResources().getString(R.string.error_dialog_registration_invalid_inputs_title),
                errorMessage, getSupportFragmentManager());
        // Restores the previous user after the dialog is shown, as on the other error paths.
        onRegistrationError(null);
    }

    private void decrementCountingIdlingResource() {
        if (mCountingIdlingResource != null) {
            mCountingIdlingResource.decrement();
        }
    }

    private void incrementCountingIdlingResource() {
        if (mCountingIdlingResource != null) {
            mCountingIdlingResource.increment();
        }
    }

}
