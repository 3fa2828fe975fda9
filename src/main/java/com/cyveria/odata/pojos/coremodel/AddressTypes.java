/*
 * Typed client view of the AddressTypes entity set, keyed by UUID, with factories for a new
 * AddressType and for an empty collection of them.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.AddressType;
import com.cyveria.odata.pojos.coremodel.types.AddressTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "AddressTypes"
)
public abstract interface AddressTypes
  extends AbstractEntitySet<AddressType, UUID, AddressTypeCollection>
{
  /**
   * Creates a new object on the client instead of reading one from the service.
   */
  public abstract AddressType newAddressType();
  
  public abstract AddressTypeCollection newAddressTypeCollection();
}
