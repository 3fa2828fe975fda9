/*
 * Checked exception thrown when the site provider returns no site for a physical user and
 * registration.
 */
package com.cyveria.MEClient.domain.common.exceptions;

public class RegistrationSiteNotFoundException extends Exception {

    public RegistrationSiteNotFoundException(long physicalUserID, String registrationID) {
        super("Site for physical user "+physicalUserID+" and registration "+registrationID+" not found.");
    }
}
