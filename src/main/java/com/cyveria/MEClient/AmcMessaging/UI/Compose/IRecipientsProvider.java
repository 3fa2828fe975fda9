package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import com.cyveria.MEClient.Service.Contact.IRecipient;

import java.util.Vector;

/**
 * Unrelated to IRecipientsFavoritesSiteProvider even though it shares that method.
 */
public interface IRecipientsProvider {
    /**
     * Will Return the list of recent, favorite, search results
     */
    Vector<IRecipient> getRecipientsList();
}
