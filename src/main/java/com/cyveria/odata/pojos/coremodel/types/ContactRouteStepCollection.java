package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

/**
 * Typed collection of ContactRouteStep entities for navigation results. It adds no members.
 */
public interface ContactRouteStepCollection extends AbstractEntityCollection<ContactRouteStep> {

}
