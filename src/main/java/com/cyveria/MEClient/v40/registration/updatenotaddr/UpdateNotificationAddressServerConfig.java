/*
 * Request configuration whose only setting is the registration service URL, read from
 * RegistrationConfiguration when the instance is created.
 */
package com.cyveria.MEClient.v40.registration.updatenotaddr;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

class UpdateNotificationAddressServerConfig extends StandardRequestConfig<Void> {
	public UpdateNotificationAddressServerConfig() {
		setUrl(RegistrationConfiguration.getRegistrationServiceUrl());
	}
}
