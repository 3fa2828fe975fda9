package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Collection of <tt>com.cyveria.odata.pojos.coremodel.types.MessageRespType</tt>.
 */
public interface MessageRespTypeCollection extends AbstractEntityCollection<MessageRespType> {

    // provide typesafe Collection interface
}
