package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import com.cyveria.MEClient.Registration.Site;

/**
 * Same getCurrentSite as IRecipientsFavoritesSiteProvider, without the recipients.
 */
public interface ISiteProvider {
    /**
     * Should be used to retrieve the site selected at
     * the Activity Level
     *
     * @return the currently selected Site
     */
    Site getCurrentSite();
}
