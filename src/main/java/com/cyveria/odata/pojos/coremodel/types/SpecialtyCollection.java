/*
 * Binds the generic entity collection to Specialty for typed multi-entity results.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface SpecialtyCollection extends AbstractEntityCollection<Specialty> {

}
