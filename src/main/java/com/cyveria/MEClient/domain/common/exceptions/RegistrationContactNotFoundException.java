/*
 * Checked exception thrown when no contact exists for a physical user and registration pair,
 * naming both IDs.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class RegistrationContactNotFoundException extends Exception {
    public RegistrationContactNotFoundException(long physicalUserID, String registrationID) {
        super("Contact for PU: " + physicalUserID + " and Registration: " + registrationID + " not found");
    }
}
