/*
 * Typed client view of the ContactMethods entity set, one of the sets keyed by Integer, so lookups
 * here take Integer values rather than UUIDs.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactMethod;
import com.cyveria.odata.pojos.coremodel.types.ContactMethodCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

@EntitySet(
   name = "ContactMethods"
)
public abstract interface ContactMethods
  extends AbstractEntitySet<ContactMethod, Integer, ContactMethodCollection>
{
  /**
   * Produces a new ContactMethod on the client.
   */
  public abstract ContactMethod newContactMethod();
  
  public abstract ContactMethodCollection newContactMethodCollection();
}
