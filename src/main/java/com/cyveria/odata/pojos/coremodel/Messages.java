package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Message;
import com.cyveria.odata.pojos.coremodel.types.MessageCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Messages" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Messages"
)
public abstract interface Messages
  extends AbstractEntitySet<Message, UUID, MessageCollection>
{
  public abstract Message newMessage();
  
  public abstract MessageCollection newMessageCollection();
}
