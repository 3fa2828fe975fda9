/*
 * Binds the ActivityTypes entity set for the OData client proxy layer. Inherited set operations
 * look entities up by UUID key, and the two factories create new objects on the client.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ActivityType;
import com.cyveria.odata.pojos.coremodel.types.ActivityTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ActivityTypes"
)
public abstract interface ActivityTypes
  extends AbstractEntitySet<ActivityType, UUID, ActivityTypeCollection>
{
  /**
   * Produces a new ActivityType for this set rather than fetching an existing one.
   */
  public abstract ActivityType newActivityType();
  
  public abstract ActivityTypeCollection newActivityTypeCollection();
}
