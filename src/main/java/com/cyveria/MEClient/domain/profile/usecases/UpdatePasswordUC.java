/*
 * Changes a password through the password updater for a physical user and registration, all fixed
 * at construction. Both a false result and an updater exception become UpdatePasswordException, so
 * any value returned is true.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.exceptions.PasswordUpdaterException;
import com.cyveria.MEClient.domain.common.exceptions.UpdatePasswordException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IPasswordUpdater;

public class UpdatePasswordUC extends UseCase<Boolean> {

    private final IPasswordUpdater passwordUpdater;
    private final long physicalUserID;
    private final String registrationID;
    private final String newPassword;

    public UpdatePasswordUC(IPasswordUpdater passwordUpdater, long physicalUserID, String registrationID, String newPassword) {
        this.passwordUpdater = passwordUpdater;
        this.physicalUserID = physicalUserID;
        this.registrationID = registrationID;
        this.newPassword = newPassword;
    }

    @Override
    public Boolean call() throws UpdatePasswordException {
        try {
            boolean updateStatus = passwordUpdater.updatePassword(physicalUserID, registrationID, newPassword);
            // A false result has no cause, so the two-argument constructor leaves the cause null.
            if (!updateStatus) {
                throw new UpdatePasswordException(physicalUserID, registrationID);
            }
            return true;
        } catch (PasswordUpdaterException e) {
            throw new UpdatePasswordException(physicalUserID, registrationID, e);
        }
    }
}
