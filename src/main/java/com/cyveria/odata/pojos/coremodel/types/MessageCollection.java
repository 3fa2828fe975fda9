/*
 * Typed collection of Message entities, returned by the PriorChildren and ConversationChildren
 * links on Message.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MessageCollection extends AbstractEntityCollection<Message>
{
}
