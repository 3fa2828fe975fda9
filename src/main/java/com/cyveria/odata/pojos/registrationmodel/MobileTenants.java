/*
 * Maps the "MobileTenants" entity set to typed access, with MobileTenant entities keyed by UUID
 * and gathered in MobileTenantCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.MobileTenant;
import com.cyveria.odata.pojos.registrationmodel.types.MobileTenantCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "MobileTenants")
public interface MobileTenants extends AbstractEntitySet<MobileTenant, UUID, MobileTenantCollection> {

    /**
     * Creates a new MobileTenant instance for this set.
     */
    MobileTenant newMobileTenant();

    /**
     * Creates a new collection of this set's collection type.
     */
    MobileTenantCollection newMobileTenantCollection();

}
