/*
 * Typed collection of DeviceRegistrationStatus entities for many-valued navigation results.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface DeviceRegistrationStatusCollection extends AbstractEntityCollection<DeviceRegistrationStatus> {
}
