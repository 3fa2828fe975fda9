/*
 * A request configuration with no result type, whose URL is read from RegistrationConfiguration's
 * registration service URL when it is constructed.
 */
package com.cyveria.MEClient.v40.registration.localdeviceid;

import com.cyveria.MEClient.v40.network.oauth.OAuthRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

public class RegistrationUpdateLocalDeviceIdConfiguration extends OAuthRequestConfig<Void> {
    public RegistrationUpdateLocalDeviceIdConfiguration(){
        setUrl(RegistrationConfiguration.getRegistrationServiceUrl());
    }
}
