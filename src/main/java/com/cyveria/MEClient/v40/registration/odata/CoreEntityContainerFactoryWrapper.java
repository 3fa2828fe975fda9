/*
 * Extends the base factory wrapper so that, while caching is enabled, requests for the
 * CoreEntities container return one shared CoreEntitiesWrapper instead of asking the base class
 * each time. Other container types, and any request made with caching off, go to the base class.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.coremodel.CoreEntities;
import com.msopentech.odatajclient.proxy.api.EntityContainerFactory;

public class CoreEntityContainerFactoryWrapper extends EntityContainerFactoryWrapper {
    private CoreEntities coreEntities = null;

    public CoreEntityContainerFactoryWrapper(EntityContainerFactory originalFactory) {
        super(originalFactory);
    }

    @Override
    public <T> T getEntityContainer(Class<T> reference) throws IllegalStateException, IllegalArgumentException {
        // The flag is read on every call. If caching is switched off after the wrapper was built,
        // later calls go to the base class, but the stored wrapper is kept and is returned again
        // once caching is switched back on.
        if (enableCaching && reference == CoreEntities.class) {
            if (coreEntities == null) {
                Object coreEntities0 = super.getEntityContainer(reference);
                coreEntities = new CoreEntitiesWrapper((CoreEntities) coreEntities0);
            }
            // The unchecked cast holds because this branch is taken only when reference is exactly
            // CoreEntities.class, so T is CoreEntities.
            return (T) coreEntities;
        }
        return super.getEntityContainer(reference);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Dropping the stored wrapper after the base dispose means the next cached request has to
        // build a new CoreEntitiesWrapper from the base class.
        coreEntities = null;
    }
}
