/*
 * Routes a registration to AmcContactHandler's load branch, which may replace the bean with a
 * registration decoded from the stored contact row.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.v40.registration.AmcRegistration;

public class LoadAmcContactOperation extends DatabaseStorageOperation<AmcRegistration> {

    public LoadAmcContactOperation(AmcRegistration registration) {
        super();
        assignHandlerId(AmcContactHandler.class);
        setBean(registration);
    }
}
