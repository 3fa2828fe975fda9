package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.UserSetting;
import com.cyveria.odata.pojos.coremodel.types.UserSettingCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "UserSettings" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "UserSettings"
)
public abstract interface UserSettings
  extends AbstractEntitySet<UserSetting, UUID, UserSettingCollection>
{
  public abstract UserSetting newUserSetting();
  
  public abstract UserSettingCollection newUserSettingCollection();
}
