package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Tenant;
import com.cyveria.odata.pojos.coremodel.types.TenantCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Tenants" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Tenants"
)
public abstract interface Tenants
  extends AbstractEntitySet<Tenant, UUID, TenantCollection>
{
  public abstract Tenant newTenant();
  
  public abstract TenantCollection newTenantCollection();
}
