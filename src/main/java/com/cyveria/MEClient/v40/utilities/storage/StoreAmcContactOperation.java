/*
 * Routes a registration to AmcContactHandler's store branch. That branch writes the contact row,
 * or clears the registration id of an existing row when the registration has no contact.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.registration.AmcRegistration;

public class StoreAmcContactOperation extends DatabaseStorageOperation<AmcRegistration> {

    public StoreAmcContactOperation(AmcRegistration registration) {
        super();
        assignHandlerId(AmcContactHandler.class);
        setBean(registration);
    }
}
