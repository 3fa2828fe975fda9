/*
 * Checked exception for a failed password update of a physical user and registration; the
 * two-argument form leaves the cause null.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class UpdatePasswordException extends Exception {

    public UpdatePasswordException(long physicalUserID, String registrationID, Exception e) {
        super("Error updating password for PU: "+ physicalUserID + " REG: " + registrationID, e);
    }

    public UpdatePasswordException(long physicalUserID, String registrationID) {
        this(physicalUserID, registrationID, null);
    }
}
