/*
 * Yields UpdateAssetUC objects by resolving an IAssetProvider and passing it to
 * UseCaseModule.provideUpdateAssetUC. get() and the static provideUpdateAssetUC form the two entry
 * points: the first resolves the Provider itself, while the second expects the IAssetProvider
 * already resolved. Both end in a null check on the module's result.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.usecases.UpdateAssetUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateAssetUCFactory implements Factory<UpdateAssetUC> {
  private final UseCaseModule module;

  private final Provider<IAssetProvider> assetProvider;

  public UseCaseModule_ProvideUpdateAssetUCFactory(
      UseCaseModule module, Provider<IAssetProvider> assetProvider) {
    this.module = module;
    this.assetProvider = assetProvider;
  }

  /**
   * Runs assetProvider.get() and then the module method each time; no instance is retained.
   */
  @Override
  public UpdateAssetUC get() {
    return provideUpdateAssetUC(module, assetProvider.get());
  }

  public static UseCaseModule_ProvideUpdateAssetUCFactory create(
      UseCaseModule module, Provider<IAssetProvider> assetProvider) {
    return new UseCaseModule_ProvideUpdateAssetUCFactory(module, assetProvider);
  }

  public static UpdateAssetUC provideUpdateAssetUC(
      UseCaseModule instance, IAssetProvider assetProvider) {
    // Rejects a null result from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideUpdateAssetUC(assetProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
