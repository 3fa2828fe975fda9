package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageAttribute;
import com.cyveria.odata.pojos.coremodel.types.MessageAttributeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MessageAttributes" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MessageAttributes"
)
public abstract interface MessageAttributes
  extends AbstractEntitySet<MessageAttribute, UUID, MessageAttributeCollection>
{
  public abstract MessageAttribute newMessageAttribute();
  
  public abstract MessageAttributeCollection newMessageAttributeCollection();
}
