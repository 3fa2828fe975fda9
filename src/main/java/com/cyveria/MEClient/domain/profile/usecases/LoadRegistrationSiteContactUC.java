/*
 * Asks the site provider for the sites of a physical user and registration and returns the first
 * one. An empty list raises a not-found exception, and provider errors propagate unchanged.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.entities.Site;
import com.cyveria.MEClient.domain.common.exceptions.RegistrationSiteNotFoundException;
import com.cyveria.MEClient.domain.common.exceptions.SiteProviderException;
import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;

import java.util.List;

/**
 * Loads the site contact which represents the current site of the provided registration contact.
 */
public class LoadRegistrationSiteContactUC extends UseCase<Site> {

    private final long puID;
    private final String registrationID;
    private ISiteProvider siteProvider;

    public LoadRegistrationSiteContactUC(long puID, String registrationID, ISiteProvider siteProvider) {
        this.puID = puID;
        this.registrationID = registrationID;
        this.siteProvider = siteProvider;
    }

    @Override
    public Site call() throws RegistrationSiteNotFoundException, SiteProviderException {
        List<Site> sites= siteProvider.getPhysicalUserRegistrationSite(puID, registrationID);

        // Unlike the contact use cases, several sites are not an error: any extra entries are
        // ignored and the first in provider order is returned.
        if(sites.isEmpty()) {
            throw new RegistrationSiteNotFoundException(puID, registrationID);
        }

        return sites.get(0);
    }
}
