/*
 * Typed client view of the ApplicationPermissions entity set with UUID keys. It pairs the
 * inherited set operations with factories for new ApplicationPermission objects and their
 * collection type.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.ApplicationPermission;
import com.cyveria.odata.pojos.coremodel.types.ApplicationPermissionCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "ApplicationPermissions"
)
public abstract interface ApplicationPermissions
  extends AbstractEntitySet<ApplicationPermission, UUID, ApplicationPermissionCollection>
{
  /**
   * Produces a new permission object for this set, not one read from the service.
   */
  public abstract ApplicationPermission newApplicationPermission();
  
  public abstract ApplicationPermissionCollection newApplicationPermissionCollection();
}
