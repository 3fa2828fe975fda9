package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Collection of <tt>com.cyveria.odata.pojos.coremodel.types.MessageStatusType</tt>.
 */
public interface MessageStatusTypeCollection extends AbstractEntityCollection<MessageStatusType> {

	// provide typesafe Collection interface

}
