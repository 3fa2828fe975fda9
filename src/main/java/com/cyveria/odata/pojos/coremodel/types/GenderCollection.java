/*
 * Typed collection of Gender entities, adding nothing to its base.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface GenderCollection extends AbstractEntityCollection<Gender> {

}
