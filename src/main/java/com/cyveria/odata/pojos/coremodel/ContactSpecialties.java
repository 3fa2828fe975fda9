/*
 * Exposes the ContactSpecialties entity set by its service name. It uses UUID keys for inherited
 * lookups and provides factories for new ContactSpecialty objects and collections.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactSpecialty;
import com.cyveria.odata.pojos.coremodel.types.ContactSpecialtyCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactSpecialties"
)
public abstract interface ContactSpecialties
  extends AbstractEntitySet<ContactSpecialty, UUID, ContactSpecialtyCollection>
{
  /**
   * Returns a new ContactSpecialty bound to this set.
   */
  public abstract ContactSpecialty newContactSpecialty();
  
  public abstract ContactSpecialtyCollection newContactSpecialtyCollection();
}
