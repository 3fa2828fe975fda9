/*
 * Types a collection of Contact entities; ContactProfile.getContacts returns this type.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ContactCollection extends AbstractEntityCollection<com.cyveria.odata.pojos.coremodel.types.Contact> {
}
