/*
 * Wraps a RegistrationUpdateLocalDeviceIdInstruction for one registration with the registration
 * service URL and the registration credentials configurator. It runs only when the registration is
 * viral. Any recorded exception counts as failure, whatever the base state says.
 */
package com.cyveria.MEClient.v40.registration.localdeviceid;

import com.cyveria.MEClient.v40.network.odata.ODataNetworkRequest;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

public class RegistrationUpdateLocalDeviceIdOperation extends ODataNetworkRequest<Void> {
    private AmcRegistration registration;

    public RegistrationUpdateLocalDeviceIdOperation(final AmcRegistration registration) {
        this.registration = registration;
        RegistrationUpdateLocalDeviceIdInstruction instruction = new RegistrationUpdateLocalDeviceIdInstruction();
        instruction.setRegistration(registration);

        setODataInstruction(instruction);
        setServerConfiguration(new RegistrationUpdateLocalDeviceIdConfiguration());
        setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
    }

    @Override
    public boolean hasFailed() {
        return getException() != null;
    }

    @Override
    public boolean shouldExecute() {
        return this.registration.isViral();
    }

    @Override
    public void onOperationFailed() {

    }

    @Override
    public void onOperationSuccess() {

    }

    @Override
    public boolean onRetry() {
        return true;
    }

    @Override
    public void onCompleted() {

    }
}
