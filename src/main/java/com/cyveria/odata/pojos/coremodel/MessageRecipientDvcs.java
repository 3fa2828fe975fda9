package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvc;
import com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MessageRecipientDvcs" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MessageRecipientDvcs"
)
public abstract interface MessageRecipientDvcs
  extends AbstractEntitySet<MessageRecipientDvc, UUID, MessageRecipientDvcCollection>
{
  public abstract MessageRecipientDvc newMessageRecipientDvc();
  
  public abstract MessageRecipientDvcCollection newMessageRecipientDvcCollection();
}
