/*
 * Decorates a ContactStatuses entity set. Every interface method passes its call unchanged to the
 * wrapped instance. The one addition, getAllForContact, queries the statuses that apply to one
 * contact and caches them per contact.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.odata.pojos.coremodel.ContactStatuses;
import com.cyveria.odata.pojos.coremodel.types.ContactStatus;
import com.cyveria.odata.pojos.coremodel.types.ContactStatusCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;
import com.msopentech.odatajclient.proxy.api.Query;
import com.msopentech.odatajclient.proxy.api.Sort;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class CoreContactStatusesWrapper implements ContactStatuses {
    private final ContactStatuses original;
    /**
     * The map is keyed by the contact id as a string. Nothing in this class removes entries, so
     * the first result for a contact is reused for the life of the wrapper.
     */
    private final Map<String,ContactStatusCollection> queriesContactStatuses = new HashMap<String, ContactStatusCollection>();

    public CoreContactStatusesWrapper(ContactStatuses original){
        this.original = original;
    }

    @Override
    public ContactStatus newContactStatus() {
        return original.newContactStatus();
    }

    @Override
    public ContactStatusCollection newContactStatusCollection() {
        return original.newContactStatusCollection();
    }

    @Override
    public Boolean exists(UUID uuid) throws IllegalArgumentException {
        return original.exists(uuid);
    }

    @Override
    public ContactStatus get(UUID uuid) throws IllegalArgumentException {
        return original.get(uuid);
    }

    @Override
    public <S extends ContactStatus> S get(UUID uuid, Class<S> aClass) throws IllegalArgumentException {
        return original.get(uuid, aClass);
    }

    @Override
    public Long count() {
        return original.count();
    }

    @Override
    public ContactStatusCollection getAll() {
        return original.getAll();
    }

    @Override
    public <S extends ContactStatus, SEC extends AbstractEntityCollection<S>> SEC getAll(Class<SEC> aClass) {
        return original.getAll(aClass);
    }

    @Override
    public void delete(UUID uuid) throws IllegalArgumentException {
        original.delete(uuid);
    }

    @Override
    public <S extends ContactStatus> void delete(Iterable<S> iterable) {
        original.delete(iterable);
    }

    @Override
    public Query<ContactStatus, ContactStatusCollection> createQuery() {
        return original.createQuery();
    }

    @Override
    public <S extends ContactStatus, SEC extends AbstractEntityCollection<S>> Query<S, SEC> createQuery(Class<SEC> aClass) {
        return original.createQuery(aClass);
    }

    @Override
    public Iterator<ContactStatus> iterator() {
        return original.iterator();
    }


    public ContactStatusCollection getAllForContact(final AmcContact contact){
        // The contact must have a non-null id, since it is used both as the cache key and inside
        // the filter.
        final String key = contact.getId().toString();

        ContactStatusCollection result = queriesContactStatuses.get(key);
        // On a miss, the query keeps statuses with no ContactId, which are shared by all contacts,
        // plus those owned by this contact, sorted by Name in ascending order. For example, shared
        // statuses "B" and "D" and contact statuses "A" and "C" come back as A, B, C, D.
        if ( result == null){
            Query query = original.createQuery();
            query.setFilter("ContactId eq null or ContactId eq guid'" + key + "'");
            query.setOrderBy(new Sort("Name", Sort.Direction.ASC));
            result = (ContactStatusCollection) query.getResult();

            // Caching means a second call for the same contact returns this stored collection
            // without querying again, so server changes made afterwards are not seen through this
            // method.
            queriesContactStatuses.put(key, result);
        }

        return result;
    }
}
