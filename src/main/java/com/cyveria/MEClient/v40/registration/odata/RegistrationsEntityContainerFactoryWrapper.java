/*
 * Wraps an EntityContainerFactory so that, while caching is enabled, requests for the
 * RegistrationEntities container return one shared RegistrationEntityWrapper around the real
 * container. Any other container class, or any request with caching off, goes straight to the
 * wrapped factory. dispose drops the cached wrapper together with the factory's own resources.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.msopentech.odatajclient.proxy.api.EntityContainerFactory;

public class RegistrationsEntityContainerFactoryWrapper extends EntityContainerFactoryWrapper
{
    private RegistrationEntityWrapper registrationEntities;

    public RegistrationsEntityContainerFactoryWrapper(EntityContainerFactory original)
    {
        super(original);
    }

    @Override
    public <T> T getEntityContainer(Class<T> reference) throws IllegalStateException, IllegalArgumentException
    {
        // The check compares the exact class, so only RegistrationEntities itself is cached, not
        // subtypes or other containers.
        if (enableCaching && reference == RegistrationEntities.class)
        {
            if (registrationEntities == null)
            {
                T original = super.getEntityContainer(reference);
                // wrap the original so we can cache the results
                registrationEntities = new RegistrationEntityWrapper((RegistrationEntities) original);
            }

            // Returns the same wrapper object on every call until dispose, so results cached
            // inside it are shared by all callers.
            return (T) registrationEntities;
        }
        else
        {
            return super.getEntityContainer(reference);
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Clearing the field means the next cached lookup fetches a new container and builds a new
        // wrapper.
        this.registrationEntities = null;
    }
}
