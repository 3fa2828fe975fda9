/*
 * Typed collection of Recurrence entities, returned by RecurrenceFrequency.getRecurrences.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface RecurrenceCollection extends AbstractEntityCollection<Recurrence> {

}
