package com.cyveria.MEClient.domain.profile.gateways;

import com.cyveria.MEClient.domain.common.exceptions.PasswordUpdaterException;

/**
 * UpdatePasswordUC turns a false return into UpdatePasswordException, just as it does a thrown
 * PasswordUpdaterException.
 */
public interface IPasswordUpdater {
    /**
     * Updates the password for the user provided by puID and registrationName
     * @param puID the physical user id
     * @param registrationName the name of the current user's registration
     * @param newPassword the new password to be saved
     * @return true if the password was updated
     * @throws PasswordUpdaterException in case something went wrong
     */
    boolean updatePassword(long puID, String registrationName, String newPassword) throws PasswordUpdaterException;
}
