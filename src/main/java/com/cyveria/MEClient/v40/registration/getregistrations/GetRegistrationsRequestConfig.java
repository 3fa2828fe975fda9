/*
 * Points the registration request at the registration service URL, which is read from
 * RegistrationConfiguration when the config is constructed.
 */
package com.cyveria.MEClient.v40.registration.getregistrations;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

class GetRegistrationsRequestConfig extends StandardRequestConfig<Void> {

    public GetRegistrationsRequestConfig() {
        setUrl(RegistrationConfiguration.getRegistrationServiceUrl());
    }
}
