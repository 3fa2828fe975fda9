/*
 * Fetches the server's current state for a list of favorite contacts and stores local copies of
 * any that have changed. doExecute queries the contacts whose ids match the favorites' server
 * contact ids, using the inner ContactStatusFilter and expanding ContactStatus. It then pairs each
 * returned contact with its favorite by id. When the picture URL, a name or the pageable flag
 * differs, it saves a rebuilt recipient to RecentContactDatabase and sets the flag read by
 * didUpdatePictures. The list passed in is returned as it is; the rebuilt recipients are saved but
 * not put back into it.
 */
package com.cyveria.MEClient.v40.registration.favoritesstatus;

import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.RecentContact;
import com.cyveria.MEClient.Service.Contact.RecentContactDatabase;
import com.cyveria.MEClient.v40.registration.odata.RegistrationInstruction;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.ContactCollection;
import com.msopentech.odatajclient.engine.uri.filter.ODataFilter;
import com.msopentech.odatajclient.proxy.api.Query;

import java.util.List;
import java.util.UUID;

/**
 * An instruction for fetching the current statuses for the favorite contacts.
 */
public class GetFavoritesStatusesInstructions extends RegistrationInstruction<List<IRecipient>> {
    /**
     * Both doExecute and ContactStatusFilter read this list, so the query and the comparison
     * always work on the same favorites.
     */
    private List<IRecipient> favorites;
    /**
     * Starts false. It is never reset, so once set it stays true for the rest of this instance's
     * life.
     */
    private boolean picturesUpdated;

    public GetFavoritesStatusesInstructions(List<IRecipient> favoritesList) {
        favorites = favoritesList;
    }

    @Override
    public List<IRecipient> doExecute() {
        // With no favorites no query is made and the list comes back unchanged.
        if (!favorites.isEmpty()) {
            Query<Contact, ContactCollection> query = getCore().getContacts().createQuery();
            query.setFilter(new ContactStatusFilter());
            query.setExpand("ContactStatus");

            ContactCollection result = query.getResult();
            String siteId = getRegistration().getRegUser().getRegTenant().getAmcSiteId();

            // Checks every returned contact against every favorite, so the work grows with
            // contacts times favorites.
            for (Contact contact : result) {
                for (IRecipient favorite : favorites) {
                    // Matches by comparing the server contact id as text with the favorite's
                    // stored server contact id.
                    if (TextUtils.equals(contact.getId().toString(),
                            favorite.getServerContactId())) {
                        // A null asset id means the server has no picture; the URL is then null
                        // and is compared with the local picture below.
                        UUID assetId = contact.getProfilePictureAssetId();
                        String pictureUrl;

                        if (assetId != null) {
                            PreferenceManager pm = PreferenceManager.getInstance();
                            // Builds the picture URL from the site's stored core URL plus an
                            // Assets(guid'<id>')/$value path.
                            String absoluteUrl = pm.getString(
                                    siteId, "cyveria.core.url", null);
                            pictureUrl = Utilities.appendUrl(absoluteUrl,
                                    "Assets(guid'" + assetId.toString() + "')/$value");
                        } else {
                            pictureUrl = null;
                        }

                        // if the server has no picture but one is stored locally
                        if ((pictureUrl == null && !TextUtils.isEmpty(favorite.getPictureUrl()))
                                // or if the URL don't match
                                || (pictureUrl != null && !TextUtils.equals(favorite.getPictureUrl(), pictureUrl))
                                // or if the first names don't match
                                || !TextUtils.equals(favorite.getFirstName(), contact.getFirstName())
                                // or if the last names don't match
                                || !TextUtils.equals(favorite.getLastName(), contact.getLastName())
                                // or if their is-pageable flags doesn't match
                                || (favorite.isAvailable() != contact.getContactStatus().getIsPageable())) {

                            // Any one difference is enough, and a change in names or the pageable
                            // flag also sets picturesUpdated. A null server URL counts as a change
                            // only when the local picture is non-empty.
                            IRecipient newFavorite = changeFavoriteContactPicture(favorite, pictureUrl,
                                    contact.getFirstName(), contact.getLastName(), contact.getContactStatus().getIsPageable());

                            // Saved under the current site's id; the entry in favorites itself
                            // still holds the old recipient.
                            RecentContactDatabase.insertOrUpdateContact(newFavorite, siteId,
                                    false);
                            picturesUpdated = true;
                        }

                        // Stops at the first favorite with this id, so a duplicate id later in the
                        // list is never compared.
                        break;
                    }
                }
            }
        }

        return favorites;
    }

    /**
     * Copies the favorite's other fields and takes the picture, names and pageable flag from the
     * server, with -1L passed as the first argument.
     */
    private IRecipient changeFavoriteContactPicture(IRecipient contact, String newPictureUrl, String firstName, String lastName, boolean isPageable) {
        return new RecentContact(-1L, contact.getPagerId(), firstName, lastName,
                contact.getDepartment(), contact.getGroup(), contact.getPublisherId(),
                contact.getContactType(), contact.getRoles(), newPictureUrl,
                contact.getServerContactId(), contact.secured(),
                isPageable);
    }

    public boolean didUpdatePictures() {
        return picturesUpdated;
    }

    /**
     * Builds the OData filter string from the favorites, reading them when build is called.
     */
    private class ContactStatusFilter implements ODataFilter {
        @Override
        public String build() {
            StringBuilder filterStringBuilder = new StringBuilder();

            for (IRecipient favorite : favorites) {
                if (!TextUtils.isEmpty(favorite.getServerContactId())) {
                    // Adds the separator only between terms, so two ids a and b give "Id eq
                    // guid'a' or Id eq guid'b'". Favorites with an empty server id are skipped.
                    if (filterStringBuilder.length() > 0) {
                        filterStringBuilder.append(" or ");
                    }

                    filterStringBuilder.append("Id eq guid'");
                    filterStringBuilder.append(favorite.getServerContactId().toString());
                    filterStringBuilder.append("'");
                }
            }

            String filterString = filterStringBuilder.toString();
            AmcLogger.i("GetFavoritesODataFilter: " + filterString);
            return filterString;
        }
    }
}
