package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.EventType;
import com.cyveria.odata.pojos.coremodel.types.EventTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "EventTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "EventTypes"
)
public abstract interface EventTypes
  extends AbstractEntitySet<EventType, Integer, EventTypeCollection>
{
  public abstract EventType newEventType();
  
  public abstract EventTypeCollection newEventTypeCollection();
}
