/*
 * Typed client view of the ContactStatuses entity set, keyed by UUID, pairing the inherited set
 * operations with factories for new ContactStatus objects and collections.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactStatus;
import com.cyveria.odata.pojos.coremodel.types.ContactStatusCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactStatuses"
)
public abstract interface ContactStatuses
  extends AbstractEntitySet<ContactStatus, UUID, ContactStatusCollection>
{
  /**
   * Produces a new ContactStatus rather than fetching one by key.
   */
  public abstract ContactStatus newContactStatus();
  
  public abstract ContactStatusCollection newContactStatusCollection();
}
