package com.cyveria.MEClient.domain.profile.gateways;

import com.cyveria.MEClient.domain.common.entities.Site;
import com.cyveria.MEClient.domain.common.exceptions.SiteProviderException;

import java.util.List;

/**
 * Callers use only the first site in the list and treat an empty list as not found.
 */
public interface ISiteProvider {

    /**
     * Fetches the current site for the provided physical user and registration.
     * @param puID the physical user id
     * @param registrationID the registration id
     * @return the found sites.
     */
    List<Site> getPhysicalUserRegistrationSite(long puID, String registrationID) throws SiteProviderException;
}
