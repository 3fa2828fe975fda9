package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcRegistration;

/**
 * Sends the local device id change for one registration; all callbacks do nothing.
 */
public class RegistrationUpdateLocalDeviceIdOperation extends RegistrationUpdateOperation<Void> {

	public RegistrationUpdateLocalDeviceIdOperation(final AmcRegistration registration) {
		// The retry count of 2 is set before the registration and instruction.
		setRetryCount(2);
		setRegistration(registration);
		ModifyRegistrationLocalDeviceIdInstruction instruction = new ModifyRegistrationLocalDeviceIdInstruction();
		instruction.setRegistration(registration);
		setInstruction(instruction);	//Set the instruction to modify registration local device guid
	}
	
	@Override
	public void onOperationSuccess() {
		//The operation completed successfully
	}

	@Override
	public void onOperationFailed() {
		//The operation failed
	}

	@Override
	public void onCompleted() {
		//The operation is completed (either after success or failure)
	}
	
}
