package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceTypeContactMethod;
import com.cyveria.odata.pojos.coremodel.types.DeviceTypeContactMethodCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "DeviceTypeContactMethods" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "DeviceTypeContactMethods"
)
public abstract interface DeviceTypeContactMethods
  extends AbstractEntitySet<DeviceTypeContactMethod, Integer, DeviceTypeContactMethodCollection>
{
  public abstract DeviceTypeContactMethod newDeviceTypeContactMethod();
  
  public abstract DeviceTypeContactMethodCollection newDeviceTypeContactMethodCollection();
}
