/*
 * Typed collection of Asset entities, returned by the Children and Assets navigations.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface AssetCollection extends AbstractEntityCollection<Asset>{

}
