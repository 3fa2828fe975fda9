/*
 * Typed collection of MobileTenantApplication entities; MobileTenant.getMobileTenantApplications
 * returns it.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface MobileTenantApplicationCollection extends AbstractEntityCollection<MobileTenantApplication> {
}
