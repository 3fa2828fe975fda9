package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceParameter;
import com.cyveria.odata.pojos.coremodel.types.DeviceParameterCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

/**
 * Bound to the "DeviceParameters" entity set by this exact name; keyed by UUID, like its entity's Id.
 */
@EntitySet(
   name = "DeviceParameters"
)
public abstract interface DeviceParameters
  extends AbstractEntitySet<DeviceParameter, UUID, DeviceParameterCollection>
{
  public abstract DeviceParameter newDeviceParameter();
  
  public abstract DeviceParameterCollection newDeviceParameterCollection();
}
