package com.cyveria.MEClient.forgotpassword;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

/**
 * POST to the v2 forgot-password service, which sets the new password given the emailed one-time password. The operation sets the parameters, which go in the query string.
 */
public class ForgotPasswordConfig extends StandardRequestConfig<Object> {

	public ForgotPasswordConfig() {
		setUrl(RegistrationConfiguration.getForgotPasswordUrlV2());
		addHeader("Accept", "*/*");
		addHeader("Content-Type", "application/x-www-form-urlencoded");
	}
}
