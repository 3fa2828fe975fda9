package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.EntityPermission;
import com.cyveria.odata.pojos.coremodel.types.EntityPermissionCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "EntityPermissions" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "EntityPermissions"
)
public abstract interface EntityPermissions
  extends AbstractEntitySet<EntityPermission, Integer, EntityPermissionCollection>
{
  public abstract EntityPermission newEntityPermission();
  
  public abstract EntityPermissionCollection newEntityPermissionCollection();
}
