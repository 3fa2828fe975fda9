/*
 * Binds the generic entity collection to Tag for typed multi-entity results.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface TagCollection extends AbstractEntityCollection<Tag> {

}
