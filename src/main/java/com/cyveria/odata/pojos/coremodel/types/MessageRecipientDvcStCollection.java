package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Collection of <tt>com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcSt</tt>.
 */
public interface MessageRecipientDvcStCollection extends AbstractEntityCollection<MessageRecipientDvcSt> {

    // provide typesafe Collection interface
}
