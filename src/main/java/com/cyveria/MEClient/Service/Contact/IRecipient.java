/*
 * Common read view over Contact, ContactBean and RecentContact, used by the formatting helpers and
 * the favourites store.
 */
package com.cyveria.MEClient.Service.Contact;

public interface IRecipient {
    /**
     * Values returned by getContactType; Contact's JSON mapping and FavoritesStore compare against
     * these numbers.
     */
    public static final int    CONTACT_PERSON  = 0;
    public static final int    CONTACT_TEAM    = 1;
    public static final int    CONTACT_ONCALL  = 2;
    public static final int    MAX_FAVORITES   = 25;

    String getPagerId();

    String getFirstName();

    String getLastName();

    String getDepartment();

    String getGroup();

    String getPublisherId();

    int getContactType();

    String getRoles();

    boolean isPageable();

    String getPictureUrl();

    int secured();

    String getServerContactId();

    boolean isAvailable();

    void setAvailable(boolean available);
}
