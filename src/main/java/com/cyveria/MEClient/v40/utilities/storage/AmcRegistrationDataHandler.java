/*
 * Saves or loads all registrations of a physical user as Site rows. On store, each registration
 * first has its statuses and contact stored synchronously, may inherit a session token from the
 * previously stored sites, and is converted to a Site. All sites are then written in one
 * updateSiteCollection call. On load, the user's sites are converted to registrations and added to
 * a new AmcRegistrationData, and each one then has its statuses and contact loaded. The data
 * object becomes the bean even when no sites exist.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterSiteToAmcRegistration;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Collection;
import java.util.Vector;

public class AmcRegistrationDataHandler extends StorageHandler<DatabaseStorageOperation<AmcRegistrationData>> {

    private static final String TAG = "AmcRegistrationDataHandler";
    private final Logger logger = LoggerFactory.getInstance("AmcRegistrationDataHandler");

    @Override
    protected void executeOperation(DatabaseStorageOperation<AmcRegistrationData> operation) {
        Interpreter<Site, AmcRegistration> interpreter = new InterpreterSiteToAmcRegistration();
        if (operation instanceof StoreAmcRegistrationDataOperation) {
            AmcRegistrationData registrationData = operation.getBean();
            if (registrationData != null) {
                // Sized to the registration count and filled in iteration order through i, so
                // every slot is set once the loop ends.
                Site[] sites = new Site[registrationData.getRegistrations().size()];
                int i = 0;
                // Read once, before any write in this loop, so the token copy sees the rows as
                // they were before this store.
                Vector<Site> oldSites = SiteDatabase.getInstance().readRawSites();
                for (AmcRegistration amcRegistration : registrationData.getRegistrations()) {
                    // Statuses, then contact, run inline on this thread before the Site
                    // conversion.
                    executeSyncOperation(new StoreAmcContactStatusesOperation(amcRegistration));
                    executeSyncOperation(new StoreAmcContactOperation(amcRegistration));
                    // Must run before decode so that the copied token is carried into the Site
                    // built from this registration.
                    copySessionTokenIfNeeded(oldSites, amcRegistration);
                    sites[i++] = interpreter.decode(amcRegistration);
                }
                SiteDatabase.getInstance().updateSiteCollection(sites);
            }
        } else if (operation instanceof LoadAmcRegistrationsOperation) {
            PhysicalUser physicalUser = ((LoadAmcRegistrationsOperation) operation).getPhysicalUser();
            AmcRegistrationData registrationData = new AmcRegistrationData();
            Collection<Site> sites = SiteDatabase.getInstance().getSitesByPhysicalUserId(physicalUser.getPUid());
            // A null collection leaves the registration data empty, and it is still set as the
            // bean.
            if (sites != null) {
                for (Site site : sites) {
                    AmcRegistration amcRegistration = interpreter.encode(site);
                    registrationData.addRegistration(amcRegistration);
                    // The registration is added to the data first, and then its statuses are
                    // merged into it by the nested load.
                    executeSyncOperation(new LoadAmcContactStatusesOperation(amcRegistration));
                    executeSyncOperation(new LoadAmcContactOperation(amcRegistration));
                }
            }
            operation.setBean(registrationData);
        }
        onOperationCompleted(operation);
    }

    /**
     * Copies only for non-viral registrations, and only when the old list is non-empty and its
     * first row has a null or empty registration id; only that first row is checked. Every old
     * site whose site id equals the tenant's AMC site id then supplies its token, so with several
     * matches the last one wins.
     */
    private void copySessionTokenIfNeeded(Vector<Site> oldSites, AmcRegistration amcRegistration) {
        // For non-viral registrations, carry over the session token from old site records without a registration id.
        if (oldSites != null && !amcRegistration.isViral() && oldSites.size() > 0 &&
                (oldSites.get(0).getRegistrationId() == null || oldSites.get(0).getRegistrationId().length() == 0)) {
            for (Site oldSite : oldSites) {
                if (oldSite.getSiteId().equals(amcRegistration.getRegUser().getRegTenant().getAmcSiteId())) {
                    String sessionToken = oldSite.getSessionToken();
                    logger.info("old session token found");
                    // Copy session token from old database.
                    amcRegistration.setSessionToken(sessionToken);
                }
            }
        }
    }

    /**
     * Runs the nested operation on the calling thread and skips attaching the class-wide lock, so
     * it completes before the caller moves on.
     */
    private void executeSyncOperation(DatabaseStorageOperation operation) {
        operation.setAsynchronous(false);
        operation.setDisableLock(true);
        operation.execute();
    }
}
