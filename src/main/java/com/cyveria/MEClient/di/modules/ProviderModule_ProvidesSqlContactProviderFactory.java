/*
 * Supplies the @Sql IContactProvider by passing a data source from its provider to
 * ProviderModule.providesSqlContactProvider. That method wraps the data source in a
 * ContactProvider, and the result is null-checked before it is returned.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderModule_ProvidesSqlContactProviderFactory implements Factory<IContactProvider> {
  private final ProviderModule module;

  private final Provider<IDataSource> sqlDataSourceProvider;

  public ProviderModule_ProvidesSqlContactProviderFactory(ProviderModule module, Provider<IDataSource> sqlDataSourceProvider) {
    this.module = module;
    this.sqlDataSourceProvider = sqlDataSourceProvider;
  }

  @Override
  public IContactProvider get() {
    // Each get draws a data source and yields a new ContactProvider from the module unless the
    // graph caches this factory.
    return providesSqlContactProvider(module, sqlDataSourceProvider.get());
  }

  public static ProviderModule_ProvidesSqlContactProviderFactory create(ProviderModule module, Provider<IDataSource> sqlDataSourceProvider) {
    return new ProviderModule_ProvidesSqlContactProviderFactory(module, sqlDataSourceProvider);
  }

  public static IContactProvider providesSqlContactProvider(ProviderModule instance, IDataSource ds) {
    return Preconditions.checkNotNull(instance.providesSqlContactProvider(ds), "Cannot return null from a non-@Nullable @Provides method");
  }
}
