/*
 * Typed collection of DeviceParameter entities for many-valued navigation results.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface DeviceParameterCollection extends AbstractEntityCollection<DeviceParameter> {
}
