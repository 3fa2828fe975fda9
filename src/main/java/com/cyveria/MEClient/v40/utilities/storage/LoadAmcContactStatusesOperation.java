/*
 * Routes a registration to AmcContactStatusesHandler's load branch, which merges the stored
 * statuses into this same registration object.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.registration.AmcRegistration;

public class LoadAmcContactStatusesOperation extends DatabaseStorageOperation<AmcRegistration> {

    public LoadAmcContactStatusesOperation(AmcRegistration registration) {
        setBean(registration);
        assignHandlerId(AmcContactStatusesHandler.class);
    }
}
