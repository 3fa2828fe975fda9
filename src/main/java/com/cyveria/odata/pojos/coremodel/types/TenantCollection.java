/*
 * Binds the generic entity collection to Tenant for typed multi-entity results.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface TenantCollection extends AbstractEntityCollection<Tenant> {

}
