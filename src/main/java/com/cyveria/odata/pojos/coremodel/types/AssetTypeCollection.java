/*
 * Typed collection of AssetType entities that adds nothing to the base collection.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;

public interface AssetTypeCollection extends AbstractEntityCollection<AssetType>{

}
