package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.User;
import com.cyveria.odata.pojos.coremodel.types.UserCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Users" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Users"
)
public abstract interface Users
  extends AbstractEntitySet<User, UUID, UserCollection>
{
  public abstract User newUser();
  
  public abstract UserCollection newUserCollection();
}
