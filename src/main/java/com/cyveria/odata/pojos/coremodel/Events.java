package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Event;
import com.cyveria.odata.pojos.coremodel.types.EventCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Events" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Events"
)
public abstract interface Events
  extends AbstractEntitySet<Event, UUID, EventCollection>
{
  public abstract Event newEvent();
  
  public abstract EventCollection newEventCollection();
}
