/*
 * Typed client view of the ContactAddresses entity set. Keys are UUIDs, and the two factories
 * build new ContactAddress objects and ContactAddressCollection instances on the client.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactAddress;
import com.cyveria.odata.pojos.coremodel.types.ContactAddressCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactAddresses"
)
public abstract interface ContactAddresses
  extends AbstractEntitySet<ContactAddress, UUID, ContactAddressCollection>
{
  /**
   * Produces a new ContactAddress rather than reading one from the service.
   */
  public abstract ContactAddress newContactAddress();
  
  public abstract ContactAddressCollection newContactAddressCollection();
}
