/*
 * Saves the registration contact first to the network, then to the local database, through two use
 * cases that both receive the same contact in setContact. Because the network call comes first, a
 * failure there skips the database update. Errors are routed to the callback or logged, and call
 * returns null.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.domain.common.entities.Contact;
import com.cyveria.MEClient.domain.common.exceptions.ContactNotFoundException;
import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.common.exceptions.MoreThanOneRegistrationContactException;
import com.cyveria.MEClient.domain.profile.usecases.UpdateRegistrationContactUC;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class UpdateRegistrationContactInteractor extends Interactor<UpdateRegistrationContactInteractor.Error, Void> {

	private final Logger logger = LoggerFactory.getInstance(UpdateRegistrationContactInteractor.class.getSimpleName());

	public interface Error extends NetworkInteractorError {

		void onUpdateUserProfileFailed();

	}

	private UpdateRegistrationContactUC updateRegistrationContactUCDB;
	private UpdateRegistrationContactUC updateRegistrationContactUCNetwork;

	/**
	 * The network use case is the first argument and the database one the second, the reverse of
	 * the field order.
	 */
	public UpdateRegistrationContactInteractor(UpdateRegistrationContactUC updateRegistrationContactUCNetwork, UpdateRegistrationContactUC updateRegistrationContactUCDB) {
		this.updateRegistrationContactUCDB = updateRegistrationContactUCDB;
		this.updateRegistrationContactUCNetwork = updateRegistrationContactUCNetwork;
	}

	public void setContact(Contact contact) {
		this.updateRegistrationContactUCDB.setContact(contact);
		this.updateRegistrationContactUCNetwork.setContact(contact);
	}

	@Override
	public Void call() {
		try {
			this.updateRegistrationContactUCNetwork.call();
			this.updateRegistrationContactUCDB.call();
		} catch (ContactProviderException e) {
			// A no-network cause is shown via showNoNetworkError, a DataSourceException cause
			// reports onUpdateUserProfileFailed, and anything else is only logged.
			if (!InteractorErrorHandler.handleException(this.callback, e)) {
				if (e.getCause() instanceof DataSourceException) {
					this.callback.onUpdateUserProfileFailed();
				} else {
					logger.error(e, "Exception");
				}
			}
		} catch (ContactNotFoundException e) {
			// This path reads callback without a null check, so a callback must be set before
			// call.
			logger.error(e, "Exception");
			this.callback.onUpdateUserProfileFailed();
		} catch (MoreThanOneRegistrationContactException e) {
			logger.error(e, "Exception");
			this.callback.onUpdateUserProfileFailed();
		}
		
		return null;
	}

}
