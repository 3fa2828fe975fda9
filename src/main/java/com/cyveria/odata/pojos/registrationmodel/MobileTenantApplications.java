/*
 * Maps the "MobileTenantApplications" entity set to typed access, with MobileTenantApplication
 * entities keyed by UUID and gathered in MobileTenantApplicationCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.MobileTenantApplication;
import com.cyveria.odata.pojos.registrationmodel.types.MobileTenantApplicationCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "MobileTenantApplications")
public interface MobileTenantApplications extends AbstractEntitySet<MobileTenantApplication,
        UUID, MobileTenantApplicationCollection> {

    /**
     * Creates a new MobileTenantApplication instance for this set.
     */
    MobileTenantApplication newMobileTenantApplication();

    /**
     * Creates a new collection of this set's collection type.
     */
    MobileTenantApplicationCollection newMobileTenantApplicationCollection();

}
