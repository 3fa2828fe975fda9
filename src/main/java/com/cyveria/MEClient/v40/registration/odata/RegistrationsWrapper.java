/*
 * Wraps a Registrations entity set and memoizes two server reads: the count and the full sorted
 * collection. Each is fetched on first use and then returned unchanged. Every other method,
 * including deletes and queries, passes straight to the wrapped set. Deleting through this wrapper
 * therefore does not refresh count or getAll; a new wrapper is needed to see fresh values.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.registrationmodel.Registrations;
import com.cyveria.odata.pojos.registrationmodel.types.Registration;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;
import com.msopentech.odatajclient.proxy.api.Query;
import com.msopentech.odatajclient.proxy.api.Sort;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Wrapper for the registrations odata entity
 *
 */
public class RegistrationsWrapper implements Registrations
{

    private final Registrations original;
    /**
     * Null until getAll first runs, and never reset afterward.
     */
    private RegistrationCollection allServerRegistrations;
    /**
     * Null means not yet fetched; once set, later calls make no further count request.
     */
    private Long countCache = null;

    public RegistrationsWrapper(Registrations original)
    {
        this.original = original;
    }

    @Override
    public Registration newRegistration()
    {
        return original.newRegistration();
    }

    @Override
    public RegistrationCollection newRegistrationCollection()
    {
        return original.newRegistrationCollection();
    }

    @Override
    public Boolean exists(UUID key) throws IllegalArgumentException
    {
        return original.exists(key);
    }

    @Override
    public Registration get(UUID key) throws IllegalArgumentException
    {
        return original.get(key);
    }

    @Override
    public <S extends Registration> S get(UUID key, Class<S> reference) throws IllegalArgumentException
    {
        return original.get(key, reference);
    }

    @Override
    public Long count()
    {
        // If the wrapped count returns null, nothing is cached and the next call asks the server
        // again. The same holds for a null result in getAll.
        if (countCache == null)
        {
            countCache = original.count();
        }

        return countCache;
    }

    @Override
    public RegistrationCollection getAll()
    {
        if (allServerRegistrations == null)
        {
            // Oldest registrations come first, since the sort is on "Created" in ascending order.
            Sort sort = new Sort("Created", Sort.Direction.ASC);

            // Expands the user's mobile site and tenant, the devices, and the account in the same
            // query, so callers can follow those links without extra requests.
            allServerRegistrations = original.createQuery().setOrderBy(sort)
                    .setExpand("RegistrationUser/MobileSite/MobileTenant,RegistrationDevices/Device,Account")
                    .getResult();
        }
        return allServerRegistrations;
    }

    @Override
    public <S extends Registration, SEC extends AbstractEntityCollection<S>> SEC getAll(Class<SEC> reference)
    {
        // This typed overload is not cached and queries the server on every call.
        return original.getAll(reference);
    }

    @Override
    public void delete(UUID key) throws IllegalArgumentException
    {
        original.delete(key);
    }

    @Override
    public <S extends Registration> void delete(Iterable<S> entities)
    {
        original.delete(entities);
    }

    @Override
    public Query<Registration, RegistrationCollection> createQuery()
    {
        return original.createQuery();
    }

    @Override
    public <S extends Registration, SEC extends AbstractEntityCollection<S>> Query<S, SEC> createQuery(Class<SEC> reference)
    {
        return original.createQuery(reference);
    }

    @Override
    public Iterator<Registration> iterator()
    {
        return original.iterator();
    }

    @Override
    public void forEach(Consumer<? super Registration> action)
    {
        original.forEach(action);
    }

    @Override
    public Spliterator<Registration> spliterator()
    {
        return original.spliterator();
    }

}
