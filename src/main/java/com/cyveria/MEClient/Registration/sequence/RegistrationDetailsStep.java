/*
 * Fetches the registrations tied to a login and decides whether the sequence may go on. As with
 * the other steps, initialize builds the operation and its callback, and execute starts it
 * asynchronously, then blocks until the callback resumes the thread or the timeout hits.
 * Cancellation, an error, or an empty result each set an interruption reason; only a non-empty
 * list lets the sequence continue.
 */
package com.cyveria.MEClient.Registration.sequence;

import com.cyveria.MEClient.Registration.AmcLoginData;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.getregistrations.GetRegistrationsOperation;
import com.cyveria.MEClient.v40.utilities.ThreadBlocker;
import com.talsaro.utils.FileHelper;

public class RegistrationDetailsStep extends RegistrationBaseStep<AmcRegistrationData> {
    private static final String TAG = "RegistrationDetailsStep";

    /**
     * 600000 ms is ten minutes, the longest wait of these steps.
     */
    public static final long STEP_TIMEOUT = 600000; // 10 min

    private final ThreadBlocker blocker = new ThreadBlocker("RegistrationDetailsStep");

    private GetRegistrationsOperation operation;

    private AmcLoginData loginData;

    public RegistrationDetailsStep(final AmcLoginData loginData, final RegistrationEventDelegate eventDelegate) {
        super(eventDelegate);
        this.loginData = loginData;
    }

    @Override
    public void initialize() {
        blocker.reset();
        blocker.setTimeout(STEP_TIMEOUT);
        blocker.setCustomLogMessage(" >> [%s Thread] Registration Details executing for %d seconds (%s)");

        operation = new GetRegistrationsOperation(this.loginData) {
            @Override
            public void onCompleted() {
                // Once this step has an interruption reason, a later callback is ignored.
                if (isInterruptingTheSequence()) {
                    return;
                }

                try {
                    logger.debug("RegDetails completed");
                    eventDelegate.postEvent(RegistrationEventId.GET_DETAILS_POST_EXECUTE);

                    if (isCanceled()) {
                        logger.debug("RegDetails canceled");
                        interruptionReason = "Get Registration Details Cancelled";
                        eventDelegate.postEvent(RegistrationEventId.GET_DETAILS_CANCELED);
                    } else if (getException() != null) {
                        // Unlike the confirm step, the exception is logged as is, without
                        // unwrapping its cause.
                        Throwable exception = getException();
                        logger.error(exception, "RegDetails failed");
                        interruptionReason = "Failed to get registrations";
                        eventDelegate.postEvent(RegistrationEventId.GET_DETAILS_ERROR, exception);
                    } else {
                        AmcRegistrationData registrationData = getRegistrationData();
                        // Stored before the checks, so even a null or empty result is readable by
                        // the sequence.
                        RegistrationDetailsStep.this.result = registrationData;

                        // Null data, a null list and a list of size zero all count as no
                        // registrations; for example an empty list posts
                        // GET_DETAILS_NO_REGISTRATIONS and interrupts the sequence with No
                        // Registrations.
                        if (registrationData == null || registrationData.getRegistrations() == null ||
                                registrationData.getRegistrations().size() <= 0) {
                            logger.debug("RegDetails success no registrations");
                            eventDelegate.postEvent(RegistrationEventId.GET_DETAILS_NO_REGISTRATIONS);
                            interruptionReason = "No Registrations";
                        } else {
                            logger.debug("RegDetails success with registrations");
                            eventDelegate.postEvent(RegistrationEventId.GET_DETAILS_SUCCESS);
                        }
                    }
                } finally {
                    // Releases the waiting thread whichever branch ran.
                    blocker.resumeThread();
                }
            }
        };

        logger.debug("RegDetails initialized");
    }

    @Override
    public void execute() {
        logger.debug("RegDetails executing");

        operation.setAsynchronous(true);

        eventDelegate.postEvent(RegistrationEventId.GET_DETAILS_PRE_EXECUTE);

        operation.execute();

        try {
            // A failed or timed-out wait cancels the operation and surfaces as
            // RegistrationSequenceTimeoutException.
            blocker.blockThread();
        } catch (Exception e) {
            FileHelper.e(TAG, "RegistrationDetails timeout: ", e);
            operation.cancel();
            throw new RegistrationSequenceTimeoutException("RegistrationDetails timeout");
        }
    }
}
