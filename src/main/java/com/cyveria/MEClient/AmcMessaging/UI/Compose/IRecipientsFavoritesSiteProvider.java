package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Service.Contact.IRecipient;

import java.util.Vector;

/**
 * Declares the same getRecipientsList as IRecipientsProvider but does not extend it.
 */
public interface IRecipientsFavoritesSiteProvider {

    /**
     * Will Return the list of recent, favorite, search results
     */
    Vector<IRecipient> getRecipientsList();

    /**
     * Will Return the current selected Site
     */
    Site getCurrentSite();

}
