/*
 * Confirms the registration with the phone number, device ID and password, then stores the new
 * login state. initialize builds the operation with its completion callback, and execute must
 * follow it: execute starts the operation asynchronously and parks the calling thread on the
 * blocker until the callback resumes it or the timeout elapses. On success the callback records
 * the phone numbers and passwords, builds the login data from the returned token and saves it; on
 * cancel or failure it sets an interruption reason so the sequence stops.
 */
package com.cyveria.MEClient.Registration.sequence;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.AmcLoginData;
import com.cyveria.MEClient.Registration.AmcLoginDataDatabase;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.registration.confirmregistration.ConfirmRegistrationOperation;
import com.cyveria.MEClient.v40.utilities.ThreadBlocker;
import com.talsaro.keystore.EncryptionUtil;
import com.talsaro.utils.FileHelper;

public class RegistrationConfirmStep extends RegistrationBaseStep<AmcLoginData> {
    private static final String TAG = "RegistrationConfirmStep";

    /**
     * 120 * 1000 milliseconds, two minutes.
     */
    public static final long STEP_TIMEOUT = 120 * 1000;

    private final ThreadBlocker blocker = new ThreadBlocker("ConfirmRegistrationStep");
    private final RegistrationConfirmData data;

    private ConfirmRegistrationOperation operation;

    public RegistrationConfirmStep(final RegistrationConfirmData data,
                                   final RegistrationEventDelegate eventDelegate) {
        super(eventDelegate);
        this.data = data;
    }

    @Override
    public void initialize() {
        // Reset before each run so the blocker starts from a clean state, then given this step's
        // timeout.
        blocker.reset();
        blocker.setTimeout(STEP_TIMEOUT);

        operation = new ConfirmRegistrationOperation(this.data.physicalDeviceId,
                                                     this.data.phoneNumber,
                                                     this.data.password) {
            @Override
            public void onCompleted() {
                logger.debug("Confirm step completed");

                eventDelegate.postEvent(RegistrationEventId.CONFIRM_POST_EXECUTE);

                try {
                    // The cached physical user is invalidated on every outcome, success or not.
                    PhysicalUser.invalidateCurrentPhysicalUser();

                    // Cancel is checked before failure, so a cancelled run reports
                    // CONFIRM_CANCELED even if it also failed.
                    if (isCanceled()) {
                        logger.debug("Confirm step canceled");
                        interruptionReason = "Confirm Cancelled";
                        eventDelegate.postEvent(RegistrationEventId.CONFIRM_CANCELED);
                    } else if (hasFailed()) {
                        // Logs the wrapped cause where there is one, and falls back to the
                        // exception itself when it has no cause.
                        Throwable exception = getException().getCause();
                        if (exception == null) {
                            exception = getException();
                        }

                        logger.error(exception, "Confirm step failed");
                        interruptionReason = "Failed to confirm registration";

                        eventDelegate.postEvent(RegistrationEventId.CONFIRM_ERROR, exception);
                    } else {
                        logger.debug("Confirm step success");

                        PreferenceManager preferenceManager = PreferenceManager.getInstance();
                        final EncryptionUtil encryptionUtil = new EncryptionUtil();

                        // The stored number is copied to OLD_PHONE_NUMBER before being
                        // overwritten; with none stored, the old value becomes empty.
                        preferenceManager.setGlobalString("OLD_PHONE_NUMBER", preferenceManager.getGlobalString("PHONE_NUMBER", ""));
                        preferenceManager.setGlobalString("PHONE_NUMBER", data.phoneNumber);

                        // Read first so the value kept as previous password is the one stored
                        // before this confirm.
                        String previousPassword = encryptionUtil.decryptPassword();

                        encryptionUtil.encryptPassword(data.password);
                        // Encrypted after the new password, under the key encryptPassword made.
                        encryptionUtil.encryptPreviousPassword(previousPassword);

                        preferenceManager.setGlobalBool("IS_PASSWORD_CHANGED", false);

                        // The result pairs the new phone number with the token the operation
                        // returned.
                        RegistrationConfirmStep.this.result = new AmcLoginData(data.phoneNumber, getRegToken());

                        AmcLoginDataDatabase.updateOrInsertAmcLoginData(RegistrationConfirmStep.this.result);
                        eventDelegate.postEvent(RegistrationEventId.CONFIRM_SUCCESSFUL);
                    }
                } finally {
                    // Runs on every path so execute never waits for the timeout once the callback
                    // has finished.
                    blocker.resumeThread();
                }
            }
        };

        logger.debug("Confirm step initialized");
    }

    @Override
    public void execute() {
        logger.debug("Confirm step executing");

        operation.setAsynchronous(true);

        eventDelegate.postEvent(RegistrationEventId.CONFIRM_PRE_EXECUTE);

        operation.execute();

        try {
            // Any exception from the wait, such as the timeout, cancels the operation and becomes
            // a RegistrationSequenceTimeoutException.
            blocker.blockThread();
        } catch (Exception e) {
            FileHelper.e(TAG, "RegistrationConfirm timeout: ", e);
            operation.cancel();
            throw new RegistrationSequenceTimeoutException("RegistrationConfirm timeout");
        }
    }

    /**
     * Inputs for the confirm operation, fixed at construction.
     */
    static class RegistrationConfirmData {
        final String phoneNumber;
        final String physicalDeviceId;
        final String password;

        RegistrationConfirmData(final String phoneNumber,
                                final String physicalDeviceId,
                                final String password) {
            this.phoneNumber = phoneNumber;
            this.physicalDeviceId = physicalDeviceId;
            this.password = password;
        }
    }
}
