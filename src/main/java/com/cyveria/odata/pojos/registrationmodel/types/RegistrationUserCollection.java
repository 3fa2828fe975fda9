/*
 * Typed collection of RegistrationUser entities for the odatajclient proxy entity API.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

public interface RegistrationUserCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<com.cyveria.odata.pojos.registrationmodel.types.RegistrationUser> {
}
