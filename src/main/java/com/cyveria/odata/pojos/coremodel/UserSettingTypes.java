package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.UserSettingType;
import com.cyveria.odata.pojos.coremodel.types.UserSettingTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "UserSettingTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "UserSettingTypes"
)
public abstract interface UserSettingTypes
  extends AbstractEntitySet<UserSettingType, Integer, UserSettingTypeCollection>
{
  public abstract UserSettingType newUserSettingType();
  
  public abstract UserSettingTypeCollection newUserSettingTypeCollection();
}
