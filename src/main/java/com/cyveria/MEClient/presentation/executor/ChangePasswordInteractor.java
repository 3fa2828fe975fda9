/*
 * Runs a password-change use case. setPassword forwards the new password to the use case, so it
 * must come before call, which runs the use case and reports failures to the callback.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.domain.common.exceptions.ContactProviderException;
import com.cyveria.MEClient.domain.profile.usecases.ChangePasswordUC;

public class ChangePasswordInteractor extends Interactor<ChangePasswordInteractor.Error, Void> {

	public interface Error extends NetworkInteractorError {

		void updatePasswordError();
	}

	private ChangePasswordUC changePasswordUC;

	public ChangePasswordInteractor(ChangePasswordUC changePasswordUC) {
		this.changePasswordUC = changePasswordUC;
	}

	@Override
	public Void call() {
		try {
			changePasswordUC.call();
		} catch (ContactProviderException e) {
			// No-network causes go to showNoNetworkError; any other provider failure becomes
			// updatePasswordError.
			if (!InteractorErrorHandler.handleException(this.callback, e)) {
				this.callback.updatePasswordError();
			}
		}

		return null;
	}

	public void setPassword(String pass) {
		changePasswordUC.setPassword(pass);
	}
}
