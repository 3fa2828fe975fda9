package com.cyveria.MEClient.v40.registration.invite;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

/**
 * POST to the invite service, which invites the given email address. The operation sets the parameters, which go in the query string.
 */
public class RegistrationInviteRequestConfig extends StandardRequestConfig<Object> {

	public RegistrationInviteRequestConfig() {
		setUrl(RegistrationConfiguration.getInviteUrl());
		addHeader("Accept", "*/*");
		addHeader("Content-Type", "application/x-www-form-urlencoded");
	}
}
