/*
 * Unchecked exception thrown when a step's wait runs out, as UserStatusuponloginStep does;
 * RegistrationSequence catches it separately and posts SEQUENCE_TIMEOUT.
 */
package com.cyveria.MEClient.Registration.sequence;

public class RegistrationSequenceTimeoutException extends RuntimeException {
    public RegistrationSequenceTimeoutException(String detailMessage)
    {
        super(detailMessage);
    }

    public RegistrationSequenceTimeoutException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public RegistrationSequenceTimeoutException(Throwable cause)
    {
        super(cause);
    }
}
