/*
 * Binds the ContactProfileTypes entity set with UUID keys. It adds factories for a new
 * ContactProfileType and a new ContactProfileTypeCollection to the inherited set operations.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactProfileType;
import com.cyveria.odata.pojos.coremodel.types.ContactProfileTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactProfileTypes"
)
public abstract interface ContactProfileTypes
  extends AbstractEntitySet<ContactProfileType, UUID, ContactProfileTypeCollection>
{
  /**
   * Creates a new profile type instead of loading an existing one.
   */
  public abstract ContactProfileType newContactProfileType();
  
  public abstract ContactProfileTypeCollection newContactProfileTypeCollection();
}
