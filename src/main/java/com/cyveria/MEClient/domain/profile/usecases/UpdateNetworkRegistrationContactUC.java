/*
 * Pushes a contact's current data to the contact provider and checks the affected row count: zero
 * rows means not found, more than one means duplicates, and exactly one returns true. The contact
 * is fixed at construction.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.ContactNotFoundException;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.exceptions.MoreThanOneRegistrationContactException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

/**
 * This UC updates a registration contact through the contact provider.
 */
public class UpdateNetworkRegistrationContactUC extends UseCase<Boolean> {

	private final IContactProvider contactProvider;
	private final Contact          contact;

	public UpdateNetworkRegistrationContactUC(IContactProvider contactProvider, Contact contact) {
		this.contactProvider = contactProvider;
		this.contact = contact;
	}

	@Override
	public Boolean call() throws ContactProviderException, ContactNotFoundException, MoreThanOneRegistrationContactException {
		int rows = contactProvider.updateRegistrationContacts(contact);
		if(rows == 0) {
			throw new ContactNotFoundException(contact);
		} else if(rows > 1) {
			throw new MoreThanOneRegistrationContactException(contact);
		}
		// Returns true for one row; a negative count, the only other case that reaches here,
		// returns false.
		return rows == 1;
	}
}
