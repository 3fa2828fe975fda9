/*
 * Binds the AssetTypes entity set with Integer keys, and declares factories for new AssetType
 * objects and collections.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.AssetType;
import com.cyveria.odata.pojos.coremodel.types.AssetTypeCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

@EntitySet(
   name = "AssetTypes"
)
public abstract interface AssetTypes
  extends AbstractEntitySet<AssetType, Integer, AssetTypeCollection>
{
  /**
   * Creates a new AssetType on the client, not one fetched by key.
   */
  public abstract AssetType newAssetType();
  
  public abstract AssetTypeCollection newAssetTypeCollection();
}
