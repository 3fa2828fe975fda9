package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceTypeContactMethodSetting;
import com.cyveria.odata.pojos.coremodel.types.DeviceTypeContactMethodSettingCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "DeviceTypeContactMethodSettings" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "DeviceTypeContactMethodSettings"
)
public abstract interface DeviceTypeContactMethodSettings
  extends AbstractEntitySet<DeviceTypeContactMethodSetting, UUID, DeviceTypeContactMethodSettingCollection>
{
  public abstract DeviceTypeContactMethodSetting newDeviceTypeContactMethodSetting();
  
  public abstract DeviceTypeContactMethodSettingCollection newDeviceTypeContactMethodSettingCollection();
}
