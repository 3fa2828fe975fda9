/*
 * Passes a new password on to the contact provider; the password arrives through a setter rather
 * than the constructor, so setPassword must run before call.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

public class ChangePasswordUC extends UseCase<Void> {

    private final IContactProvider contactProvider;
    /**
     * Stays null until setPassword is called, and call passes it on unchanged.
     */
    private String password;

    public ChangePasswordUC(IContactProvider contactProvider) {
        this.contactProvider = contactProvider;
    }

    @Override
    public Void call() throws ContactProviderException {
        contactProvider.updatePassword(password);
        return null;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
