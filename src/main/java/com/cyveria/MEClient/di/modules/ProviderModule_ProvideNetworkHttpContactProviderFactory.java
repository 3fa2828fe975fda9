/*
 * Supplies the @NetworkHttp IContactProvider by passing a data source from its provider to
 * ProviderModule.provideNetworkHttpContactProvider. That method builds a ContactProvider over the
 * data source, and the result is null-checked before it is returned.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderModule_ProvideNetworkHttpContactProviderFactory implements Factory<IContactProvider> {
  private final ProviderModule module;

  private final Provider<IDataSource> networkHttpDataSourceProvider;

  public ProviderModule_ProvideNetworkHttpContactProviderFactory(ProviderModule module, Provider<IDataSource> networkHttpDataSourceProvider) {
    this.module = module;
    this.networkHttpDataSourceProvider = networkHttpDataSourceProvider;
  }

  @Override
  public IContactProvider get() {
    // The module builds a new ContactProvider per call, so sharing one instance depends on the
    // graph wrapping this factory as a singleton.
    return provideNetworkHttpContactProvider(module, networkHttpDataSourceProvider.get());
  }

  public static ProviderModule_ProvideNetworkHttpContactProviderFactory create(ProviderModule module, Provider<IDataSource> networkHttpDataSourceProvider) {
    return new ProviderModule_ProvideNetworkHttpContactProviderFactory(module, networkHttpDataSourceProvider);
  }

  public static IContactProvider provideNetworkHttpContactProvider(ProviderModule instance, IDataSource ds) {
    return Preconditions.checkNotNull(instance.provideNetworkHttpContactProvider(ds), "Cannot return null from a non-@Nullable @Provides method");
  }
}
