package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceLabel;
import com.cyveria.odata.pojos.coremodel.types.DeviceLabelCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "DeviceLabels" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "DeviceLabels"
)
public abstract interface DeviceLabels
  extends AbstractEntitySet<DeviceLabel, UUID, DeviceLabelCollection>
{
  public abstract DeviceLabel newDeviceLabel();
  
  public abstract DeviceLabelCollection newDeviceLabelCollection();
}
