/*
 * Routes a registration to AmcContactStatusesHandler's store branch, which writes all its statuses
 * in one batch, each stamped with the registration id.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.registration.AmcRegistration;

public class StoreAmcContactStatusesOperation extends DatabaseStorageOperation<AmcRegistration> {

    public StoreAmcContactStatusesOperation(AmcRegistration registration){
        super();
        assignHandlerId(AmcContactStatusesHandler.class);
        setBean(registration);
    }
}
