/*
 * Assembles the registration contact from local data. It loads the domain contact, then the
 * registration site, and merges them into a presentation Contact whose email and phone come from
 * the site. The three contact exceptions are logged as warnings and turn into a null result, so
 * callers must treat null as no contact. Other exceptions propagate out of call.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.domain.common.entities.Site;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.exceptions.MoreThanOneRegistrationContactException;
import com.cyveria.MEClient.domain.common.exceptions.RegistrationContactNotFoundException;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationSiteContactUC;
import com.cyveria.MEClient.presentation.entities.Contact;
import com.talsaro.logger.LoggerFactory;

public class LoadRegistrationContactInteractorDB extends Interactor<LoadRegistrationContactInteractorDB.LoadRegistrationContactInteractorError, Contact> {

	public interface LoadRegistrationContactInteractorError extends InteractorError {

	}

	private LoadRegistrationContactUC loadRegistrationContactUCFromDB;
	private LoadRegistrationSiteContactUC loadRegistrationSiteContactUC;

	public LoadRegistrationContactInteractorDB(LoadRegistrationContactUC loadRegistrationContactUCFromDB, LoadRegistrationSiteContactUC loadRegistrationSiteContactUC) {
		this.loadRegistrationContactUCFromDB = loadRegistrationContactUCFromDB;
		this.loadRegistrationSiteContactUC = loadRegistrationSiteContactUC;
	}

	@Override
	public Contact call() throws Exception {
		try {
			com.cyveria.MEClient.domain.common.entities.Contact contact = this.loadRegistrationContactUCFromDB.call();
			// If this throws one of the caught exceptions, the contact already read is dropped and
			// call returns null.
			Site site = this.loadRegistrationSiteContactUC.call();

			return new Contact(contact, site);
		} catch (MoreThanOneRegistrationContactException e) {
			LoggerFactory.getInstance().get().warn(e,"Exception");
		} catch (RegistrationContactNotFoundException e) {
			LoggerFactory.getInstance().get().warn(e,"RegistrationContactNotFoundException");
		} catch (ContactProviderException e) {
			LoggerFactory.getInstance().get().warn(e,"ContactProviderException");
		}

		// Reached only after one of the catches above.
		return null;
	}

}
