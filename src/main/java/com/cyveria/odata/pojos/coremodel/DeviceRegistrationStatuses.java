package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.DeviceRegistrationStatus;
import com.cyveria.odata.pojos.coremodel.types.DeviceRegistrationStatusCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

/**
 * Bound to the "DeviceRegistrationStatuses" entity set by this exact name; keyed by Integer, like its entity's Id.
 */
@EntitySet(
   name = "DeviceRegistrationStatuses"
)
public abstract interface DeviceRegistrationStatuses
  extends AbstractEntitySet<DeviceRegistrationStatus, Integer, DeviceRegistrationStatusCollection>
{
  public abstract DeviceRegistrationStatus newDeviceRegistrationStatus();
  
  public abstract DeviceRegistrationStatusCollection newDeviceRegistrationStatusCollection();
}
