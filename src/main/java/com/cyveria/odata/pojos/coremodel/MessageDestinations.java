package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageDestination;
import com.cyveria.odata.pojos.coremodel.types.MessageDestinationCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MessageDestinations" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MessageDestinations"
)
public abstract interface MessageDestinations
  extends AbstractEntitySet<MessageDestination, UUID, MessageDestinationCollection>
{
  public abstract MessageDestination newMessageDestination();
  
  public abstract MessageDestinationCollection newMessageDestinationCollection();
}
