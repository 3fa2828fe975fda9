/*
 * Drives a two-step password reset screen for the account whose email arrives in the launching
 * intent's extras. Tapping the change-password text requests a one time password through
 * OtpForgotPasswordOperation. On success it stores the send time under KEY_OTP_TIME and runs a
 * five-minute countdown that keeps that text unclickable. The save menu item runs onDone, which
 * checks connectivity and the three fields before ForgotPasswordOperation submits email, new
 * password and OTP. The static timerRunning flag and the stored send time let onResume continue
 * the countdown from the real elapsed time. A successful reset clears KEY_OTP_TIME and records the
 * username and a changed flag in preferences.
 */
package com.cyveria.MEClient.forgotpassword;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.talsaro.keystore.EncryptionUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ForgotPasswordActivity extends AmcActivity implements View.OnClickListener {
    /**
     * Id the save item is added under in onCreateOptionsMenu and matched against in
     * onOptionsItemSelected.
     */
    private static final int MENU_DONE = Menu.FIRST;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    private EditText etOTP;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private TextView txtChangePassword;
    private TextView txtTimer;
    PreferenceManager preferenceManager;
    /**
     * Remaining countdown in milliseconds, updated on every tick and reset to 300000 (five
     * minutes) whenever no countdown is running, so the next countdown starts full.
     */
    private long timeLeftInMilliseconds;
    /**
     * Static, so its value is shared by every instance of this activity and outlives any one of
     * them; startTimer sets it true, stopTimer sets it false, and onResume reads it to decide
     * whether to re-sync the countdown.
     */
    private static boolean timerRunning;
    private CountDownTimer countDownTimer;
    /**
     * Minimum length checked in onDone before the PasswordUtil rules are applied.
     */
    private final int MIN_PASSWORD_LENGTH_REQUIREMENT = 8;
    /**
     * Account email from the "email" extra; it is sent with both requests and must not appear
     * inside the new password.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras, email stays null and is passed as-is to both operations.
        if(bundle != null){
            email = bundle.getString("email");
        }
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, because initialise looks up views from that layout.
        initialise();
    }
    private void initialise() {
        etOTP = findViewById(R.id.etOTP);
        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        txtChangePassword = findViewById(R.id.txtChangePassword);
        txtTimer = findViewById(R.id.txtTimer);
        txtChangePassword.setOnClickListener(this);
        preferenceManager = PreferenceManager.getInstance();
    }
    /**
     * Recomputes the remaining time from the stored send time. Example: an OTP sent 120000 ms ago
     * gives diff 120000 < 300000, so the countdown restarts at 180000 ms (3:00). A diff of 300000
     * or more changes nothing, and a stored 0 (no OTP, or cleared after a reset) restores the full
     * five minutes and marks the countdown as not running.
     */
    private void checkOtpTimer() {
        //verify the last otp time
        Long otpTime = preferenceManager.getGlobalLong("KEY_OTP_TIME", 0L);
        if (otpTime > 0) {
            long now = Calendar.getInstance().getTimeInMillis();
            long diff = now - otpTime;
            if (diff < 300000L) {
                timeLeftInMilliseconds = (300000L) - diff;
                // Cancels the old timer so two CountDownTimers never drive the same label.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                startTimer();
            }
        } else {
            timeLeftInMilliseconds = 300000L;
            timerRunning = false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs only when a countdown was running; otherwise the remaining time is simply reset
        // to the full five minutes.
        if (timerRunning)
            checkOtpTimer();
        else
            timeLeftInMilliseconds = 300000L;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Adds the save item, always shown in the action bar; selecting it reaches onDone through
        // onOptionsItemSelected.
        MenuItemCompat.setShowAsAction((menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.menu_save).setIcon(R.drawable.save_states_button).setEnabled(true)), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_DONE:
                onDone();
                return true;

            // The Up arrow finishes the screen, then still falls through to the super call.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the entered one time password and new password, then submits them.
     */
    private void onDone() {

        // Checks run in order, and only the first one that fails shows a message; the reset
        // request is sent only when all of them pass. For example, "my secret1" stops at the space
        // check and never reaches the length check.
        if (!Utilities.isConnectedToInternet(this)) {

            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_NO_INTERNET, getSupportFragmentManager());

        }
        else if(etOTP.getText().toString().equals("") || etNewPassword.getText().toString().equals("") || etConfirmPassword.getText().toString().equals("")){
            showToast("", getString(R.string.The_changes_could_not_be_saved_because_one_or_more_of_the_fields_is_empty_Please_enter_One_Time_Password_New_Password_and_Confirm_New_Password));

        }
        else if((etNewPassword.getText().toString().contains(email)) || (etNewPassword.getText().toString().contains(" "))){
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.CANNOT_CONTAIN_SPACE_OR_YOUR_USERNAME, getSupportFragmentManager());
        }
        else if(etNewPassword.getText().length() < MIN_PASSWORD_LENGTH_REQUIREMENT){
            // A 7-character password fails here and gets the same criteria dialog as a failure of
            // the PasswordUtil rules below.
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.PASSWORD_CRITERIA_MISMATCH, getSupportFragmentManager());
        }
        else if(!PasswordUtil.passwordValidate(etNewPassword.getText().toString())){
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.PASSWORD_CRITERIA_MISMATCH, getSupportFragmentManager());
        }
        else if(!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())){
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.NEW_PASSWORD_CONFIRM_PASSWORD_DOESNOT_MATCH, getSupportFragmentManager());
        }
        else {
            executeForgotPasswordOperation();
        }


    }

    private void executeForgotPasswordOperation() {

        // The OTP is trimmed and the new password is not; spaces in the password have already been
        // rejected by onDone.
        ForgotPasswordOperation changePyPasswordOperation = new ForgotPasswordOperation(email, etNewPassword.getText().toString(), etOTP.getText().toString().trim()) {

            @SuppressWarnings("deprecation")
            @Override
            public void onOperationStarted() {

                // The first showDialog call builds the dialog through onCreateDialog, which
                // assigns registrationProgressDialog; that is why it can be retitled here.
                showDialog(DIALOG_REGISTRATION_WAIT);

                if (registrationProgressDialog != null) {
                    registrationProgressDialog.setTitle(getText(R.string.registration_forgot_password_dialog_title));
                    registrationProgressDialog.setMessage(getText(R.string.registration_wait_message));
                }

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onOperationDiscarded() {

                // Formats the remaining throttle delay from getIntentedDelayTimeoutString, such as
                // "4 minutes", into the wait message.
                showToast(getText(R.string.registration_forgot_password_dialog_title), String.format(getResources().getString(R.string.resend_registration_email_wait), getIntentedDelayTimeoutString()));
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onCompleted() {
                // removeDialog dismisses and discards the managed dialog, so the next showDialog
                // rebuilds it fresh through onCreateDialog.
                removeDialog(DIALOG_REGISTRATION_WAIT);
                if (hasFailed()) {
                    // An empty server message falls back to the generic error text; otherwise the
                    // server's own text is shown.
                    if (TextUtils.isEmpty(getServerMessage())) {
                        showToast(getText(R.string.registration_forgot_password_error_dialog_title), getText(R.string.registration_forgot_password_error_dialog_message));
                    } else {
                        showToast(getText(R.string.registration_forgot_password_dialog_title), getServerMessage());
                    }
                } else {
                    EncryptionUtil encryptionUtil = new EncryptionUtil();
                    encryptionUtil.encryptPassword(etNewPassword.getText().toString());
                    // Records who reset their password and that it changed.
                    preferenceManager.setGlobalString("FORGOT_PASSWORD_USERNAME", email);
                    preferenceManager.setGlobalBool("IS_PASSWORD_CHANGED", true);
                    // Zeroing the send time makes checkOtpTimer treat the state as having no
                    // pending OTP.
                    preferenceManager.setGlobalLong("KEY_OTP_TIME", 0L);
                    // The dialog's OK button returns RESULT_OK and closes the screen.
                    showToastOkButton(getString(R.string.Your_password_has_been_updated_successfully_Please_sign_in_with_your_new_password));
                }

            }
        };

        changePyPasswordOperation.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Despite its name, shows an AlertDialog rather than a toast; runOnUiThread lets callers on
     * any thread use it, and OK only closes the dialog.
     */
    private void showToast(final CharSequence title, final CharSequence text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                builder.setTitle(title);
                builder.setMessage(text);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                AlertDialog alertDialog = builder.create();
            }
        });

    }

    /**
     * Not cancelable, so the only way out is OK, which returns RESULT_OK and finishes the
     * activity.
     */
    private void showToastOkButton(final CharSequence text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();

                    }
                });
                builder.setCancelable(false);
                builder.setMessage(text);
                builder.show();
                AlertDialog alertDialog = builder.create();
            }
        });

    }

    /**
     * Created in onCreateDialog and shared by both operations, whose onOperationStarted callbacks
     * set their own titles on it.
     */
    private ProgressDialog registrationProgressDialog;
    /**
     * Id passed to showDialog and removeDialog and matched in onCreateDialog.
     */
    private static final int DIALOG_REGISTRATION_WAIT = 16;

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
            case DIALOG_REGISTRATION_WAIT:

                registrationProgressDialog = new ProgressDialog(this);
                registrationProgressDialog.setTitle(R.string.registration_wait_title);
                registrationProgressDialog.setMessage(getString(R.string.registration_wait_message));
                registrationProgressDialog.setIndeterminate(false);
                // Not cancelable, so it stays on screen until an operation's onCompleted removes
                // it.
                registrationProgressDialog.setCancelable(false);
                return registrationProgressDialog;
            default:
                return super.onCreateDialog(id);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This text view is the only view that registers this listener; while a countdown runs
            // it is set unclickable, so no new OTP can be requested.
            case R.id.txtChangePassword:
                if (!Utilities.isConnectedToInternet(this)) {
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_REGISTRATION_NO_INTERNET, getSupportFragmentManager());
                } else {
                    executeOtpForgotPasswordOperation();
                }
        }
    }

    /**
     * If a countdown is running, stops it; otherwise stores now as the OTP send time and starts a
     * countdown. Its only caller sets timerRunning to false first, so in practice it always takes
     * the start branch.
     */
    private void startStopOtpTimer() {
        if (timerRunning) {
            stopTimer();
        } else {
            Calendar now = Calendar.getInstance();
            preferenceManager.setGlobalLong("KEY_OTP_TIME", now.getTimeInMillis());
            startTimer();
        }
    }
    private void startTimer() {

        // Counts down from the current remaining time in 1-second ticks, so a countdown re-synced
        // by checkOtpTimer continues instead of restarting.
        countDownTimer = new CountDownTimer(timeLeftInMilliseconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMilliseconds = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the change-password text is enabled again and the label
                // is cleared.
                stopTimer();
                txtTimer.setText("");
            }
        }.start();
        timerRunning = true;
        txtChangePassword.setClickable(false);
        txtChangePassword.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.disabled_gray));

    }

    /**
     * Formats the remaining time as m:ss. Example: 125000 ms gives 125000 / 60000 = 2 minutes and
     * (125000 % 60000) / 1000 = 5 seconds; the zero pad then produces "2:05".
     */
    private void updateTimer() {
        long time = timeLeftInMilliseconds;
        int mins = (int) time / (60 * 1000);
        int secs = (int) time % (60 * 1000) / 1000;
        String timeLeftText = "" + mins;
        timeLeftText += ":";
        if (secs < 10) timeLeftText += "0";
        timeLeftText += secs;
        txtTimer.setText(timeLeftText);
    }

    private void stopTimer() {

        // Restores the clickable state and the enabled color, then resets the remaining time to
        // the full five minutes.
        txtChangePassword.setClickable(true);
        if (countDownTimer != null)
            countDownTimer.cancel();
        timerRunning = false;
        txtChangePassword.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.favorites_button_selected));
        timeLeftInMilliseconds = 300000L;
    }

    private void executeOtpForgotPasswordOperation() {

        OtpForgotPasswordOperation otpForgotPasswordOperation = new OtpForgotPasswordOperation(email) {

            @SuppressWarnings("deprecation")
            @Override
            public void onOperationStarted() {

                showDialog(DIALOG_REGISTRATION_WAIT);

                if (registrationProgressDialog != null) {
                    registrationProgressDialog.setTitle(getText(R.string.Sending_one_time_password));
                    registrationProgressDialog.setMessage(getText(R.string.registration_wait_message));
                }

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onOperationDiscarded() {
                    // A discarded OTP request shows the same failure dialog as a failed request
                    // that has no server message.
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ONE_PASSWORD_FAILURE, getSupportFragmentManager());


            }

            @SuppressWarnings("deprecation")
            @Override
            public void onCompleted() {
                removeDialog(DIALOG_REGISTRATION_WAIT);
                if (hasFailed()) {
                    if (TextUtils.isEmpty(getServerMessage())) {
                        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ONE_PASSWORD_FAILURE, getSupportFragmentManager());
                    } else {
                        showToast(getText(R.string.otp), getServerMessage());
                    }
                } else {
                    // Forced to false so that startStopOtpTimer records a new send time and starts
                    // a fresh countdown, rather than stopping a running one.
                    timerRunning = false;
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ONE_TIME_PASSWORD, getSupportFragmentManager());
                    startStopOtpTimer();
                }

            }
        };

        otpForgotPasswordOperation.execute();
    }


}
