package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Group;
import com.cyveria.odata.pojos.coremodel.types.GroupCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Groups" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Groups"
)
public abstract interface Groups
  extends AbstractEntitySet<Group, UUID, GroupCollection>
{
  public abstract Group newGroup();
  
  public abstract GroupCollection newGroupCollection();
}
