/*
 * Checked exception thrown when a physical user and registration match several contacts; both
 * constructors build the same message, one from raw IDs and one from the IDs read off a contact.
 */
package com.cyveria.MEClient.domain.common.exceptions;

import com.cyveria.MEClient.domain.common.entities.Contact;

public class MoreThanOneRegistrationContactException extends Exception {

    public MoreThanOneRegistrationContactException(long physicalUserID, String registrationID) {
        super("There is more than one contact for PU: " + physicalUserID + " and RegID: " + registrationID);
    }

    public MoreThanOneRegistrationContactException(Contact contact) {
        super("There is more than one contact for PU: " + contact.getPhysicalUserID() +
                " and RegID: " + contact.getRegistrationID());
    }
}
