/*
 * Callback type for interactors that can report a missing internet connection.
 */
package com.cyveria.MEClient.presentation.executor;

public interface NetworkInteractorError extends InteractorError {

	void showNoNetworkError();
}
