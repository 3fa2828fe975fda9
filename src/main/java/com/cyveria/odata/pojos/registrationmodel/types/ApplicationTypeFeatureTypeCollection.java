/*
 * Typed collection of ApplicationTypeFeatureType entities. It is returned both by the children
 * navigation property and by ApplicationType.getApplicationTypeFeatureTypes.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ApplicationTypeFeatureTypeCollection extends AbstractEntityCollection<ApplicationTypeFeatureType> {
}
