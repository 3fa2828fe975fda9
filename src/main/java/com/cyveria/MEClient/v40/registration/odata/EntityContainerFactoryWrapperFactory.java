/*
 * Hands out one factory wrapper per service root from a static map and chooses the wrapper type
 * from the root on first use. The getFactoryInstance overloads obtain a library factory for a
 * root, with or without an OAuth configurator, and pass it to getFactoryWrapper, which returns the
 * cached wrapper or creates and stores a new one. detachAll disposes and forgets every cached
 * wrapper and then detaches the library's shared context, so the next request builds fresh
 * wrappers.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.oauth.OAuthRequestConfigurator;
import com.msopentech.odatajclient.proxy.api.EntityContainerFactory;

import java.util.HashMap;

public class EntityContainerFactoryWrapperFactory {
    /**
     * Keyed by the exact service root string, so two roots that differ only by a trailing slash
     * get separate wrappers.
     */
    private static final HashMap<String, EntityContainerFactoryWrapper> cachedWrappers = new HashMap<String, EntityContainerFactoryWrapper>();

    public static EntityContainerFactoryWrapper getFactoryInstance(String serviceRoot, OAuthRequestConfigurator configurator) {
        EntityContainerFactory factory = EntityContainerFactory.getInstance(serviceRoot, configurator);
        return getFactoryWrapper(factory);
    }

    public static EntityContainerFactoryWrapper getFactoryInstance(String serviceRoot) {
        EntityContainerFactory factory = EntityContainerFactory.getInstance(serviceRoot);
        return getFactoryWrapper(factory);
    }

    public static EntityContainerFactoryWrapper getFactoryWrapper(EntityContainerFactory entityContainerFactory) {
        String serviceRoot = entityContainerFactory.getServiceRoot();
        // A cache hit ignores the factory passed in: a second factory for the same root gets the
        // wrapper that was built around the first one.
        EntityContainerFactoryWrapper result = cachedWrappers.get(serviceRoot);
        if (result == null) {

            // The registration URL is compared first and exactly, so a root equal to it gets the
            // registrations wrapper even if it also contains the core path. The core check is a
            // substring match on /CoreService/Core/v2-1-0/.
            if (serviceRoot.equals(RegistrationConfiguration.getRegistrationServiceUrl())) {
                result = new RegistrationsEntityContainerFactoryWrapper(entityContainerFactory);
            } else if (serviceRoot.contains("/CoreService/Core/v2-1-0/")) {
                result = new CoreEntityContainerFactoryWrapper(entityContainerFactory);
            } else {
                result = new EntityContainerFactoryWrapper(entityContainerFactory);
            }

            cachedWrappers.put(entityContainerFactory.getServiceRoot(), result);
        }
        return result;
    }

    public static void detachAll() {
        // Each wrapper is disposed before the map is cleared, because clearing first would leave
        // nothing to iterate.
        for (EntityContainerFactoryWrapper wrapper : cachedWrappers.values()) {
            wrapper.dispose();
        }
        cachedWrappers.clear();
        EntityContainerFactory.getContext().detachAll();
    }
}
