package com.cyveria.MEClient.Registration;

import android.content.Context;

import com.cyveria.MEClient.net.IHttpClient;
import com.cyveria.MEClient.v40.core.Operation;

public class RegistrationModule {

	private Operation operation;

	public RegistrationModule( Operation registrationOperation ) {
		this.operation = registrationOperation;
	}

	/**
	 * Runs the registration operation, if one is set.
	 * @throws Exception when the operation fails
	 */
	public void execute( Context context, IHttpClient client, String issuer, String origin ) throws Exception {
		// With a null operation this does nothing. Context, client, issuer and origin are not used
		// here.
		if ( operation != null ){
			operation.execute();
		}
	}

}
