/*
 * Marker type for interactor callbacks; it declares no methods itself.
 */
package com.cyveria.MEClient.presentation.executor;

public interface InteractorError {

	
}
