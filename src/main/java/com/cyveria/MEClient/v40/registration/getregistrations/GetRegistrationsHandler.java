/*
 * Runs a GetRegistrationsOperation through one OData request. The request's instruction reads the
 * registrations, and its callbacks copy the result and any exception onto the operation, which is
 * then reported as completed.
 */
package com.cyveria.MEClient.v40.registration.getregistrations;

import com.cyveria.MEClient.v40.network.odata.ODataNetworkRequest;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.RegistrationHandler;

public class GetRegistrationsHandler extends RegistrationHandler<GetRegistrationsOperation> {

    @SuppressWarnings("unchecked")
    @Override
    protected void executeOperation(final GetRegistrationsOperation operation) {

        ODataNetworkRequest<AmcRegistrationData> networkRequest =
                new ODataNetworkRequest<AmcRegistrationData>() {


                    @Override
                    public void onOperationFailed() {
                        // On failure only the exception is copied, so the operation's registration
                        // data is not set by this request.
                        operation.setException(getException());
                    }

                    @Override
                    public void onOperationSuccess() {
                        operation.setRegistrationData(getResult());
                        operation.setException(getException());
                    }

                    @Override
                    public void onCompleted() {

                    }
                };

        networkRequest.setODataInstruction(new GetRegistrationsInstruction());
        networkRequest.setServerConfiguration(new GetRegistrationsRequestConfig());
        networkRequest.setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
        // Asynchronous mode is switched off so that execute is meant to finish before
        // onOperationCompleted below reads what the callbacks stored on the operation.
        networkRequest.setAsynchronous(false);
        networkRequest.setDetachEntityContainerFactories(false);

        networkRequest.execute();

        onOperationCompleted(operation);
    }
}
