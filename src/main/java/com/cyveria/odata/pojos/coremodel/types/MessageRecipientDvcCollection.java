/*
 * Typed MessageRecipientDvc collection, returned by MessageRecipient.getMessageRecipientDvcs.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MessageRecipientDvcCollection extends AbstractEntityCollection<MessageRecipientDvc> {
}
