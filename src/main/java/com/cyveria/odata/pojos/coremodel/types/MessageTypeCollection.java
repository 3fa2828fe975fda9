package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Collection of <tt>com.cyveria.odata.pojos.coremodel.types.MessageType</tt>.
 */
public interface MessageTypeCollection extends AbstractEntityCollection<MessageType> {

    // provide typesafe Collection interface
}
