/*
 * Typed collection of MessageAttribute entities, returned by Message.getMessageAttributes.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MessageAttributeCollection extends AbstractEntityCollection<MessageAttribute>
{
}
