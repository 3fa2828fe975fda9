package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageAttachment;
import com.cyveria.odata.pojos.coremodel.types.MessageAttachmentCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MessageAttachments" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MessageAttachments"
)
public abstract interface MessageAttachments
  extends AbstractEntitySet<MessageAttachment, UUID, MessageAttachmentCollection>
{
  public abstract MessageAttachment newMessageAttachment();
  
  public abstract MessageAttachmentCollection newMessageAttachmentCollection();
}
