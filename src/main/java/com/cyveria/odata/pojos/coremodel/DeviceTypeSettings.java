package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceTypeSetting;
import com.cyveria.odata.pojos.coremodel.types.DeviceTypeSettingCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "DeviceTypeSettings" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "DeviceTypeSettings"
)
public abstract interface DeviceTypeSettings
  extends AbstractEntitySet<DeviceTypeSetting, UUID, DeviceTypeSettingCollection>
{
  public abstract DeviceTypeSetting newDeviceTypeSetting();
  
  public abstract DeviceTypeSettingCollection newDeviceTypeSettingCollection();
}
