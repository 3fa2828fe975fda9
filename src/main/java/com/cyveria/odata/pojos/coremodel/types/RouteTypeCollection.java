/*
 * Typed collection of RouteType entities, adding no members to AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface RouteTypeCollection extends AbstractEntityCollection<RouteType> {

}
