/*
 * Runs a RegistrationUpdateOperation by wrapping its instruction in a synchronous
 * ODataNetworkRequest whose callbacks copy the result, exception and OData error back onto the
 * operation. The request takes the operation's server configuration, OAuth settings and detach
 * flag, and onOperationCompleted is called after execute returns.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.network.odata.ODataNetworkRequest;
import com.cyveria.MEClient.v40.registration.RegistrationHandler;

public class RegistrationUpdateHandler extends RegistrationHandler<RegistrationUpdateOperation<?>> {

	@Override
	protected void executeOperation(RegistrationUpdateOperation<?> operation) {
		doExecuteOperation(operation);
	}
	
	/**
	 * The generic helper binds the wildcard to T, so operation, instruction and request share one
	 * result type.
	 */
	private <T> void doExecuteOperation(final RegistrationUpdateOperation<T> operation) {

		ODataNetworkRequest<T> request = new ODataNetworkRequest<T>() {
			@Override
			public void onOperationFailed() {
				operation.setException(getException());
				operation.setErrorMessage(getoDataError());
			}

			@Override
			public void onOperationSuccess() {
				operation.setResult(getResult());
				operation.setException(getException());
				operation.setErrorMessage(getoDataError());
			}

			@Override
			public void onCompleted() {

			}

		};

		RegistrationInstruction<T> instruction = operation.getInstruction();
		// The registration is copied from the operation onto the instruction before the request
		// uses it.
		instruction.setRegistration(operation.getRegistration());
		request.setServerConfiguration(operation.getServerRequestConfiguration());
		request.setRequiresOAuth(operation.requiresOAuth());
		request.setOAuthConfigurator(operation.getOAuthConfigurator());
		request.setODataInstruction(instruction);
		request.setAsynchronous(false);
		// Set to run synchronously with no request-level retries, so a single attempt is made
		// before onOperationCompleted is called below.
		request.setRetryCount(0);
		request.setDetachEntityContainerFactories(operation.isSetToDetachOdataEntities());
		request.execute();

		this.onOperationCompleted(operation);
	}
	
}
