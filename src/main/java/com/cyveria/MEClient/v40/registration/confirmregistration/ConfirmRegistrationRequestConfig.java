package com.cyveria.MEClient.v40.registration.confirmregistration;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

/**
 * POST to the registration confirm service. The operation sets the parameters, which go in the query string.
 */
public class ConfirmRegistrationRequestConfig extends StandardRequestConfig<Object> {

	public ConfirmRegistrationRequestConfig() {
		setUrl(RegistrationConfiguration.getConfirmRegistrationUrl());
		addHeader("Accept", "*/*");
		addHeader("Content-Type", "application/x-www-form-urlencoded");
	}
}
