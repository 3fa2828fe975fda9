/*
 * Exposes the Assets entity set with UUID keys, the inherited set operations, and factories for a
 * new Asset and AssetCollection.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.Asset;
import com.cyveria.odata.pojos.coremodel.types.AssetCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

import java.util.UUID;

@EntitySet(
   name = "Assets"
)
public abstract interface Assets
  extends AbstractEntitySet<Asset, UUID, AssetCollection>
{
  /**
   * Starts a new Asset for this set.
   */
  public abstract Asset newAsset();
  
  public abstract AssetCollection newAssetCollection();
}
