/*
 * Sets up a throttled registration update that runs GetFavoritesStatusesInstructions for one site.
 * The constructor finds the site's registration on the current physical user, attaches the
 * instruction and sets the throttle delay from a site preference. The class is abstract, and its
 * success and failure hooks do nothing.
 */
package com.cyveria.MEClient.v40.registration.favoritesstatus;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.v40.registration.odata.RegistrationUpdateOperation;

import java.util.List;

/**
 * An operation for fetching the current statuses for the favorite contacts.
 */
public abstract class GetFavoritesStatusesOperation extends RegistrationUpdateOperation<List<IRecipient>> {
    public GetFavoritesStatusesOperation(List<IRecipient> favorites, String siteId) {
        setRegistration(PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId));
        setInstruction(new GetFavoritesStatusesInstructions(favorites));

        // Must follow setRegistration, because getMinRefreshInterval reads the site id from the
        // registration.
        setThrottleMinDelay(getMinRefreshInterval());
        setThrottled(true);
    }

    private long getMinRefreshInterval() {
        PreferenceManager pm = PreferenceManager.getInstance();
        String siteId = getRegistration().getRegUser().getRegTenant().getAmcSiteId();
        // Reads the site's Device.GetStatusInterval setting, with 30 seconds as the default.
        long refreshIntervalSeconds = pm.getInteger(siteId, "Device.GetStatusInterval", 30);

        // Converts positive seconds to milliseconds: 30 becomes 30000. Zero or negative values
        // pass through unchanged.
        return refreshIntervalSeconds > 0 ? refreshIntervalSeconds * 1000 : refreshIntervalSeconds;
    }

    @Override
    public void onOperationSuccess() {

    }

    @Override
    public void onOperationFailed() {

    }

    public boolean didUpdatePictures() {
        // This cast relies on the instruction set in the constructor.
        return ((GetFavoritesStatusesInstructions) getInstruction()).didUpdatePictures();
    }
}
