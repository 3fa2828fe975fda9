/*
 * Typed collection of Site entities for the OData proxy layer.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface SiteCollection
    extends AbstractEntityCollection<Site> {
}
