/*
 * Typed collection of ApplicationType entities, built on AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ApplicationTypeCollection extends AbstractEntityCollection<ApplicationType> {
}
