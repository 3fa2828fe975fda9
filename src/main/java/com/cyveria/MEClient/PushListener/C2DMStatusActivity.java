/*
 * Shows whether the app holds a push token, along with the last token error, and lets the user
 * request a new token. onCreate registers with the default EventBus and shows the initial state. A
 * button press asks SpokFirebaseManager for a token, and the result arrives as a SpokFirebaseEvent
 * that refreshes both labels. onDestroy unregisters from EventBus and cancels the pending
 * re-enable of the button.
 */
package com.cyveria.MEClient.PushListener;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;
import com.talsaro.firebase.SpokFirebaseEvent;
import com.talsaro.firebase.SpokFirebaseConstants;
import com.talsaro.firebase.SpokFirebaseManager;
import com.talsaro.logger.LoggerFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class C2DMStatusActivity extends AmcActivity implements View.OnClickListener {
    private Handler handler;
    private TextView statusTextView;
    private TextView lastErrorTextView;

    private Button registerButton;
    /**
     * Re-enables the register button when the one-second lockout set in onClick ends.
     */
    private Runnable enableButtonRunnable = new Runnable() {
        @Override
        public void run() {
            registerButton.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.c2dm_status);

        getSupportActionBar().setTitle(R.string.c2dm_status_title);

        statusTextView = (TextView) findViewById(R.id.c2dm_status_status);
        lastErrorTextView = (TextView) findViewById(R.id.c2dm_status_lastError);



        registerButton = (Button) findViewById(R.id.c2dm_status_register_button);

        registerButton.setOnClickListener(this);

        // The check keeps the same subscriber from being registered with EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With a null error, the status depends only on whether SpokFirebaseManager already has a
        // non-empty id.
        updateStatus(null);
    }

    @Override
    public void onClick(View v) {
        try {
            SpokFirebaseManager.requestToken();
        } catch (Exception e) {
            LoggerFactory.getInstance("FA").error("Failed to obtain token", e);
        }
        // The button is disabled for 1000 ms after every press, whether or not the token request
        // threw, which limits repeated requests.
        registerButton.setEnabled(false);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(enableButtonRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Removing the callback stops the runnable from touching the button after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(enableButtonRunnable);
        }
    }

    @Subscribe
    public void onFirebaseEvent(SpokFirebaseEvent event) {
        // 4005: token could not be obtained
        if (event.eventId == SpokFirebaseConstants.Event.ON_TOKEN_RETRIEVED) {
            String error = event.error;
            updateStatus(error);
        }
    }

    /**
     * Reports registered only when a non-empty id exists and the error is null or empty. For
     * example, an id paired with the error "timeout" still shows not registered.
     */
    private void updateStatus(String error) {
        String status;

        if (!SpokFirebaseManager.getId().isEmpty() && TextUtils.isEmpty(error)) {
            status = getString(R.string.c2dm_status_registered);
        } else {
            status = getString(R.string.c2dm_status_not_registered);
        }

        statusTextView.setText(getString(R.string.status_label, status));

        lastErrorTextView.setText(getString(R.string.last_error_label, error));
    }
}
