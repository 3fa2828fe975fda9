/*
 * Types a collection of ContactMethod entities by fixing AbstractEntityCollection's element type.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ContactMethodCollection extends AbstractEntityCollection<com.cyveria.odata.pojos.coremodel.types.ContactMethod> {
}
