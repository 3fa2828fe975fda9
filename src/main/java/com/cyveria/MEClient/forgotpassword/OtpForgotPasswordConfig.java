package com.cyveria.MEClient.forgotpassword;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

/**
 * POST to the v2 service that emails a one-time password for a password reset. The operation sets the parameters, which go in the query string.
 */
public class OtpForgotPasswordConfig extends StandardRequestConfig<Object> {

	public OtpForgotPasswordConfig() {
		setUrl(RegistrationConfiguration.getOtpForgotPasswordUrlV2());
		addHeader("Accept", "*/*");
		addHeader("Content-Type", "application/x-www-form-urlencoded");
	}
}
