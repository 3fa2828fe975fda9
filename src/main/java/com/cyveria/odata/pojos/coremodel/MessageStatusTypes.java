package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageStatusType;
import com.cyveria.odata.pojos.coremodel.types.MessageStatusTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "MessageStatusTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "MessageStatusTypes"
)
public abstract interface MessageStatusTypes
  extends AbstractEntitySet<MessageStatusType, Integer, MessageStatusTypeCollection>
{
  public abstract MessageStatusType newMessageStatusType();
  
  public abstract MessageStatusTypeCollection newMessageStatusTypeCollection();
}
