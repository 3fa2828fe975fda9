/*
 * Carries AmcRegistrationData to AmcRegistrationDataHandler's store branch. The no-argument
 * constructor lets the bean be set after construction, and onOperationSuccess is overridden to do
 * nothing.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.registration.AmcRegistrationData;

public class StoreAmcRegistrationDataOperation extends DatabaseStorageOperation<AmcRegistrationData> {

    public StoreAmcRegistrationDataOperation(AmcRegistrationData registrationData) {
		// Delegates so the handler id is assigned before the bean is set.
		this();
        setBean(registrationData);
    }

    public StoreAmcRegistrationDataOperation()
    {
        super();
        assignHandlerId(AmcRegistrationDataHandler.class);
    }

	@Override
	public void onOperationSuccess()
	{

	}
}
