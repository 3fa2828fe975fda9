/*
 * Typed collection of TimeZone entities for the odatajclient proxy API.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

public interface TimeZoneCollection extends com.msopentech.odatajclient.proxy.api.AbstractEntityCollection<com.cyveria.odata.pojos.registrationmodel.types.TimeZone> {
}
