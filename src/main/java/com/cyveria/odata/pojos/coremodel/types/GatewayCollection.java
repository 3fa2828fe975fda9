/*
 * Typed collection of Gateway entities, adding nothing to its base.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface GatewayCollection extends AbstractEntityCollection<Gateway> {

}
