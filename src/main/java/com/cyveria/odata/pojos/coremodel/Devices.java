package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Device;
import com.cyveria.odata.pojos.coremodel.types.DeviceCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "Devices" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "Devices"
)
public abstract interface Devices
  extends AbstractEntitySet<Device, UUID, DeviceCollection>
{
  public abstract Device newDevice();
  
  public abstract DeviceCollection newDeviceCollection();
}
