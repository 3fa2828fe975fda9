/*
 * Typed RegistrationDevice collection, returned by the Registration RegistrationDevices navigation
 * property.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

public interface RegistrationDeviceCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<com.cyveria.odata.pojos.registrationmodel.types.RegistrationDevice> {
}
