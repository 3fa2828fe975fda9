/*
 * Exposes the Addresses entity set with UUID keys. The set operations come from AbstractEntitySet,
 * and the factories below add new Address objects and collections.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Address;
import com.cyveria.odata.pojos.coremodel.types.AddressCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "Addresses"
)
public abstract interface Addresses
  extends AbstractEntitySet<Address, UUID, AddressCollection>
{
  /**
   * Starts a new Address for this set rather than loading one.
   */
  public abstract Address newAddress();
  
  public abstract AddressCollection newAddressCollection();
}
