package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.MessageTemplate;
import com.cyveria.odata.pojos.coremodel.types.MessageTemplateCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "MessageTemplates" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "MessageTemplates"
)
public abstract interface MessageTemplates
  extends AbstractEntitySet<MessageTemplate, UUID, MessageTemplateCollection>
{
  public abstract MessageTemplate newMessageTemplate();
  
  public abstract MessageTemplateCollection newMessageTemplateCollection();
}
