/*
 * Typed collection of Event entities, which EventType.getEvents returns for its Events navigation
 * property.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface EventCollection extends AbstractEntityCollection<Event> {
}
