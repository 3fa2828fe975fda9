/*
 * Typed collection of Device entities, returned by Account.getDevices.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface DeviceCollection extends AbstractEntityCollection<Device> {
}
