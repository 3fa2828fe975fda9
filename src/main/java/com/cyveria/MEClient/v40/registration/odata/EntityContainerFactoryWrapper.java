/*
 * Base wrapper around the OData client's EntityContainerFactory. It forwards the OAuth
 * configurator accessors and container lookups to the wrapped factory, and it carries an
 * enableCaching flag that subclasses read to decide whether to reuse containers.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.oauth.OAuthRequestConfigurator;
import com.msopentech.odatajclient.proxy.api.EntityContainerFactory;

public class EntityContainerFactoryWrapper {
    protected EntityContainerFactory originalFactory;
    /**
     * Off by default. This class never reads it; only subclasses such as
     * CoreEntityContainerFactoryWrapper consult it.
     */
    protected boolean enableCaching = false;

    public EntityContainerFactoryWrapper(EntityContainerFactory originalFactory) {
        this.originalFactory = originalFactory;
    }

    public OAuthRequestConfigurator getOAuthConfigurator() {
        return originalFactory.getOAuthConfigurator();
    }

    public void setOAuthConfigurator(OAuthRequestConfigurator configurator) {
        originalFactory.setOAuthConfigurator(configurator);
    }

    public <T> T getEntityContainer(Class<T> reference) throws IllegalStateException, IllegalArgumentException {
        return originalFactory.getEntityContainer(reference);
    }

    public void dispose() {
        // Only drops the reference. Afterwards every method except setEnableCaching dereferences a
        // null factory, so dispose must come after the last use of this wrapper.
        originalFactory = null;
    }

    public void setEnableCaching(boolean enableCaching) {
        this.enableCaching = enableCaching;
    }
}
