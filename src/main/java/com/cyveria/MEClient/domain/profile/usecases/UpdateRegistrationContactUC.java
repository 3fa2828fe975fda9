/*
 * Stamps the constructor's registration ID onto a contact supplied by setContact, then updates it
 * through the contact provider and checks the affected row count as
 * UpdateNetworkRegistrationContactUC does. setContact must be called before call.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.ContactNotFoundException;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.exceptions.MoreThanOneRegistrationContactException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

/**
 * This UC assigns the registration ID to a contact and updates it through the contact provider.
 */
public class UpdateRegistrationContactUC extends UseCase<Boolean> {

    private final String registrationID;
    private final IContactProvider contactProvider;
    private Contact contact;

    public UpdateRegistrationContactUC(String registrationID, IContactProvider contactProvider) {
        this.registrationID = registrationID;
        this.contactProvider = contactProvider;
    }

    @Override
    public Boolean call() throws ContactProviderException, ContactNotFoundException, MoreThanOneRegistrationContactException {
        // Changes the caller's contact object in place, so the caller sees the new registration ID
        // even if the update then fails.
        contact.setRegistrationID(registrationID);

        int rows = contactProvider.updateRegistrationContacts(contact);
        // Zero rows and multiple rows both throw; the exceptions read the contact after the ID was
        // set, so their messages show the new registration.
        if(rows == 0) {
            throw new ContactNotFoundException(contact);
        } else if(rows > 1) {
            throw new MoreThanOneRegistrationContactException(contact);
        }
        return rows == 1;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
