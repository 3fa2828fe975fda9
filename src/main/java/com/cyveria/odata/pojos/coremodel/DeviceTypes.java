package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceType;
import com.cyveria.odata.pojos.coremodel.types.DeviceTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "DeviceTypes" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "DeviceTypes"
)
public abstract interface DeviceTypes
  extends AbstractEntitySet<DeviceType, Integer, DeviceTypeCollection>
{
  public abstract DeviceType newDeviceType();
  
  public abstract DeviceTypeCollection newDeviceTypeCollection();
}
