/*
 * Types a collection of ContactProfile entities by fixing AbstractEntityCollection's element type.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface ContactProfileCollection extends AbstractEntityCollection<com.cyveria.odata.pojos.coremodel.types.ContactProfile> {
}
