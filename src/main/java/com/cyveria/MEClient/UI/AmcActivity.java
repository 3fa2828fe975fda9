/*
 * Base activity of the app's screens. The static fields form one lock state shared by every
 * screen: startedActivities counts started AmcActivity instances, and when it rises from 0 the app
 * is judged to have returned to the foreground and the lock is decided. The last onStop records
 * stoppedAt, which the next return measures against the access code delay. The nested
 * AccessCodeEntryActivity shares this state and clears locked on a correct code or fingerprint.
 * Each screen also reports resume, pause and destroy to the navigator, binds to a running
 * RegistrationService while started, and listens for preference changes while resumed.
 */
package com.cyveria.MEClient.UI;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cyveria.MEClient.AccessCode.AccessCodeEditActivity;
import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.IPreferenceListener;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Preferences.PreferenceObserver;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.navigator.ActivityNavigational;
import com.cyveria.MEClient.fingerprint.FingerprintController;
import com.cyveria.MEClient.fingerprint.FingerprintControllerFactory;
import com.cyveria.MEClient.fingerprint.FingerprintResultListener;
import com.cyveria.MEClient.net.RegistrationService;
import com.cyveria.MEClient.onpremise.OnPremiseService;

/**
 * Base of the app's screens: keeps the navigator informed, applies the screenshot setting, owns
 * the runtime permissions manager and locks the app behind the access code once it has been in
 * the background longer than the access code delay.
 */
public class AmcActivity extends AppCompatActivity implements ActivityNavigational, IPreferenceListener {

    /** Set before starting another app's screen, so coming back from it does not lock. */
    private static boolean externalActivityOpened;
    /** The app starts locked; the access code screen unlocks it. */
    static boolean locked = true;
    /** When the last of the app's screens stopped (elapsed realtime). */
    static long stoppedAt;
    /**
     * Number of AmcActivity screens between onStart and onStop; the lock screen is not an
     * AmcActivity and does not count.
     */
    static int startedActivities;

    /**
     * Made in onCreate, so null until then.
     */
    private SpokPermissionsManager spokPermissionsManager;
    private boolean storagePermissionGranted;
    private boolean storagePermissionRefreshNeeded;
    /**
     * Whether bindService succeeded, so unbinding happens only once per successful bind.
     */
    private boolean bound;

    /**
     * The connection keeps no state; binding only follows whether the service is running.
     */
    private final ServiceConnection registrationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public AmcActivity() {
    }

    public static void setExternalActivityOpened(boolean opened) {
        externalActivityOpened = opened;
    }

    /**
     * Screenshots and the recent-apps thumbnail are blocked unless USE_SCREENSHOT is set.
     */
    static void applyScreenshotSetting(Activity activity) {
        // Read in onCreate only, so a changed setting takes effect on screens created after the
        // change.
        if (PreferenceManager.getInstance().getGlobalBool("USE_SCREENSHOT", false)) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyScreenshotSetting(this);
        spokPermissionsManager = new SpokPermissionsManager(this);
        // First value for the comparison made in onResume.
        storagePermissionGranted = spokPermissionsManager.isPermissionGranted(
                SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flags 0: the binding does not create the service, it only follows a running one.
        bound = bindService(new Intent(this, RegistrationService.class), registrationServiceConnection, 0);
        // Only the first screen started after all were stopped decides the lock; switching between
        // screens leaves it as it is.
        if (startedActivities++ == 0) {
            // Example: a delay of 30000 ms, the last screen stopped at 100000 and restart at
            // 140000: 40000 is at least 30000, so the app locks.
            if (!locked && SystemClock.elapsedRealtime() - stoppedAt >= PreferenceManager.getInstance().getAccessCodeDelay()) {
                locked = true;
            }
            // Checked after the delay, so coming back from another app's screen opened by this app
            // unlocks even after a long absence; the flag is used once.
            if (externalActivityOpened) {
                externalActivityOpened = false;
                locked = false;
            }
            // Without an access code there is nothing to enter, so the app never stays locked.
            if (!PreferenceManager.getInstance().hasAccessCode()) {
                locked = false;
            }
            if (locked) {
                startActivity(new Intent(this, AccessCodeEntryActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushed on every resume so the navigator knows the screen in front.
        AmcApplication.getNavigator().push(this);
        boolean granted = spokPermissionsManager.isPermissionGranted(
                SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
        // Example: not granted at create, then granted in system settings and back here: true
        // until the next resume.
        storagePermissionRefreshNeeded = granted != storagePermissionGranted;
        storagePermissionGranted = granted;
        // Registered while resumed only, so only the screen in front reacts to preference updates.
        PreferenceObserver.registerListener(this);
        requestAccessCodeIfRequired();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceObserver.unregisterListener(this);
        AmcApplication.getNavigator().pause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds here so each onStart bind is paired with an unbind.
        unbindRegistrationService();
        // The last screen to stop marks the moment the app left the foreground.
        if (--startedActivities == 0) {
            stoppedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onDestroy() {
        AmcApplication.getNavigator().destroy(this);
        super.onDestroy();
    }

    /**
     * Sites can require an access code of a minimum length; until one is set, its editor is shown.
     */
    private void requestAccessCodeIfRequired() {
        // The edit screen is excluded so it does not start itself again.
        if (!(this instanceof AccessCodeEditActivity) && PreferenceManager.getInstance().isAccessCodeSetRequired()) {
            startActivity(new Intent(this, AccessCodeEditActivity.class));
        }
    }

    /**
     * Settings downloaded from a site may change the access code rules; called off the main thread.
     */
    @Override
    public void onPreferencesUpdate() {
        // The edit screen refreshes itself through update() on the calling thread; the others post
        // the check to the main thread before starting an activity.
        if (this instanceof AccessCodeEditActivity) {
            ((AccessCodeEditActivity) this).update();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestAccessCodeIfRequired();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the manager's own requests carry a permission ordinal as request code.
        if (requestCode >= 0 && requestCode < SpokPermissionsManager.SpokDangerousPermission.values().length) {
            spokPermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public SpokPermissionsManager getSpokPermissionsManager() {
        return spokPermissionsManager;
    }

    /**
     * True when the storage permission changed while this screen was not in front.
     */
    public boolean isStoragePermissionRefreshNeeded() {
        return storagePermissionRefreshNeeded;
    }

    public boolean isBound() {
        return bound;
    }

    public void unbindRegistrationService() {
        // The guard keeps a second call, here or from onStop, from unbinding a connection that is
        // no longer bound.
        if (bound) {
            unbindService(registrationServiceConnection);
            bound = false;
        }
    }

    public void stopOnPremiseService() {
        OnPremiseService.stop(this);
    }

    @Override
    public int getFragmentContainer(String tag) {
        // Every fragment tag goes into the same container.
        return R.id.fragment_container;
    }

    @Override
    public boolean shouldBeRemoved(Intent intent) {
        // Screens based on this class ask the navigator never to remove them.
        return false;
    }

    @Override
    public TransactionAction addOrReplaceFragment(String tag) {
        // Fragments replace the one in the container instead of being added on top.
        return TransactionAction.REPLACE;
    }

    /**
     * The lock screen: the access code, or a fingerprint where the user turned that on, unlocks
     * the app. Back leaves it locked.
     */
    public static class AccessCodeEntryActivity extends AppCompatActivity implements FingerprintResultListener {
        /**
         * Field where the access code is typed; the editor action listener gets this activity.
         */
        private EditText codeField;
        /**
         * Set only when the setting is on and a fingerprint is enrolled; null means the access
         * code is the only way in.
         */
        private FingerprintController fingerprintController;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            applyScreenshotSetting(this);
            setContentView(R.layout.access_code_entry);
            getSupportActionBar().setTitle(R.string.access_code_entry_title);
            codeField = findViewById(R.id.access_code);
            codeField.setOnEditorActionListener(new AccessCodeEditorActionListener(this));

            if (PreferenceManager.getInstance().getGlobalBool("Device.AccessCode.Fingerprint", false)) {
                FingerprintController controller = FingerprintControllerFactory.getFingerprintController(this);
                if (controller.isAvailable() && controller.hasRegisteredFingerprints()) {
                    fingerprintController = controller;
                    fingerprintController.setResultListener(this);
                    // The fingerprint button is shown only when the controller can be used.
                    findViewById(R.id.access_code_fingerprint).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (fingerprintController != null) {
                fingerprintController.onResume();
                // Authentication starts on each resume and is cancelled on pause, so it runs only
                // while the screen is in front.
                fingerprintController.requestAuth(this);
            }
        }

        @Override
        protected void onPause() {
            if (fingerprintController != null) {
                fingerprintController.cancel();
                fingerprintController.onPause();
            }
            super.onPause();
        }

        public void okClicked(View v) {
            // Compares the stored code to the typed text exactly; a wrong code clears the field
            // and shows an error.
            if (PreferenceManager.getInstance().getAccessCode().equals(codeField.getText().toString())) {
                unlock();
            } else {
                codeField.setText("");
                codeField.setError(getString(R.string.access_code_wrong));
            }
        }

        public void fingerprintClicked(View v) {
            // Only reachable when the button is visible, which happens only once the controller is
            // set.
            fingerprintController.requestAuth(this);
        }

        @Override
        public void onBackPressed() {
            // Sends the whole task to the background instead of closing the screen, so locked
            // stays true and the app is still locked when it comes back.
            moveTaskToBack(true);
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onResult(int result) {
            // Other results are ignored and leave the screen up for another try.
            if (result == FingerprintResultListener.Status.SUCCESS) {
                unlock();
            }
        }

        @Override
        public void onComplete() {
        }

        private void unlock() {
            locked = false;
            // Restarts the delay count from the moment of unlocking.
            stoppedAt = SystemClock.elapsedRealtime();
            finish();
        }
    }
}
