/*
 * Typed collection of RecurException entities, returned by Recurrence.getRecurExceptions.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface RecurExceptionCollection extends AbstractEntityCollection<RecurException> {

}
