/*
 * Checked exception for contact provider failures, with constructors for any mix of message and
 * cause; LoadContactProfilePictureUC also throws it internally when the contact count is wrong.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class ContactProviderException extends Exception {
    public ContactProviderException() {
        super();
    }

    public ContactProviderException(String message) {
        super(message);
    }

    public ContactProviderException(String message, Throwable cause) {
        super(message, cause);
    }

    public ContactProviderException(Throwable cause) {
        super(cause);
    }
}
