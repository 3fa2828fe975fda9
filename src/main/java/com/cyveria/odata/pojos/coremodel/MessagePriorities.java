package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessagePriority;
import com.cyveria.odata.pojos.coremodel.types.MessagePriorityCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "MessagePriorities" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "MessagePriorities"
)
public abstract interface MessagePriorities
  extends AbstractEntitySet<MessagePriority, Integer, MessagePriorityCollection>
{
  public abstract MessagePriority newMessagePriority();
  
  public abstract MessagePriorityCollection newMessagePriorityCollection();
}
