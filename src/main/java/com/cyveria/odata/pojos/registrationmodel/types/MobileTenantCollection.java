/*
 * Typed collection of MobileTenant entities, built on AbstractEntityCollection for the proxy
 * layer.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MobileTenantCollection extends AbstractEntityCollection<MobileTenant> {
}
