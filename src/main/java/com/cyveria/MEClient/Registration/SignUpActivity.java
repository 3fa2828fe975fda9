/*
 * Sign-up screen where a user enters a first and last name and a password twice. Local checks run
 * first; if they pass, an asynchronous password change runs, and only when it succeeds does an
 * asynchronous profile update send the trimmed names. A progress dialog with id 16 stays up across
 * both requests and is dismissed when the password change fails or the profile update ends. On
 * success the current PhysicalUser is marked as registered and stored, a finish-registration
 * broadcast is sent and the activity ends with RESULT_OK. On failure an error dialog is shown and
 * the user stays on the screen.
 */
package com.cyveria.MEClient.Registration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.receiver.FinishBroadcastReceiver;
import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.changepass.ChangePasswordOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationUpdateUserProfilesOperation;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * Activity used for Registration Process
 */

public class SignUpActivity extends AmcActivity {
    /**
     * TAG is static, so it already holds its value when this instance field is initialized, even
     * though it is declared below.
     */
    private final Logger logger = LoggerFactory.getInstance(TAG);
    /**
     * Example: "abc12345" has 8 characters and passes; "abc1234" has 7 and is rejected.
     */
    private static final int MIN_PASSWORD_LENGHT_REQUIREMENT = 8;
    private static final String TAG = "SignUpActivity";
    private TextView mFirstNameTextView;
    private TextView mLastNameTextView;
    private EditText mPasswordET;
    private EditText mConfirmPasswordET;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Set Actionbar title*/
        getSupportActionBar().setTitle(R.string.act_sign_up_title);
        /* Hide Back on actionbar*/
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setContentView(R.layout.sign_up);

        mFirstNameTextView = (TextView) findViewById(R.id.first_name);
        mLastNameTextView = (TextView) findViewById(R.id.last_name);
        mPasswordET = (EditText) findViewById(R.id.password);
        mConfirmPasswordET = (EditText) findViewById(R.id.confirm_password);
        // Pressing Done on the confirm field calls startSignUp; returning false lets the
        // keyboard's default Done handling still run.
        mConfirmPasswordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    startSignUp(v);
                    return false;
                }
                return false;

            }

        });

    }

    private void showNextScreen() {
        // Reports RESULT_OK to the activity that started this one for a result.
        setResult(RESULT_OK);
        finish();
    }

    public void startSignUp(final View v){
        if(isCheckFieldsOK()){
            updatePassword();
        }
    }

    /**
     * Checks run in order, and the first failure shows its own dialog and stops, so only one error
     * appears at a time. Example: "pass word1" has 10 characters, passes the length check and
     * fails on the space.
     */
    private boolean isCheckFieldsOK() {
        // Verify fields are filled
        if (mFirstNameTextView.getText() == null|| mFirstNameTextView.getText().toString().equals("")|| mLastNameTextView.getText() == null|| mLastNameTextView.getText().toString().equals("")|| mPasswordET.getText() == null|| mPasswordET.getText().toString().equals("") || mConfirmPasswordET.getText() == null|| mConfirmPasswordET.getText().toString().equals("")) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_MISSING_FIELDS, getSupportFragmentManager());
            return false;
        }
        //Verify if Password has minimum length requirement
        if (mPasswordET.getText().length() < MIN_PASSWORD_LENGHT_REQUIREMENT) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_PASSWORD_MIN_LENGTH, getSupportFragmentManager());
            return false;
        }
        //Verify if Password does not contain empty space
        if (mPasswordET.getText().toString().contains(" ")) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_PASSWORD_CONTAINS_EMPTY_SPACE, getSupportFragmentManager());
            return false;
        }
        // Verify if Password matches Confirm Password
        if (!mPasswordET.getText().toString().equals(mConfirmPasswordET.getText().toString())) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_PASSWORD_MISMATCH, getSupportFragmentManager());
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        ProgressDialog dialog = null;
        switch (id) {
            // progress dialog shown while the sign up requests run
            case 16:
                dialog = new ProgressDialog(this);
                dialog.setMessage("Please Wait...");
                dialog.show();
                // Not cancelable, so Back cannot close the dialog while the requests run.
                dialog.setCancelable(false);
                break;
        }
        return dialog;
    }


    /**
     * Starts the request to update User password.
     */
    private void updatePassword() {
        logger.debug("Update User password operation started");
        // The same id 16 is dismissed by whichever callback ends the chain.
        showDialog(16);
        PreferenceManager.getInstance();
        String password = mPasswordET.getText().toString();

        // Password change
        ChangePasswordOperation changePassword = new ChangePasswordOperation(password) {

            @Override
            public void onCompleted() {
                // A null exception means the password change succeeded; the dialog is left open so
                // it keeps covering the profile update that follows.
                if(getException() == null){
                    // Password changed
                    logger.debug("Update User password operation SUCCEEDED");
                    updateUserProfile();
                }else{
                    dismissDialog(16);
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_PASSWORD_FAILED, getSupportFragmentManager());
                    logger.warn(getException(), "Update User password operation FAILED");
                }
            }
        };
        changePassword.setAsynchronous(true);
        changePassword.execute();
    }

    private void updateUserProfile() {
       logger.debug("Update User profile operation started");
        AmcContact user = new AmcContact();
        // Names are trimmed here, after isCheckFieldsOK checked them untrimmed.
        user.setFirstName(mFirstNameTextView.getText().toString().trim());
        user.setLastName(mLastNameTextView.getText().toString().trim());
        // The profile update is tied to the registration data of the current PhysicalUser.
        RegistrationUpdateUserProfilesOperation changeProfile = new RegistrationUpdateUserProfilesOperation(PhysicalUser.getCurrentPhysicalUser().getRegistrationData(), user) {
            @Override
            public void onCompleted() {
                // Dismissed first for both outcomes, ending the progress dialog opened in
                // updatePassword.
                dismissDialog(16);
                if(getException() == null){
                    // Registration is marked passed and no longer started before
                    // storeCurrentPhysicalUser, so the stored user records the finished
                    // registration.
                    logger.debug("Update User profile operation SUCCEEDED");

                    // Update local var
                    PhysicalUser.getCurrentPhysicalUser().setRegistrationProcessPassed(true);
                    PhysicalUser.setRegistrationProcessStarted(false);
                    StorageUtilities.storeCurrentPhysicalUser();
                    FinishBroadcastReceiver.sendFinishRegistrationBroadcast(SignUpActivity.this, false);
                    showNextScreen();
                }else{
                    // The password has already changed at this point; another startSignUp call
                    // runs the password change again before retrying the profile update.
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_USER_PROFILE_FAILED, getSupportFragmentManager());
                    logger.debug("Update User profile operation FAILED", getException());
                }
            }
        };
        changeProfile.setAsynchronous(true);
        changeProfile.execute();
    }

}
