/*
 * Fetches the registration contact from the network use case and converts it with the
 * single-argument Contact constructor, so email and phone come from the contact itself and id
 * stays 0. Duplicate and missing registrations are reported to the callback when one is set; other
 * provider failures are only logged. Each handled failure returns null.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.exceptions.MoreThanOneRegistrationContactException;
import com.cyveria.MEClient.domain.common.exceptions.RegistrationContactNotFoundException;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUCNetwork;
import com.cyveria.MEClient.presentation.entities.Contact;
import com.talsaro.logger.LoggerFactory;

public class LoadRegistrationContactInteractorNetwork extends Interactor<LoadRegistrationContactInteractorNetwork.LoadRegistrationContactInteractorError, Contact> {

	public interface LoadRegistrationContactInteractorError extends InteractorError {

		void onMoreThanOneRegistrationContact();

		void registrationContactNotFound();
	}

	private LoadRegistrationContactUCNetwork loadRegistrationContactUCFromNetwork;

	public LoadRegistrationContactInteractorNetwork(LoadRegistrationContactUCNetwork loadRegistrationContactUCFromNetwork) {
		this.loadRegistrationContactUCFromNetwork = loadRegistrationContactUCFromNetwork;

	}

	@Override
	public Contact call() throws Exception {
		try {
			com.cyveria.MEClient.domain.common.entities.Contact contact = this.loadRegistrationContactUCFromNetwork.call();

			return new Contact(contact);
		} catch (MoreThanOneRegistrationContactException e) {
			// The callback is optional here; without it these cases just return null, with nothing
			// logged.
			if (callback != null) {
				callback.onMoreThanOneRegistrationContact();
			}
		} catch (RegistrationContactNotFoundException e) {
			if (callback != null) {
				callback.registrationContactNotFound();
			}
		} catch (ContactProviderException e) {
			LoggerFactory.getInstance().get().warn(e,"Exception");
		}

		return null;
	}

}
