package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcSt;
import com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcStCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MessageRecipientDvcSts" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MessageRecipientDvcSts"
)
public abstract interface MessageRecipientDvcSts
  extends AbstractEntitySet<MessageRecipientDvcSt, UUID, MessageRecipientDvcStCollection>
{
  public abstract MessageRecipientDvcSt newMessageRecipientDvcSt();
  
  public abstract MessageRecipientDvcStCollection newMessageRecipientDvcStCollection();
}
