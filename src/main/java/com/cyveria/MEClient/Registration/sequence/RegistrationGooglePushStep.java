/*
 * Registers the device for Google push messages, and is skipped on BlackBerry 10 or where Google
 * Play services are missing. initialize creates the operation and must run before shouldExecute,
 * which reads the context from it. execute starts the operation asynchronously and blocks until
 * the callback resumes the thread. A failure or cancel is recorded on the step and reported as an
 * event but sets no interruption reason.
 */
package com.cyveria.MEClient.Registration.sequence;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.util.GoogleUtils;
import com.cyveria.MEClient.v40.registration.push.RegistrationRegisterPushOperation;
import com.cyveria.MEClient.v40.utilities.ThreadBlocker;

public class RegistrationGooglePushStep extends RegistrationBaseStep<Void> {

    /**
     * 1 * 60 * 1000 milliseconds, one minute.
     */
    private static final long STEP_TIMEOUT = 1 * 60 * 1000;

    private final ThreadBlocker blocker = new ThreadBlocker("GooglePush");

    private RegistrationRegisterPushOperation operation;

    public RegistrationGooglePushStep(final RegistrationEventDelegate eventDelegate) {
        super(eventDelegate);
    }

    @Override
    public void initialize() {
        blocker.reset();
        blocker.setTimeout(STEP_TIMEOUT);

        operation = new RegistrationRegisterPushOperation(AmcApplication.getInstance()) {
            @Override
            public void onCompleted() {
                if (RegistrationGooglePushStep.this.isInterruptingTheSequence()) {
                    return;
                }

                try {
                    logger.debug("Google Push step completed");
                    eventDelegate.postEvent(RegistrationEventId.GOOGLE_PUSH_POST_EXECUTE);

                    if (isCanceled()) {
                        // Copied onto the step so the sequence's isCanceled sees it; the base
                        // field stays false otherwise.
                        RegistrationGooglePushStep.this.canceled = true;
                        logger.debug("Google Push step canceled");
                        eventDelegate.postEvent(RegistrationEventId.GOOGLE_PUSH_CANCELED);
                    } else if (hasFailed()) {
                        // A failed push registration is only reported; the step does not throw
                        RegistrationGooglePushStep.this.error = getException();
                        logger.warn(RegistrationGooglePushStep.this.error, "Google Push step failed ");
                        eventDelegate.postEvent(RegistrationEventId.GOOGLE_PUSH_ERROR, getException());
                    } else {
                        logger.debug("Google Push step success");
                        eventDelegate.postEvent(RegistrationEventId.GOOGLE_PUSH_SUCCESSFUL);
                    }
                } finally {
                    blocker.resumeThread();
                }
            }
        };

        logger.debug("Google Push step initialized");
    }

    @Override
    public void execute() {
        operation.setAsynchronous(true);

        logger.debug("Google Push executing");
        eventDelegate.postEvent(RegistrationEventId.GOOGLE_PUSH_PRE_EXECUTE);

        operation.execute();
        // Nothing catches here: whatever blockThread throws on timeout leaves execute as is, and
        // the operation is not cancelled.
        blocker.blockThread();
    }

    @Override
    public boolean shouldExecute() {
        // Checked first, so a BlackBerry device never reaches the Play services check.
        if (AmcApplication.isRunningOnBlackBerry10()) {
            logger.debug("Google Push step skipped because this is blackberry device");
            return false;
        }

        // operation is null until initialize has run.
        if (!GoogleUtils.isGooglePlayServiceAvailable(operation.getContext())) {
            logger.debug("Google Push step skipped because this is non-gms device");
            return false;
        }

        return true;
    }
}
