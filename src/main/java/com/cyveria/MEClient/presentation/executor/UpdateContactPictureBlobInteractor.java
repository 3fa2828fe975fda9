/*
 * Updates a contact's picture blob. setAssetPath and setContactID pass the file path and external
 * contact id to the use case before call runs it, and exceptions from the use case propagate out
 * of call.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.domain.profile.usecases.UpdateContactPictureBlobUC;

public class UpdateContactPictureBlobInteractor extends Interactor<UpdateContactPictureBlobInteractor.Error, Void> {

	public interface Error extends InteractorError {

	}

	private final UpdateContactPictureBlobUC useCase;

	public UpdateContactPictureBlobInteractor(UpdateContactPictureBlobUC useCase) {
		this.useCase = useCase;
	}

	@Override
	public Void call() throws Exception {
		this.useCase.call();

		return null;
	}

	public void setAssetPath(String path) {
		useCase.setAssetPath(path);
	}

	public void setContactID(String contactID) {
		useCase.setContactExtID(contactID);
	}
}
