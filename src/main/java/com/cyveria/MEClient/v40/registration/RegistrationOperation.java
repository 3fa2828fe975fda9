/*
 * Abstract base for registration operations that adds nothing to Operation.
 */
package com.cyveria.MEClient.v40.registration;

import com.cyveria.MEClient.v40.core.Operation;

public abstract class RegistrationOperation extends Operation {

	public RegistrationOperation() {
	}

}
