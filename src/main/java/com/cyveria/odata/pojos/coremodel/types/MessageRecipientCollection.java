/*
 * Typed MessageRecipient collection, returned by MessageRecipient.getEscalatedFrom for escalation
 * lists.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MessageRecipientCollection extends AbstractEntityCollection<MessageRecipient> {
}
