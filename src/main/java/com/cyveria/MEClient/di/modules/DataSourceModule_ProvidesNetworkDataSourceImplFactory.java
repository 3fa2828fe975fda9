/*
 * Dagger Factory for the @Network IDataSource. get() forwards to
 * DataSourceModule.providesNetworkDataSourceImpl on the stored module. This class holds no
 * instance of its own, so each get() call runs the module method again.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModule_ProvidesNetworkDataSourceImplFactory implements Factory<IDataSource> {
  private final DataSourceModule module;

  public DataSourceModule_ProvidesNetworkDataSourceImplFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public IDataSource get() {
    return providesNetworkDataSourceImpl(module);
  }

  public static DataSourceModule_ProvidesNetworkDataSourceImplFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvidesNetworkDataSourceImplFactory(module);
  }

  // Static form usable without a factory instance. It throws a NullPointerException with the given
  // message if the module hands back null.
  public static IDataSource providesNetworkDataSourceImpl(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.providesNetworkDataSourceImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
