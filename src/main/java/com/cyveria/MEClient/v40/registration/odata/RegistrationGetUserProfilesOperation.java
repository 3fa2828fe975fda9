package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.core.operationqueue.QueueOperation;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;

/**
 * This executes a RegistrationGetUserProfileOperation for every OAuth capable registration to obtain the user profiles with statuses.
 *
 */
public class RegistrationGetUserProfilesOperation extends QueueOperation {
	
	/**
	 * Kept so every successful child operation stores this same object as the current user's
	 * registration data.
	 */
	private final AmcRegistrationData data;

	/**
	 * @param data The registrations data object whose user profiles are to be obtained
	 */
	public RegistrationGetUserProfilesOperation(final AmcRegistrationData data) {
		this.data = data;
		// The registration list is read once, here; only registrations that are OAuth capable at
		// this point get an operation.
		for (AmcRegistration registration : data.getRegistrations()) {
			if (registration.isOAuthCapable()) { //For all OAuthCapable Registrations add a get user operation which will obtain users statuses.
				addGetUserOperation(registration);
			}
		}
	}
	
	//Handle and persist registrations that update.
	private void addGetUserOperation(final AmcRegistration registration) {
		RegistrationGetUserProfileOperation regUpdateOp = new RegistrationGetUserProfileOperation(registration, true) { //Obtains the user profile with statuses
			@Override
			public void onOperationSuccess() {
				// Base success handling runs first, so the registration already holds the new user
				// when it is stored below.
				super.onOperationSuccess();
				PhysicalUser.getCurrentPhysicalUser().setRegistrationData(data);
				StorageUtilities.storeRegistration(registration);
			}

			@Override
			public void onCompleted() {

			}

		};
		regUpdateOp.setToDetachOdataEntities(false); //Disable detaching of the OData entities
		addOperations(regUpdateOp); //Add this operation to be executed.
	}
	
}
