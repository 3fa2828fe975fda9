/*
 * Dagger Factory for the @NetworkHttp IDataSource. It wraps a DataSourceModule and calls
 * providesNetworkHttpDataSourceImpl on it for every get(). Nothing is cached here, so any sharing
 * of the instance depends on the component.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModule_ProvidesNetworkHttpDataSourceImplFactory implements Factory<IDataSource> {
  private final DataSourceModule module;

  public DataSourceModule_ProvidesNetworkHttpDataSourceImplFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public IDataSource get() {
    return providesNetworkHttpDataSourceImpl(module);
  }

  public static DataSourceModule_ProvidesNetworkHttpDataSourceImplFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvidesNetworkHttpDataSourceImplFactory(module);
  }

  // Shared by get() and by direct callers. A null from the module triggers a NullPointerException
  // instead of leaking into the graph.
  public static IDataSource providesNetworkHttpDataSourceImpl(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.providesNetworkHttpDataSourceImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
