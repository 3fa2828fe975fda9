/*
 * Builds a queue of user-update operations, one for each registration that needs a contact update
 * and has a user. Before queuing, each chosen registration's user gets a clone of the new contact.
 * When a queued update succeeds, the shared registration data is set on the current physical user
 * and that registration is saved to storage. If no registration qualifies, the queue holds no
 * operations.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.core.operationqueue.QueueOperation;
import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;

public class RegistrationUpdateUserProfilesOperation extends QueueOperation
{
	private AmcRegistrationData	data;

	public RegistrationUpdateUserProfilesOperation(AmcRegistrationData theData, AmcContact theNewContact)
	{
		data = theData;
		
		for (AmcRegistration registration : theData.getRegistrations())
		{	
			if (registration.needsContactUpdate() && registration.getUser() != null)
			{
				// Each registration receives its own result of newClone, and the contact is set
				// before the operation is built, so ModifyUser sends the new contact.
				registration.getUser().setContact(theNewContact.newClone());
				
				addUpdateOperation(registration);
			}
		}
	}
	
	private void addUpdateOperation(final AmcRegistration registration)
	{
		addOperation(new RegistrationUpdateUserOperation(registration)
		{
			@Override
			public void onOperationSuccess()
			{
				super.onOperationSuccess();
				
				// The whole registration data object is set after each success, not just the
				// registration that changed, so the physical user sees the updated contacts of
				// registrations already processed.
				PhysicalUser.getCurrentPhysicalUser().setRegistrationData(RegistrationUpdateUserProfilesOperation.this.data);
				
				StorageUtilities.storeRegistration(registration);
			}
			
			// Left empty, so a single queued update finishing runs no inherited completion
			// handling.
			@Override
			public void onCompleted()
			{
				// no completion handling per queued operation
			}
		});
	}
}
