/*
 * Typed collection of EventParameter entities, which Event.getEventParameters returns for its
 * EventParameters navigation.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface EventParameterCollection extends AbstractEntityCollection<EventParameter> {
}
