/*
 * Returns the single contact registered for a physical user and registration, and fails when the
 * provider returns none or several. Provider errors propagate as ContactProviderException. The
 * logic is the same as in GetNetworkRegistrationContactUC.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.exceptions.MoreThanOneRegistrationContactException;
import com.cyveria.MEClient.domain.common.exceptions.RegistrationContactNotFoundException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

import java.util.List;

public class LoadRegistrationContactUC extends UseCase<Contact> {

    private final IContactProvider contactProvider;
    private final long physicalUserID;
    private final String registrationID;

    /**
     * All inputs are fixed at construction, so an instance always queries the same pair.
     */
    public LoadRegistrationContactUC(IContactProvider contactProvider, long physicalUserID, String registrationID) {
        this.contactProvider = contactProvider;
        this.physicalUserID = physicalUserID;
        this.registrationID = registrationID;
    }

    @Override
    public Contact call() throws MoreThanOneRegistrationContactException, RegistrationContactNotFoundException, ContactProviderException {
        List<Contact> contacts = contactProvider.getRegistrationContacts(physicalUserID, registrationID);

        // Two or more matches fail instead of returning the first element.
        if(contacts.size() > 1) {
            throw new MoreThanOneRegistrationContactException(physicalUserID, registrationID);
        }

        // An empty list maps to a not-found exception naming both IDs.
        if(contacts.size() == 0) {
            throw new RegistrationContactNotFoundException(physicalUserID, registrationID);
        }

        // The size is exactly one at this point.
        return contacts.get(0);
    }
}
