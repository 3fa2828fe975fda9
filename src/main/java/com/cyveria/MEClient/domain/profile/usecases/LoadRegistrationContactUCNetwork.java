package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

import java.util.List;

/**
 * Used to load a contact from "the network".
 * As such, it only uses the IContactProvider with a registrationID for the provider to load the network contact for the associated registration.
 */
public class LoadRegistrationContactUCNetwork extends UseCase<Contact> {

	private final IContactProvider contactProvider;
	private final String           registrationID;

	public LoadRegistrationContactUCNetwork(IContactProvider contactProvider, String registrationID) {
		this.contactProvider = contactProvider;
		this.registrationID = registrationID;
	}

	@Override
	public Contact call() throws Exception {
		// Looks up by registration ID only, without a physical user ID.
		List<Contact> contacts = contactProvider.getRegistrationContacts(registrationID);
		// Unlike the other loaders, an empty list yields null and extra contacts are ignored, so
		// callers must handle null.
		return contacts.size() > 0 ? contacts.get(0) : null;
	}
}
