package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Role;
import com.cyveria.odata.pojos.coremodel.types.RoleCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Roles" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Roles"
)
public abstract interface Roles
  extends AbstractEntitySet<Role, UUID, RoleCollection>
{
  public abstract Role newRole();
  
  public abstract RoleCollection newRoleCollection();
}
