/*
 * Unchecked exception that executeStep throws for an interrupting step; RegistrationSequence
 * catches it apart from other errors and posts SEQUENCE_INTERRUPTED with it.
 */
package com.cyveria.MEClient.Registration.sequence;

public class RegistrationSequenceInterruptedException extends RuntimeException {
    public RegistrationSequenceInterruptedException(String detailMessage)
    {
        super(detailMessage);
    }

    public RegistrationSequenceInterruptedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public RegistrationSequenceInterruptedException(Throwable cause)
    {
        super(cause);
    }
}
