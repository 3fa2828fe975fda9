/*
 * Fixes AbstractEntityCollection's element type to ContactAlias for typed collection handling.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ContactAliasCollection extends AbstractEntityCollection<com.cyveria.odata.pojos.coremodel.types.ContactAlias> {
}
