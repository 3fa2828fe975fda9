/*
 * Typed collection of Application entities built on AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ApplicationCollection extends AbstractEntityCollection<Application> {
}
