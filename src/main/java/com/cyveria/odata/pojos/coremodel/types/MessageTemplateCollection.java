package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Collection of <tt>com.cyveria.odata.pojos.coremodel.types.MessageTemplate</tt>.
 */
public interface MessageTemplateCollection extends AbstractEntityCollection<MessageTemplate> {

    // provide typesafe Collection interface
}
