package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageRecipient;
import com.cyveria.odata.pojos.coremodel.types.MessageRecipientCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MessageRecipients" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MessageRecipients"
)
public abstract interface MessageRecipients
  extends AbstractEntitySet<MessageRecipient, UUID, MessageRecipientCollection>
{
  public abstract MessageRecipient newMessageRecipient();
  
  public abstract MessageRecipientCollection newMessageRecipientCollection();
}
