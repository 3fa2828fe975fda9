/*
 * Loads the user profiles for the registrations found earlier and checks whether the contact data
 * needs updating. initialize builds the operation with its callback; execute then starts it
 * asynchronously and blocks until the callback resumes the thread or the two-minute timeout
 * passes. Unlike the confirm and details steps, this callback sets no interruption reason on any
 * path, so outcomes reach listeners only as events.
 */
package com.cyveria.MEClient.Registration.sequence;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.odata.RegistrationGetUserProfilesOperation;
import com.cyveria.MEClient.v40.utilities.ThreadBlocker;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;

public class RegistrationGetUserProfileStep extends RegistrationBaseStep<Void> {

    /**
     * 2 * 60 * 1000 milliseconds, two minutes.
     */
    private static final long STEP_TIMEOUT = 2 * 60 * 1000;

    private final ThreadBlocker blocker = new ThreadBlocker("RegistrationProfileStep");
    private final AmcRegistrationData registrationData;

    private RegistrationGetUserProfilesOperation operation;

    public RegistrationGetUserProfileStep(final AmcRegistrationData registrationData,
                                          final RegistrationEventDelegate eventDelegate) {
        super(eventDelegate);
        this.registrationData = registrationData;
    }

    @Override
    public void initialize() {
        blocker.reset();
        blocker.setTimeout(STEP_TIMEOUT);

        operation = new RegistrationGetUserProfilesOperation(registrationData) {
            @Override
            public void onCompleted() {
                // Ignore a callback that arrives once this step already interrupts the sequence.
                if (RegistrationGetUserProfileStep.this.isInterruptingTheSequence()) {
                    return;
                }

                try {
                    logger.debug("GetProfile completed");
                    eventDelegate.postEvent(RegistrationEventId.GET_USER_PROFILE_POST_EXECUTE);

                    if (isCanceled()) {
                        logger.debug("GetProfile canceled");
                        eventDelegate.postEvent(RegistrationEventId.GET_USER_PROFILE_CANCELED);
                        // The return still runs the finally block, so the blocker is released.
                        return;
                    }

                    Throwable exception = getException();
                    if (exception == null) {
                        // Profile data already updated completes registration: the user is marked
                        // as passed, the started flag cleared and the user stored, in that order,
                        // before the success event.
                        if (PhysicalUser.getCurrentPhysicalUser().isRegistrationsContactDataUpdated()) {

                            PhysicalUser.getCurrentPhysicalUser().setRegistrationProcessPassed(true);

                            PhysicalUser.setRegistrationProcessStarted(false);

                            StorageUtilities.storeCurrentPhysicalUser();
                            logger.debug("GetProfile success");
                            eventDelegate.postEvent(RegistrationEventId.GET_USER_PROFILE_SUCCESS);
                        } else {
                            logger.debug("GetProfile success, but needs user profile update");
                            // Missing contact data is not an error: a separate event asks for the
                            // user info.
                            eventDelegate.postEvent(RegistrationEventId.GET_USER_PROFILE_UPDATE_USER_INFO);
                        }
                    } else {
                        logger.error(exception, "GetProfile failed");
                        eventDelegate.postEvent(RegistrationEventId.GET_USER_PROFILE_ERROR, exception);
                    }
                } finally {
                    blocker.resumeThread();
                }
            }
        };

        logger.debug("GetProfile initialized");
    }

    @Override
    public void execute() {
        logger.debug("GetProfile executing...");

        operation.setContinueOnFail(false);
        operation.setAsynchronous(true);

        operation.execute();

        try {
            blocker.blockThread();
        } catch (Exception e) {
            // The operation is cancelled before the timeout exception is thrown; no log is written
            // here, unlike the confirm and details steps.
            operation.cancel();
            throw new RegistrationSequenceTimeoutException("RegistrationGetUserProfile timeout");
        }
    }
}
