/*
 * Typed client view of the ContactRouteSteps entity set. Lookups use UUID keys, and the factories
 * build new ContactRouteStep objects and ContactRouteStepCollection instances.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ContactRouteStep;
import com.cyveria.odata.pojos.coremodel.types.ContactRouteStepCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ContactRouteSteps"
)
public abstract interface ContactRouteSteps
  extends AbstractEntitySet<ContactRouteStep, UUID, ContactRouteStepCollection>
{
  /**
   * Produces a new route step on the client, not one read from the service.
   */
  public abstract ContactRouteStep newContactRouteStep();
  
  public abstract ContactRouteStepCollection newContactRouteStepCollection();
}
