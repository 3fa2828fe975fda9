/*
 * Shared check for interactor exceptions. It returns true after reporting a missing-internet cause
 * to a network-aware callback and false otherwise. It throws RuntimeException when the callback is
 * null or cannot show network errors.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.common.repositories.exceptions.NotConnectedToInternetException;

public class InteractorErrorHandler {
	
	public static boolean handleException(InteractorError callback, Exception exception) {
		if (callback == null) {
			throw new RuntimeException("InteractorError callback is null!!!");
		}
		
		if (exception.getCause() instanceof NotConnectedToInternetException) {
			if (callback instanceof NetworkInteractorError) {
				((NetworkInteractorError) callback).showNoNetworkError();
				return true;
			} else {
				throw new RuntimeException("InteractorError not instance of " + NetworkInteractorError.class.getSimpleName());
			}
		}
		return false;
	}
}
