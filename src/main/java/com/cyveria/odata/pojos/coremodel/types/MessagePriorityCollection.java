/*
 * Typed collection of MessagePriority entities for the odatajclient proxy API.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MessagePriorityCollection extends AbstractEntityCollection<MessagePriority> {
}
