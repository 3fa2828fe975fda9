/*
 * Typed collection of MessageAttachment entities, returned by Message.getMessageAttachments.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MessageAttachmentCollection extends AbstractEntityCollection<MessageAttachment>
{
}
