/*
 * Sends a ModifyContactStatus instruction for the contact of the registration's user. On success
 * it saves that contact locally by running StoreAmcContactOperation synchronously. Completion and
 * failure hooks are left empty.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.storage.StoreAmcContactOperation;

public class UpdateContactStatusOperation extends RegistrationUpdateOperation<Void>
{
	public UpdateContactStatusOperation(AmcRegistration registration)
	{
		// setRegistration must run before the contact is read, and the registration needs a
		// non-null user.
		setRegistration(registration);
		setInstruction(new ModifyContactStatus(registration.getUser().getContact()));
	}
	
	@Override
	public void onOperationSuccess()
	{
		StoreAmcContactOperation op = new StoreAmcContactOperation(getRegistration());
		// Runs synchronously, so the contact has been saved locally by the time onOperationSuccess
		// returns.
		op.setAsynchronous(false);
		op.execute();
	}
	
	@Override
	public void onCompleted()
	{
		// disable default behavior
	}
	
	@Override
	public void onOperationFailed()
	{
		
	}
}
