/*
 * Supplies ISiteProvider by passing a data source from its provider to
 * ProviderModule.provideSiteProvider, which wraps it in a SiteProvider. The result is null-checked
 * before it is returned.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderModule_ProvideSiteProviderFactory implements Factory<ISiteProvider> {
  private final ProviderModule module;

  private final Provider<IDataSource> sqlDataSourceProvider;

  public ProviderModule_ProvideSiteProviderFactory(ProviderModule module, Provider<IDataSource> sqlDataSourceProvider) {
    this.module = module;
    this.sqlDataSourceProvider = sqlDataSourceProvider;
  }

  @Override
  public ISiteProvider get() {
    // A data source is drawn on every get, and reuse of one SiteProvider depends on the graph's
    // @Singleton wrapping.
    return provideSiteProvider(module, sqlDataSourceProvider.get());
  }

  public static ProviderModule_ProvideSiteProviderFactory create(ProviderModule module, Provider<IDataSource> sqlDataSourceProvider) {
    return new ProviderModule_ProvideSiteProviderFactory(module, sqlDataSourceProvider);
  }

  public static ISiteProvider provideSiteProvider(ProviderModule instance, IDataSource ds) {
    return Preconditions.checkNotNull(instance.provideSiteProvider(ds), "Cannot return null from a non-@Nullable @Provides method");
  }
}
