/*
 * Package-private handler that stores a single registration. It converts the registration to a
 * Site and updates that row, then synchronously stores the registration's contact statuses and its
 * contact. Any other operation type is just completed.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterSiteToAmcRegistration;

 class AmcRegistrationHandler extends StorageHandler<DatabaseStorageOperation<AmcRegistration>> {

    @Override
    protected void executeOperation(DatabaseStorageOperation<AmcRegistration> operation) {

        if (operation instanceof StoreAmcRegistrationOperation) {
            AmcRegistration amcRegistration = operation.getBean();
            InterpreterSiteToAmcRegistration interpreter = new InterpreterSiteToAmcRegistration();
            Site site = interpreter.decode(amcRegistration);

            // Order on this thread: the Site row first, then the statuses, then the contact. Each
            // nested operation finishes before the next starts.
            SiteDatabase.getInstance().update(site);
            StoreAmcContactStatusesOperation storeAmcContactStatusesOperation = new StoreAmcContactStatusesOperation(amcRegistration);
            // Synchronous with the lock disabled, as with every nested storage call in these
            // handlers.
            storeAmcContactStatusesOperation.setAsynchronous(false);
            storeAmcContactStatusesOperation.setDisableLock(true);
            storeAmcContactStatusesOperation.execute();

            StoreAmcContactOperation storeAmcContactOperation = new StoreAmcContactOperation(amcRegistration);
            storeAmcContactOperation.setAsynchronous(false);
            storeAmcContactOperation.setDisableLock(true);
            storeAmcContactOperation.execute();
        }

        onOperationCompleted(operation);
    }
}
