package com.cyveria.MEClient.Service.Contact;

import android.content.Context;
import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.v40.registration.chatstatusupdate.GetContactStatusOperation;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.MEClient.v40.utilities.mapper.IRecipientToContactModelMapper;

import java.util.List;

/**
 * Executes a throttled GetContactStatusOperation for a set of favorite contacts and compares the
 * responded list with the input favorite list. If any contact field differs, the contact is stored
 * and isUpdated() reports that favorites must be refreshed in the view.
 */
public class UpdateFavoritesOperation extends GetContactStatusOperation {

    private final String siteID;
    private final List<IRecipient> favorites;
    private boolean isUpdated;

    /**
     * The contacts are converted for the status request, and the original list is kept to compare
     * with the response. Requests are throttled to the site's status interval.
     */
    public UpdateFavoritesOperation(final Context context, final List<IRecipient> contacts, final String siteID) {
        super(context, IRecipientToContactModelMapper.convertIRecipientsToContactModels(contacts), siteID);
        this.favorites = contacts;
        this.siteID = siteID;

        setThrottleMinDelay(getMinRefreshInterval());
        setThrottled(true);
    }

    @Override
    public void onOperationSuccess() {
        // Each result matches the first favorite with the same contact type and an equal non-empty
        // pager id or server contact id. The search stops there whether or not data changed.
        List<IRecipient> results = (List<IRecipient>) (List) getResult();
        for (IRecipient contact : results) {
            for (IRecipient favorite : favorites) {
                boolean isSamePagerId = !TextUtils.isEmpty(contact.getPagerId()) && contact.getPagerId().equals(favorite.getPagerId());
                boolean isSameServerContactId = !TextUtils.isEmpty(contact.getServerContactId()) && contact.getServerContactId().equals(favorite.getServerContactId());
                boolean isIdentifierMatch = (isSamePagerId || isSameServerContactId);
                boolean isSameContactType = favorite.getContactType() == contact.getContactType();
                if (isIdentifierMatch && isSameContactType) {
                    if (isContactDataUpdated(contact, favorite)) {
                        // false keeps lastUsed, so a status refresh does not reorder the recents.
                        RecentContactDatabase.insertOrUpdateContact(contact, siteID, false);
                        isUpdated = true;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Check if the contact received is updated.
     */
    private boolean isContactDataUpdated(IRecipient contact, IRecipient favorite) {
        // Any single differing field counts. The picture counts as changed only when the stored one
        // matches neither its converted asset form nor the raw URL. TextUtils.equals treats two
        // nulls as equal.
        return !TextUtils.equals(contact.getServerContactId(), favorite.getServerContactId())
                || !TextUtils.equals(contact.getPagerId(), favorite.getPagerId())
                || !TextUtils.equals(contact.getRoles(), favorite.getRoles())
                || !TextUtils.equals(contact.getPublisherId(), favorite.getPublisherId())
                || !TextUtils.equals(contact.getFirstName(), favorite.getFirstName())
                || !TextUtils.equals(contact.getLastName(), favorite.getLastName())
                || !(TextUtils.equals(Utilities.uuidToString(Utilities.getAssetIDFromPictureURL(contact.getPictureUrl())), favorite.getPictureUrl())
                        || TextUtils.equals(contact.getPictureUrl(), favorite.getPictureUrl()))
                || !TextUtils.equals(contact.getDepartment(), favorite.getDepartment())
                || !TextUtils.equals(contact.getGroup(), favorite.getGroup())
                || contact.isPageable() != favorite.isPageable()
                || contact.secured() != favorite.secured();
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Only ever set to true, so it stays true once any contact was stored.
     */
    public boolean isUpdated() {
        return isUpdated;
    }

    /**
     * Default 30 seconds gives 30000 ms.
     */
    protected long getMinRefreshInterval() {
        long interval = PreferenceManager.getInstance().getInteger(siteID, "Device.GetStatusInterval", 30);
        // seconds to milliseconds; non-positive values are returned unchanged
        return (interval > 0) ? (interval * 1000) : interval;
    }
}
