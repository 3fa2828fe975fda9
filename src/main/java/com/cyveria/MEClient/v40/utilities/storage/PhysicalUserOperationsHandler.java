/*
 * Loads or stores a physical user. Load looks the user up by id or username, publishes the user's
 * registration token, sets the bean, and optionally runs a nested synchronous load of the
 * registrations. Store writes the user row, optionally stores its registration data the same way,
 * and then resets the site cache. Every call ends with onOperationCompleted.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

class PhysicalUserOperationsHandler extends StorageHandler<DatabaseStorageOperation<PhysicalUser>>
{
	@Override
	protected void executeOperation(DatabaseStorageOperation<PhysicalUser> operation)
	{
		PhysicalUser physicalUser = null;
		
		if (operation instanceof LoadPhysicalUserOperation) {
			
			LoadPhysicalUserOperation loadOperation = (LoadPhysicalUserOperation)operation;
		
			// Getting the physical user
			long userId = loadOperation.getUserId();
			
			// Any negative id, such as the default -1, means lookup by username.
			if (userId < 0L) {
				String username = loadOperation.getUsername();
				physicalUser = PhysicalUserDatabase.getInstance().getPhysicalUserByUsername(username);
			}
			else
				physicalUser = PhysicalUserDatabase.getInstance().getPhysicalUserById(userId);
			
			// If successful and load registrations requested
			if (physicalUser != null) {
				
				// Done only when a user is found; otherwise the bean stays null and no
				// registrations are loaded.
				RegistrationConfiguration.setRegToken(physicalUser.getRegToken());
				operation.setBean(physicalUser);
				
				if (loadOperation.isLoadRegistrations()) {
					
					LoadAmcRegistrationsOperation setLoadAmcRegistrationsOperation = new LoadAmcRegistrationsOperation(physicalUser);
					setLoadAmcRegistrationsOperation.setAsynchronous(false);
					setLoadAmcRegistrationsOperation.setDisableLock(true);
					setLoadAmcRegistrationsOperation.execute();
					// The nested operation has already run synchronously, so its bean holds the
					// loaded registration data at this point.
					physicalUser.setRegistrationData(setLoadAmcRegistrationsOperation.getBean());
				}
			}
		}
		
		else if (operation instanceof StorePhysicalUserOperation) {			
			
			physicalUser = operation.getBean();
			PhysicalUserDatabase.getInstance().inserOrUpdatePhysicalUser(physicalUser);
			// Registration data must be non-null here. It is stored only when it has registrations
			// and the operation asks for it.
			if (physicalUser.getRegistrationData().hasRegistrations() && ((StorePhysicalUserOperation)operation).isStoreRegistrations()) {
				StoreAmcRegistrationDataOperation amcRegistrationDataOperation = new StoreAmcRegistrationDataOperation();
				amcRegistrationDataOperation.setBean(physicalUser.getRegistrationData());
				amcRegistrationDataOperation.setAsynchronous(false);
				amcRegistrationDataOperation.setDisableLock(true);
				amcRegistrationDataOperation.execute();
			}

			// Runs on every store, after any nested registration write.
			SiteDatabase.getInstance().resetAllSitesCache();
		}

		onOperationCompleted(operation);
	}
}
