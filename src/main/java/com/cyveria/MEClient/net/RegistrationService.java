package com.cyveria.MEClient.net;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.RegistrationEventBus;
import com.cyveria.MEClient.Registration.sequence.RegistrationEventBusDelegate;
import com.cyveria.MEClient.Registration.sequence.RegistrationEventDelegate;
import com.cyveria.MEClient.Registration.sequence.RegistrationEventId;
import com.cyveria.MEClient.Registration.sequence.RegistrationSequence;
import com.cyveria.MEClient.Service.SpokService;
import com.cyveria.MEClient.Service.SpokServiceMonitor;
import com.cyveria.MEClient.receiver.FinishBroadcastReceiver;
import com.cyveria.MEClient.util.NoSitesException;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service that runs one RegistrationSequence at a time. It reports start and finish to a bound
 * listener and stops itself once the enrollment-finished event arrives.
 */
public class RegistrationService extends Service implements SpokService {

    /**
     * Static, so the value is shared by every instance. It is set in onCreate and cleared in
     * onDestroy.
     */
    private static boolean running = false;
    private static final String TAG = "RegistrationService";
    /**
     * Volatile to check synchronously, is registration process started?
     */
    private static volatile boolean registrationInProgress = false;

    /**
     * RegistrationService binder, which we pass up the stream to the client.
     * Check the binder for lifecycle listeners.
     */
    private final IBinder mBinder = new RegistrationServiceBinder();
    /**
     * Object with the registration process sequence.
     */
    private final RegistrationSequence registrationSequence = new RegistrationSequence(false);

    /**
     * Registration service listener used in the Activities, if needed.
     */
    private RegistrationServiceListener mListener;
    /**
     * Loggers.
     */
    private final Logger logger = LoggerFactory.getInstance().get(TAG);

    /**
     * log event listener
     */
    private RegistrationEventDelegate eventHandler = new RegistrationEventBusDelegate();

    /**
     * Id of the user current before the sequence, which clears it; restored if registration fails.
     */
    private long currentPhysicalUserId = -1;

    /**
     * Returns boolean if the registration process is running and it is not interrupted.
     *
     * @return registrationInProgress
     */
    public static boolean isRegistrationInProgress() {
        return registrationInProgress;
    }

    /**
     * Returns the flag for the last service state, if the service is started.
     * If the service is Destroyed (onDestroy called) the flag is false.
     *
     * @return - is running
     */
    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // service registration started
        eventHandler.postEvent(RegistrationEventId.SERVICE_CREATED);
        SpokServiceMonitor.onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start command navigates back to MainFragmentActivity, even when a registration is
        // already running.
        Intent intentRefresh = new Intent("com.cyveria.MEClient.REGISTER_ACTION");
        AmcApplication.getNavigator().goBackTo(MainFragmentActivity.class, this, intentRefresh);

        // Checking and starting under one lock, with the flag set inside startRegistrationProcess,
        // keeps two start commands from launching two sequences. START_STICKY lets the system
        // restart the service with a null intent.
        synchronized (this) {
            if (!registrationInProgress) {
                startRegistrationProcess(intent);
            }
            return START_STICKY;
        }
    }

    /**
     * Start the registration sequence.
     * @param intent
     */
    private void startRegistrationProcess(Intent intent) {
        // All three extras must be non-empty to initialize from them. A null intent, as after a
        // sticky restart, or any missing extra falls back to stored data.
        String phoneNumber = null;
        String code = null;
        String deviceId = null;

        if (intent != null) {
            phoneNumber = intent.getStringExtra(DATA_PHONE_NUMBER);
            code = intent.getStringExtra(DATA_CODE);
            deviceId = intent.getStringExtra(DATA_DEVICE_ID);
        }
        if(!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(deviceId)) {
            registrationSequence.initialize(phoneNumber, code, deviceId);
        } else {
            registrationSequence.tryInitializeFromStorage();
        }

        currentPhysicalUserId = PhysicalUser.getId();
        // set registration flag state
        PhysicalUser.setRegistrationProcessStarted(true);
        logger.debug("Registration process started...");
        FileHelper.i(TAG, "Registration process started...");

        // start long running operation and set listeners
        RegistrationEventBus.register(this);
        registrationSequence.start();

        registrationInProgress = true;
    }

    public static final String DATA_PHONE_NUMBER = "DataPhoneNumber";

    public static final String DATA_CODE = "DataCode";

    public static final String DATA_DEVICE_ID = "DataDeviceId";

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind for later binds.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
        running = false;
        SpokServiceMonitor.onDestroy(this);
        RegistrationEventBus.unregister(this);
    }

    /**
     * Binder class used for the service. Should use listeners for communication.
     */
    public class RegistrationServiceBinder extends Binder {
        public RegistrationService getService() {
            return RegistrationService.this;
        }
        public void setListener(RegistrationServiceListener listener) {
            mListener = listener;
        }
    }

    /**
     * Listener notified when registration starts and finishes.
     */
    public interface RegistrationServiceListener {
        void startRegistration();
        void finishRegistration();
    }

    public void callStartRegistrationCallback() {
        if (mListener != null) {
            mListener.startRegistration();
        }
    }

    public void callFinishRegistrationCallback() {
        if (mListener != null) {
            mListener.finishRegistration();
        }
    }

    /**
     * Returns whether the registration process is started.
     *
     * @return - is running
     */
    public boolean running() {
        return PhysicalUser.isRegistrationProcessStarted();
    }

    /**
     * MAIN_ORDERED delivers on the main thread in posting order. Event ids other than 33 and 35
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRegistrationEvent(RegistrationEventBus.RegistrationEvent data) {
        switch (data.eventId) {
            // registration started
            case RegistrationEventId.SEQUENCE_STARTED:
                callStartRegistrationCallback();
                break;
            // enrollment finished
            case RegistrationEventId.SEQUENCE_COMPLETED:
                // Success requires a current physical user that has at least one registration.
                // Anything else counts as failure.
                if (PhysicalUser.getCurrentPhysicalUser() != null
                        && PhysicalUser.getCurrentPhysicalUser().hasRegistrations()) {
                    onRegistrationCompletedSuccessfully(data);
                } else {
                    onRegistrationFailed(data);
                }
                // The flag is cleared before finalizing, so a new start command can begin another
                // sequence.
                registrationInProgress = false;
                finalizeRegistrationProcess();
                RegistrationEventBus.unregister(this);
                break;
        }
    }

    private void onRegistrationFailed(RegistrationEventBus.RegistrationEvent data) {
        // Log the failed registration
        logger.error(new NoSitesException("User has no sites"), "Registration Failed");
        // The previous user is put back, as the sign-in screen's onRegistrationError does.
        if (currentPhysicalUserId >= 0) {
            PhysicalUser.setCurrentUser(StorageUtilities.loadPhysicalUserById(currentPhysicalUserId));
        }
        // A sticky post stays on the default EventBus and reaches subscribers that register later.
        EventBus.getDefault().postSticky("registrationError");
    }

    private void onRegistrationCompletedSuccessfully(RegistrationEventBus.RegistrationEvent data) {
        // the user has at least one site
        PhysicalUser.getCurrentPhysicalUser().setRegistrationProcessPassed(true);
    }

    /**
     * The started flag is cleared before the user is persisted and before listeners hear of
     * completion. stopSelf only requests the stop, so the lines after it still run. dispose comes
     * last, after the final event is posted.
     */
    private void finalizeRegistrationProcess() {
        // set registration flag state
        logger.debug("Registration process completed...");
        PhysicalUser.setRegistrationProcessStarted(false);

        // Persist the physical user data
        StorageUtilities.storeCurrentPhysicalUser();

        FinishBroadcastReceiver.sendFinishRegistrationBroadcast(getApplicationContext(), true);
        callFinishRegistrationCallback();

        // Stop service
        stopSelf();

        // service registration completed
        eventHandler.postEvent(RegistrationEventId.SERVICE_STOPPED);
        eventHandler.dispose();
    }

}
