/*
 * Keeps a per-site, in-memory cache of favourite recipients backed by RecentContactDatabase,
 * reached through a lazily created singleton. getFavorites loads a site's list from the database
 * on first use. addToFavorites and reloadFavoritesForSite evict that entry so the next read
 * reloads it. isFavorite compares pager ids against the cached list.
 */
package com.cyveria.MEClient.Service.Contact;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesStore {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static FavoritesStore instance;

    public static FavoritesStore getInstance() {
        if (instance == null) {
            synchronized (FavoritesStore.class) {
                if (instance == null) {
                    instance = new FavoritesStore();
                }
            }
        }
        return instance;
    }

    private HashMap<String, ArrayList<IRecipient>> favorites;

    private FavoritesStore() {
        favorites = new HashMap<>(1);
    }

    public ArrayList<IRecipient> getFavorites(String site) {
        // For a site with no entry, the list is loaded from the database and cached under the site
        // key, so later calls skip the database.
        ArrayList<IRecipient> siteFavorites = favorites.get(site);

        if (siteFavorites == null) {
            siteFavorites = RecentContactDatabase.getFavorites(site);
            favorites.put(site, siteFavorites);
        }

        return siteFavorites;
    }

    public void reloadFavoritesForSite(String site) {
        if (this.favorites.containsKey(site)) {
            this.favorites.remove(site);
        }
        this.getFavorites(site);
    }

    public void addToFavorites(IRecipient adding, String site, boolean isAdded) {
        // On-call entries are never stored. For other entries the database is updated and the
        // site's cached list is dropped, so the change shows on the next read.
        if (adding.getContactType() != IRecipient.CONTACT_ONCALL) {
            RecentContactDatabase.insertOrUpdateContact(adding, site, isAdded);
            this.favorites.remove(site);
        }
    }

    // Check to see if a contact is one of the favorites
    public boolean isFavorite(String pagerId, String site) {
        // A null or empty pager id is never a favourite. Otherwise the check may load the site's
        // list from the database.
        if (TextUtils.isEmpty(pagerId)) {
            return false;
        }
        ArrayList<IRecipient> myFaves = this.getFavorites(site);
        for (IRecipient recipient : myFaves) {
            if (pagerId.equals(recipient.getPagerId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the singleton; the next getInstance builds a new one with an empty cache.
     */
    public static void resetInstance() {
        if (instance != null) {
            synchronized (FavoritesStore.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }
}
