package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Typed collection of ContactRoute entities for navigation results. It adds no members.
 */
public interface ContactRouteCollection extends AbstractEntityCollection<ContactRoute> {

}
