/*
 * Base for site lookups: subclasses supply the storage-specific finders, while this class merges
 * state from known sites into incoming ones and matches sites by URL. updateSiteCollection and
 * update copy each known site's session token onto the incoming site with the same id, unless
 * setClearSessionFlag was called first. updateSiteCollection also carries over the download-config
 * flag and resets the clear flag after its pass.
 */
package com.cyveria.MEClient.Registration;

import com.cyveria.MEClient.util.StringUtilities;

import java.util.Vector;

public abstract class AbstractSiteProvider {

    /**
     * A one-shot flag: setClearSessionFlag sets it, and only updateSiteCollection resets it.
     */
    private boolean clearSession = false;

	public abstract Site findSiteById(String siteID);
	public abstract Vector getAllSites();
	public abstract Vector readRawSites();
	public abstract Site findSiteByUrls(String url, String url2);

	/**
	 * Updates the sites in the collection with feature info from those passed.
	 * @param sites
	 */
	public synchronized void updateSiteCollection(Site[] sites)
	{

		// Sites with no stored counterpart are left as they came in.
		for( int i = 0; i < sites.length; i++ )
		{

			Site site = sites[i];

			Site oldSite = findSiteById( site.getSiteId() );

			if( oldSite != null)
			{
				// only if an existing site was found
				site.setDownloadConfigCompleted( oldSite.getDownloadConfigCompleted() );

				// Check if session shld be cleared.
                if(!clearSession)
                {
                    site.setSessionToken( oldSite.getSessionToken() );
                }
			}
		}

        clearSession = false;
	}

    public void setClearSessionFlag()
    {
        clearSession = true;
    }

	/**
	 * Updates the site with some data got from the old site in collection
	 * @param site
	 */
	public void update(Site site)
	{
		Site oldSite;

		// Check if session should be cleared.
		if( !clearSession )
		{
			oldSite = findSiteById( site.getSiteId() );

			if( oldSite != null )
			{
				site.setSessionToken( oldSite.getSessionToken() );
			}
		}
	}

    /**
     * Strips one trailing slash from every URL, then returns the first site, in array order, where
     * either given URL contains either of the site's URLs, ignoring case. For example, "Foo/Bar/"
     * matches a site URL "bar/", because "foo/bar" contains "bar". Null or empty URLs never match,
     * and null is returned when no site matches.
     */
    protected static Site matchSiteByUrls (String uri1, String uri2, Site[] sites) {
        uri1 = getUrlWithOutSlash(uri1);
        uri2 = getUrlWithOutSlash(uri2);

        for (Site site : sites) {
            String uri1Site = site.getUrls().getUrl1();
            String uri2Site = site.getUrls().getUrl2();
            uri1Site = getUrlWithOutSlash(uri1Site);
            uri2Site = getUrlWithOutSlash(uri2Site);

            if (isUrlContainingAnyOfSiteUrlsCaseInsensitive(uri1, uri1Site, uri2Site)
                    || isUrlContainingAnyOfSiteUrlsCaseInsensitive(uri2, uri1Site, uri2Site)) {
                return site;
            }
        }
        return null;
    }
    
    private static boolean isUrlContainingAnyOfSiteUrlsCaseInsensitive(String phoneUrl, String serverUrl1, String serverUrl2ac) {
        return StringUtilities.isStringNotNullOrEmpty(phoneUrl) && ( 
               (StringUtilities.isStringNotNullOrEmpty(serverUrl1) && phoneUrl.toLowerCase().contains(serverUrl1.toLowerCase())) ||
               (StringUtilities.isStringNotNullOrEmpty(serverUrl2ac) && phoneUrl.toLowerCase().contains(serverUrl2ac.toLowerCase())) );
    }

    private static String getUrlWithOutSlash(String uri) {
        if(StringUtilities.isStringNotNullOrEmpty(uri) && uri.endsWith("/")) {
            uri = uri.substring(0, uri.length() - 1);
        }
        return uri;
    }

    /**
     * Returns site features
     */
    public SiteFeatures findFeaturesById(String siteId) {
        Site site = findSiteById(siteId);

        if(site == null)
        {
            // Unknown ids get default features instead of null.
            return SiteFeatures.createDefaultFeatures();
        }

        return site.getFeatures();
    }

}
