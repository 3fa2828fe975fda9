/*
 * Typed Registration collection, returned by the RegistrationUser Registrations navigation
 * property.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

public interface RegistrationCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<com.cyveria.odata.pojos.registrationmodel.types.Registration> {
}
