/*
 * Sends a site registration's contact status and makes the sequence thread wait for the reply.
 * initialize builds an asynchronous UpdateContactStatusOperation whose onCompleted posts a success
 * or failure event and releases the blocker in finally. execute starts the operation, then blocks
 * until that release or the timeout.
 */
package com.cyveria.MEClient.Registration.sequence;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.odata.UpdateContactStatusOperation;
import com.cyveria.MEClient.v40.utilities.ThreadBlocker;

public class UserStatusuponloginStep extends RegistrationBaseStep<Void>
{
    /**
     * Two minutes: 2 × 60 × 1000 = 120000 ms.
     */
    private static final long STEP_TIMEOUT = 2 * 60 * 1000;

    private final AmcRegistration registrationData;
    private final ThreadBlocker blocker = new ThreadBlocker("UserStatusuponloginStep");

    private Operation statusUpdateOperation = null;

    public UserStatusuponloginStep(AmcRegistration registrationData, RegistrationEventDelegate eventDelegate)
    {
        super(eventDelegate);
        this.registrationData = registrationData;
    }

    @Override
    public void initialize()
    {
        blocker.reset();
        blocker.setTimeout(STEP_TIMEOUT);


        statusUpdateOperation = new UpdateContactStatusOperation(registrationData) {
            @Override
            public void onOperationFailed() {}

            @Override
            public void onCompleted()
            {
                // Failures are logged and posted as event 402 rather than thrown, so a failed
                // update does not end the sequence; resumeThread in finally wakes execute either
                // way.
                Throwable ex = getException();
                try {
                    if (ex == null)
                        UserStatusuponloginStep.this.eventDelegate.postEvent(RegistrationEventId.GET_USER_CONTACT_STATUS);
                    else {
                        UserStatusuponloginStep.this.logger.error(ex, "StatusUponLogin step failed");
                        UserStatusuponloginStep.this.eventDelegate.postEvent(402);
                    }
                } finally {
                    blocker.resumeThread();
                }
            }
        };
    }

    @Override
    public void execute()
    {
        logger.debug("GetUserStatus executing...");

        statusUpdateOperation.setAsynchronous(true);
        statusUpdateOperation.execute();

        // wait for response with a timeout
        try { blocker.blockThread(); } catch (Exception e) {
            statusUpdateOperation.cancel();
            throw new RegistrationSequenceTimeoutException("StatusUpdateOperation timeout");
        }
    }

}
