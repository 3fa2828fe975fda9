package com.cyveria.MEClient.Registration;

/**
 * Callbacks for the result of the registration.
 */
public interface RegistrationListener {

	/**
	 * Called when the registration is successfully completed.
     */
	void onRegistrationSuccess();

    /**
     * Called when the registration has an error.
     * @param e the Exception that is thrown.
     */
	void onRegistrationError(Exception e);

	/**
	 * Called when the registration is cancelled.
     */
	void onRegistrationCanceled();
}
