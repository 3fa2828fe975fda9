package com.cyveria.MEClient.v40.registration.forgotpass;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

/**
 * POST to the registration forgot-password service, which emails the user. The operation sets the parameters, which go in the query string.
 */
public class RegistrationForgotPasswordConfig extends StandardRequestConfig<Object> {

	public RegistrationForgotPasswordConfig() {
		setUrl(RegistrationConfiguration.getForgotPasswordUrl());
		addHeader("Accept", "*/*");
		addHeader("Content-Type", "application/x-www-form-urlencoded");
	}
}
