/*
 * Typed collection of Account entities, built on the proxy layer's AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface AccountCollection extends AbstractEntityCollection<Account> {
}
