/*
 * Routes a single registration to AmcRegistrationHandler, which updates its Site row and then
 * stores its statuses and contact.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.registration.AmcRegistration;

public class StoreAmcRegistrationOperation extends DatabaseStorageOperation<AmcRegistration>
{

	public StoreAmcRegistrationOperation(AmcRegistration amcRegistration)
	{
		super();
		
		setBean(amcRegistration);
		assignHandlerId(AmcRegistrationHandler.class);
	}

}
