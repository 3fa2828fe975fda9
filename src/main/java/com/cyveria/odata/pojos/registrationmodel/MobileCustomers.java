/*
 * Maps the "MobileCustomers" entity set to typed access, with MobileCustomer entities keyed by
 * UUID and gathered in MobileCustomerCollection.
 */
package com.cyveria.odata.pojos.registrationmodel;

import com.cyveria.odata.pojos.registrationmodel.types.MobileCustomer;
import com.cyveria.odata.pojos.registrationmodel.types.MobileCustomerCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(name = "MobileCustomers")
public interface MobileCustomers extends AbstractEntitySet<MobileCustomer, UUID, MobileCustomerCollection> {

    /**
     * Creates a new MobileCustomer instance for this set.
     */
    MobileCustomer newMobileCustomer();

    /**
     * Creates a new, empty collection of this set's collection type.
     */
    MobileCustomerCollection newMobileCustomerCollection();

}
