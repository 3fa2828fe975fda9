/*
 * Loads the one contact for a physical user and registration and requires that exactly one exists.
 * Duplicates and absence are reported as separate exceptions, while provider failures pass through
 * unchanged. The body is the same as LoadRegistrationContactUC.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.exceptions.MoreThanOneRegistrationContactException;
import com.cyveria.MEClient.domain.common.exceptions.RegistrationContactNotFoundException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

import java.util.List;

/**
 * Returns the current network contact for the provided physical user and registration id.
 */
public class GetNetworkRegistrationContactUC extends UseCase<Contact> {

    private final IContactProvider contactProvider;
    private final long physicalUserID;
    private final String registrationID;

    public GetNetworkRegistrationContactUC(IContactProvider contactProvider, long physicalUserID, String registrationID) {
        this.contactProvider = contactProvider;
        this.physicalUserID = physicalUserID;
        this.registrationID = registrationID;
    }

    @Override
    public Contact call() throws MoreThanOneRegistrationContactException, RegistrationContactNotFoundException, ContactProviderException {
        // The returned list is read with size(), so the provider must return a non-null list.
        List<Contact> contacts = contactProvider.getRegistrationContacts(physicalUserID, registrationID);

        // The duplicate check runs first, so with two contacts the caller gets
        // MoreThanOneRegistrationContactException rather than a contact.
        if(contacts.size() > 1) {
            throw new MoreThanOneRegistrationContactException(physicalUserID, registrationID);
        }

        if(contacts.size() == 0) {
            throw new RegistrationContactNotFoundException(physicalUserID, registrationID);
        }

        // Reached only when the list holds exactly one element.
        return contacts.get(0);
    }
}
