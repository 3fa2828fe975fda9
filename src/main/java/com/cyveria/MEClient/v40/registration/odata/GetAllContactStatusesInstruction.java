/*
 * Builds the registration's table of contact statuses for one contact. It uses the contact set by
 * the caller, or else the registered user's contact, and fetches the statuses that have no
 * ContactId or belong to that contact. Each status becomes an AmcContactStatus carrying the
 * tenant's site id and its position in the result. The registration's shared AmcContactStatuses
 * object is handed a map of these, keyed by id string, and returned. With no contact it returns
 * null and leaves the shared table as it was.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.network.odata.ODataUtilities;
import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.MEClient.v40.registration.AmcContactStatuses;
import com.cyveria.odata.pojos.coremodel.ContactStatuses;
import com.cyveria.odata.pojos.coremodel.types.ContactStatus;
import com.cyveria.odata.pojos.coremodel.types.ContactStatusCollection;
import com.msopentech.odatajclient.proxy.api.Query;
import com.msopentech.odatajclient.proxy.api.Sort;

import java.util.ArrayList;
import java.util.HashMap;

class GetAllContactStatusesInstruction extends
        RegistrationInstruction<AmcContactStatuses> {
    /**
     * Optional contact set by the caller; when null, doExecute takes the registered user's contact
     * and keeps it here for later runs.
     */
    private AmcContact amcContact;

    @Override
    public AmcContactStatuses doExecute() {
        if (amcContact == null) {
            amcContact = getRegistration().getUser() != null ? getRegistration()
                    .getUser().getContact() : null;
        }
        if (amcContact != null) {// continue only if Contact has been set/found

            ContactStatusCollection statuses = getAllStatuses(amcContact);
            AmcContactStatuses amcContactStatuses = getRegistration()
                    .getAllStatuses();
            ArrayList<AmcContactStatus> amcStatuses = new ArrayList<AmcContactStatus>(
                    statuses.size());
            // Index records the order of the result, which the query sorts by Name ascending;
            // statuses named A, B and C get indexes 0, 1 and 2.
            int index = 0;
            for (final ContactStatus status : statuses) {
                AmcContactStatus amcStatus = new AmcContactStatus();
                amcStatus.setDescription(status.getDescription());
                amcStatus.setName(ODataUtilities.getODataPropertyValue(status,
                        "Name"));
                amcStatus.setId(status.getId());
                amcStatus.setPageable(status.getIsPageable());
                amcStatus.setDefault(status.getIsDefault());
                amcStatus.setSiteId(getRegistration().getRegUser()
                        .getRegTenant().getAmcSiteId());
                amcStatus.setIndex(index++);
                amcStatuses.add(amcStatus);
            }
            // Keyed by the id's string form, so two statuses with the same id leave only the later
            // one in the map.
            HashMap<String, AmcContactStatus> statusMap = new HashMap<String, AmcContactStatus>(
                    amcStatuses.size());
            for (AmcContactStatus status : amcStatuses) {
                statusMap.put(status.getId().toString(), status);
            }
            // The registration's own AmcContactStatuses instance is given the map and then
            // returned, so the caller and the registration hold the same object.
            amcContactStatuses.replaceAll(statusMap);
            return amcContactStatuses;
        }
        return null;
    }

    public AmcContact getAmcContact() {
        return amcContact;
    }

    public void setAmcContact(AmcContact amcContact) {
        this.amcContact = amcContact;
    }

    private ContactStatusCollection getAllStatuses(AmcContact amcContact) {

        final ContactStatuses contactStatuses = getCore().getContactStatuses();
        // A CoreContactStatusesWrapper answers the per-contact lookup itself, so no OData query is
        // built in that case.
        if (contactStatuses instanceof CoreContactStatusesWrapper) {
            return ((CoreContactStatusesWrapper) contactStatuses)
                    .getAllForContact(amcContact);
        }

        final Query query = contactStatuses.createQuery();
        // Keeps statuses with no owning contact plus those owned by this contact, with the contact
        // id written as an OData guid literal.
        query.setFilter("ContactId eq null or ContactId eq guid'"
                + amcContact.getId().toString() + "'");
        query.setOrderBy(new Sort("Name", Sort.Direction.ASC));

        return (ContactStatusCollection) query.getResult();
    }
}
