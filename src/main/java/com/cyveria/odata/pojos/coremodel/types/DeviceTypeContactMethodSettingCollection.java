/*
 * Names the typed collection of DeviceTypeContactMethodSetting entities used by the proxy API.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface DeviceTypeContactMethodSettingCollection extends AbstractEntityCollection<DeviceTypeContactMethodSetting> {

}
