/*
 * Typed client view of the AssetProviders entity set. Its key type is Integer, so lookups here
 * take Integer values rather than UUIDs.
 */
package com.cyveria.odata.pojos.coremodel;

import com.cyveria.odata.pojos.coremodel.types.AssetProvider;
import com.cyveria.odata.pojos.coremodel.types.AssetProviderCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;

@EntitySet(
   name = "AssetProviders"
)
public abstract interface AssetProviders
  extends AbstractEntitySet<AssetProvider, Integer, AssetProviderCollection>
{
  /**
   * Produces a new AssetProvider for this set.
   */
  public abstract AssetProvider newAssetProvider();
  
  public abstract AssetProviderCollection newAssetProviderCollection();
}
