/*
 * Gives EncodingType entities a named collection type that declares nothing beyond
 * AbstractEntityCollection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface EncodingTypeCollection extends AbstractEntityCollection<EncodingType> {
}
