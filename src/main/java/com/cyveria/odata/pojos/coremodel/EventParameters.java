package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.EventParameter;
import com.cyveria.odata.pojos.coremodel.types.EventParameterCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "EventParameters" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "EventParameters"
)
public abstract interface EventParameters
  extends AbstractEntitySet<EventParameter, UUID, EventParameterCollection>
{
  public abstract EventParameter newEventParameter();
  
  public abstract EventParameterCollection newEventParameterCollection();
}
