/*
 * Supplies the @Network IContactProvider by taking a data source from its provider and handing it
 * to ProviderModule.provideNetworkContactProvider. That method wraps the data source in a
 * ContactProvider, and the result is null-checked here.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderModule_ProvideNetworkContactProviderFactory implements Factory<IContactProvider> {
  private final ProviderModule module;

  private final Provider<IDataSource> networkDataSourceProvider;

  public ProviderModule_ProvideNetworkContactProviderFactory(ProviderModule module, Provider<IDataSource> networkDataSourceProvider) {
    this.module = module;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public IContactProvider get() {
    // Each call draws a data source and gets a new ContactProvider back from the module; any
    // caching comes from the graph's @Singleton wrapping.
    return provideNetworkContactProvider(module, networkDataSourceProvider.get());
  }

  public static ProviderModule_ProvideNetworkContactProviderFactory create(ProviderModule module, Provider<IDataSource> networkDataSourceProvider) {
    return new ProviderModule_ProvideNetworkContactProviderFactory(module, networkDataSourceProvider);
  }

  public static IContactProvider provideNetworkContactProvider(ProviderModule instance, IDataSource ds) {
    return Preconditions.checkNotNull(instance.provideNetworkContactProvider(ds), "Cannot return null from a non-@Nullable @Provides method");
  }
}
