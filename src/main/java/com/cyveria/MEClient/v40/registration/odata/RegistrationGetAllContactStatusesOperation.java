/*
 * Sets up an operation that runs a GetAllContactStatusesInstruction for the given registration
 * with a retry count of 2. Failure is judged only by whether an exception was recorded. The
 * success, failure and completion callbacks do nothing.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContactStatuses;
import com.cyveria.MEClient.v40.registration.AmcRegistration;

public class RegistrationGetAllContactStatusesOperation extends RegistrationUpdateOperation<AmcContactStatuses> {

	public RegistrationGetAllContactStatusesOperation(AmcRegistration registration) {
		super(registration);

		// create the instruction
		GetAllContactStatusesInstruction instruction = new GetAllContactStatusesInstruction();
		// The instruction receives the registration itself, separately from the base constructor.
		instruction.setRegistration(registration);
		setInstruction(instruction);

		// set one retry for this operation
		setRetryCount(2);
	}

	@Override
	public boolean hasFailed() {

		// Any stored exception counts as failure, and a null one as success.
		return (getException() != null);
	}

	@Override
	public void onOperationFailed() {

	}

	@Override
	public void onOperationSuccess() {

	}

	@Override
	public boolean onRetry() {
		
		// Returning true accepts every retry the base class offers.
		return true;
	}

	@Override
	public void onCompleted() {

	}

}
