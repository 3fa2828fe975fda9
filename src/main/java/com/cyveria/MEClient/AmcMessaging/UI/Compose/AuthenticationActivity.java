/*
 * Collects a username and password for the site named by the launching intent's siteId extra and
 * runs an AuthenticationTask through New Relic's AsyncTask instrumentation. The outcome goes back
 * to the caller through setResult and finish. onCreate resolves the Site and wires the views, so
 * it has to run before any login click. The task then calls back onAuthenticationSuccess or
 * onAuthenticationError on this activity. Back and Up navigation cancel a running task and finish
 * with RESULT_CANCEL. Once login has succeeded, the authenticationSuccess flag keeps that cancel
 * path from running.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.cyveria.MEClient.Authentication.AuthenticationTask;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.net.BadResponseCodeException;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.net.UnknownHostException;

public class AuthenticationActivity extends AmcActivity implements AuthenticationTask.IAuthenticationCallback,  View.OnClickListener {

    /**
     * These result codes are this activity's own values. Inside this class, RESULT_OK means 10,
     * not the platform's Activity.RESULT_OK.
     */
    public static final int RESULT_ERROR = 11;
    public static final int RESULT_CANCEL = 12;
    public static final int RESULT_OK = 10;

    public static final String EXTRA_SITE_ID = "siteId";
    public static final int REQUEST_AUTHENTICATION = 100;

    private static final String TAG = "AuthenticationActivity";
    private EditText usernameView;
    private EditText passwordView;
    private Button loginButton;

    private Site currentSite;
    private ProgressBar authenticateProgressBar;
    private final Logger logger = LoggerFactory.getInstance(TAG);
    /**
     * Only onAuthenticationSuccess sets this. Once it is true, back and Up no longer cancel the
     * task.
     */
    private boolean authenticationSuccess;
    /**
     * Stays null until the first login click, and each later click replaces it with a new task.
     */
    private AuthenticationTask authenticationTask;

    public void onLoginClick() {

        final String username = usernameView.getText().toString();
        final String password = passwordView.getText().toString();

        // The button is disabled while the task runs so a second tap cannot start a parallel
        // authentication. The success and error callbacks enable it again.
        loginButton.setEnabled(false);
        authenticationTask = new AuthenticationTask(currentSite,
                this, authenticateProgressBar, username,
                password);

        // The task gets this activity as its callback, along with the progress bar and the typed
        // credentials.
        AsyncTaskInstrumentation.execute(authenticationTask );
    }


    @Override
    public void onBackPressed() {
        logger.debug("onBackPressed");
        if (!authenticationSuccess) {
            onCancelClick();
        } else {
            setResult(RESULT_CANCEL);
            super.onBackPressed();
        }
    }

    @Override
    public void onAuthentincationCancelled(){
        // Do nothing
    }

    @Override
    public void onAuthenticationSuccess(String userId) {
        // The flag is set before finishing so later back or Up handling skips the cancel path. The
        // caller then receives result code 10.
        authenticationSuccess = true;
        loginButton.setEnabled(true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAuthenticationError(Exception e) {
        loginButton.setEnabled(true);
        // No dialog is shown once the activity is already finishing, for example after a cancel.
        if (!isFinishing()){
            // An UnknownHostException maps to the connection error dialog and a
            // BadResponseCodeException to the service unavailable dialog. Any other exception
            // shows the invalid authentication dialog.
            if (e instanceof UnknownHostException) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_CONNECTION_ERROR,
                        getSupportFragmentManager());

            } else if (e instanceof BadResponseCodeException ) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_SERVICE_UNAVAILABLE,
                        getSupportFragmentManager());

            } else {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_INVALID_AUTHENTICATION,
                        getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the login button registers this listener, and the identity check keeps any other
        // view from starting a login.
        if (view == loginButton) {
            onLoginClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.authenticateuser);

        setTitle(R.string.title_authentication_activity);

        usernameView = (EditText) findViewById(R.id.username);
        passwordView = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        authenticateProgressBar = (ProgressBar) findViewById(R.id.login_spinner);

        Intent intent = getIntent();
        String id = intent.getStringExtra(EXTRA_SITE_ID);
        // The Site is looked up by the extra's id and passed unchanged to each task that a login
        // click creates.
        currentSite = SiteDatabase.getInstance().findSiteById(id);
    }


    @Override
    public boolean shouldBeRemoved(Intent intent) {
        // Answers true for every intent.
        return true;
    }


    private void onCancelClick() {
        // The task is null if login was never clicked. cancel(true) also lets the task's running
        // background work be interrupted.
        if( authenticationTask != null ) {
            authenticationTask.cancel(true);
        }
        setResult(RESULT_CANCEL);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                if (!authenticationSuccess) {
                    onCancelClick();
                }
                // Up is consumed even after a successful login, when nothing further happens.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
