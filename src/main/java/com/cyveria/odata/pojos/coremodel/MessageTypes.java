package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageType;
import com.cyveria.odata.pojos.coremodel.types.MessageTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "MessageTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "MessageTypes"
)
public abstract interface MessageTypes
  extends AbstractEntitySet<MessageType, Integer, MessageTypeCollection>
{
  public abstract MessageType newMessageType();
  
  public abstract MessageTypeCollection newMessageTypeCollection();
}
