/*
 * Typed collection of DeviceContactMethod entities for many-valued navigation results.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface DeviceContactMethodCollection extends AbstractEntityCollection<DeviceContactMethod> {
}
