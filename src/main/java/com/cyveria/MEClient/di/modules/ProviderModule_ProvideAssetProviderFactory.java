/*
 * Supplies IAssetProvider by pulling a data source from its provider and passing it to
 * ProviderModule.provideAssetProvider, which wraps it in an AssetProvider. The result is checked
 * for null before it is returned.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderModule_ProvideAssetProviderFactory implements Factory<IAssetProvider> {
  private final ProviderModule module;

  private final Provider<IDataSource> sqlDataSourceProvider;

  public ProviderModule_ProvideAssetProviderFactory(ProviderModule module, Provider<IDataSource> sqlDataSourceProvider) {
    this.module = module;
    this.sqlDataSourceProvider = sqlDataSourceProvider;
  }

  @Override
  public IAssetProvider get() {
    // A data source is fetched on every get, and any singleton behavior comes from how the graph
    // wraps this factory.
    return provideAssetProvider(module, sqlDataSourceProvider.get());
  }

  public static ProviderModule_ProvideAssetProviderFactory create(ProviderModule module, Provider<IDataSource> sqlDataSourceProvider) {
    return new ProviderModule_ProvideAssetProviderFactory(module, sqlDataSourceProvider);
  }

  public static IAssetProvider provideAssetProvider(ProviderModule instance, IDataSource ds) {
    return Preconditions.checkNotNull(instance.provideAssetProvider(ds), "Cannot return null from a non-@Nullable @Provides method");
  }
}
