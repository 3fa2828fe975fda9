/*
 * Starts a get-commands request for a site, given either its URL set or a remote URL list string.
 */
package com.cyveria.MEClient.CoreAPI;

import com.cyveria.MEClient.Registration.Site;

public interface IGetServerCommandsHandler {
    public void startGetCommandsRequest(Site.SiteUrls siteUrls, String siteId);

    public void startGetCommandsRequest(String remoteUrlList, String site) throws Exception;
}
