/*
 * Gives Resource entities a named collection type by extending AbstractEntityCollection, adding no
 * members.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ResourceCollection extends AbstractEntityCollection<Resource> {

}
