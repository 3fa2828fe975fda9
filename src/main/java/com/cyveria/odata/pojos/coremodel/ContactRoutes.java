/*
 * Binds the ContactRoutes entity set with UUID keys, and declares factories for a new ContactRoute
 * and a new ContactRouteCollection.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactRoute;
import com.cyveria.odata.pojos.coremodel.types.ContactRouteCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactRoutes"
)
public abstract interface ContactRoutes
  extends AbstractEntitySet<ContactRoute, UUID, ContactRouteCollection>
{
  /**
   * Creates a new ContactRoute instead of loading an existing one.
   */
  public abstract ContactRoute newContactRoute();
  
  public abstract ContactRouteCollection newContactRouteCollection();
}
