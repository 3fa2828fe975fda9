/*
 * Reads the sites where a user is registered. It runs a registration query through the storage
 * gateway and maps each RepoSite to a domain Site. Data source failures are rethrown as
 * SiteProviderException, with the original as the cause.
 */
package com.cyveria.MEClient.repositories.profile.implementations;

import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.domain.common.entities.Site;
import com.cyveria.MEClient.domain.common.exceptions.SiteProviderException;
import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;
import com.cyveria.MEClient.repositories.common.entities.RepoSite;
import com.cyveria.MEClient.repositories.common.query.SiteRegistrationQuery;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import java.util.ArrayList;
import java.util.List;

public class SiteProvider implements ISiteProvider
{
    private IDataSource dataSource;

    public SiteProvider(IDataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    @Override
    public List<Site> getPhysicalUserRegistrationSite(long physicalUserID, String siteID) throws SiteProviderException
    {
        List<RepoSite> repoSites;
        try
        {
            // Selects the site registrations for this user and site ID.
            repoSites = dataSource.query(new SiteRegistrationQuery(physicalUserID, siteID));
        }
        catch (DataSourceException e)
        {
            throw new SiteProviderException("Underlying exception occurred", e);
        }

        return convertSites(repoSites);
    }

    /**
     * Map RepoSites to generic Sites
     */
    private List<Site> convertSites(List<RepoSite> repoSites)
    {
        // The output keeps the query's order. A null list would fail in the loop, while an empty
        // list gives an empty result.
        List<Site> sites = new ArrayList<Site>();

        for (RepoSite repoSite : repoSites)
        {
            sites.add(convertSite(repoSite));
        }

        return sites;
    }

    /**
     * Map RepoSite to generic Site
     */
    private Site convertSite(RepoSite site)
    {
        // The mapping itself is done by RepoSite.convert.
        return site.convert();
    }
}
