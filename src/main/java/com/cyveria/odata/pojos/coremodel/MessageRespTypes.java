package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageRespType;
import com.cyveria.odata.pojos.coremodel.types.MessageRespTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "MessageRespTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "MessageRespTypes"
)
public abstract interface MessageRespTypes
  extends AbstractEntitySet<MessageRespType, Integer, MessageRespTypeCollection>
{
  public abstract MessageRespType newMessageRespType();
  
  public abstract MessageRespTypeCollection newMessageRespTypeCollection();
}
