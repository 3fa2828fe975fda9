/*
 * Builds the singleton object graph behind ApplicationComponent. Each binding is wrapped in
 * DoubleCheck, so its first get() creates the instance and every later get() returns that same
 * one. Three data sources (SQLite-backed, network and network HTTP) feed the contact, site and
 * asset providers. The one SQL data source provider is shared by the SQL contact, site and asset
 * providers. Construction goes through Builder, which fills in default modules, and the
 * constructor runs initialize so every provider field is assigned before any accessor can be
 * called.
 */
package com.cyveria.MEClient.di.components;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.di.modules.ApplicationModule;
import com.cyveria.MEClient.di.modules.DataSourceModule;
import com.cyveria.MEClient.di.modules.DataSourceModule_ProvidesNetworkDataSourceImplFactory;
import com.cyveria.MEClient.di.modules.DataSourceModule_ProvidesNetworkHttpDataSourceImplFactory;
import com.cyveria.MEClient.di.modules.DataSourceModule_ProvidesSQLiteDatabaseFactory;
import com.cyveria.MEClient.di.modules.DataSourceModule_ProvidesSqlDataSourceImplFactory;
import com.cyveria.MEClient.di.modules.ProviderModule;
import com.cyveria.MEClient.di.modules.ProviderModule_ProvideAssetProviderFactory;
import com.cyveria.MEClient.di.modules.ProviderModule_ProvideNetworkContactProviderFactory;
import com.cyveria.MEClient.di.modules.ProviderModule_ProvideNetworkHttpContactProviderFactory;
import com.cyveria.MEClient.di.modules.ProviderModule_ProvideSiteProviderFactory;
import com.cyveria.MEClient.di.modules.ProviderModule_ProvidesSqlContactProviderFactory;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The SQL contact, site and asset providers are all built from this one memoized provider, so
   * they draw on the same SQL data source instance.
   */
  private Provider<IDataSource> providesSqlDataSourceImplProvider;

  private Provider<SQLiteDatabase> providesSQLiteDatabaseProvider;

  private Provider<IContactProvider> providesSqlContactProvider;

  private Provider<ISiteProvider> provideSiteProvider;

  private Provider<IDataSource> providesNetworkDataSourceImplProvider;

  private Provider<IContactProvider> provideNetworkContactProvider;

  private Provider<IAssetProvider> provideAssetProvider;

  private Provider<IDataSource> providesNetworkHttpDataSourceImplProvider;

  private Provider<IContactProvider> provideNetworkHttpContactProvider;

  /**
   * Private, so instances come only from Builder.build(). Wiring happens here rather than lazily,
   * so the accessors never see an unassigned field.
   */
  private DaggerApplicationComponent(ProviderModule providerModuleParam, DataSourceModule dataSourceModuleParam) {

    initialize(providerModuleParam, dataSourceModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no modules set, so both default modules are created with their
   * no-arg constructors.
   */
  public static ApplicationComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ProviderModule providerModuleParam, final DataSourceModule dataSourceModuleParam) {

    // Order matters: each factory below captures provider fields by value at create time. The
    // database provider must be assigned before the SQL data source factory takes it, and likewise
    // down the chain, or a factory would hold null.
    this.providesSQLiteDatabaseProvider = DoubleCheck.provider(DataSourceModule_ProvidesSQLiteDatabaseFactory.create(dataSourceModuleParam));

    this.providesSqlDataSourceImplProvider = DoubleCheck.provider(DataSourceModule_ProvidesSqlDataSourceImplFactory.create(dataSourceModuleParam, providesSQLiteDatabaseProvider));

    // From here on the SQL data source provider is reused rather than recreated, which keeps one
    // data source behind the SQL contact provider.
    this.providesSqlContactProvider = DoubleCheck.provider(ProviderModule_ProvidesSqlContactProviderFactory.create(providerModuleParam, providesSqlDataSourceImplProvider));

    this.provideSiteProvider = DoubleCheck.provider(ProviderModule_ProvideSiteProviderFactory.create(providerModuleParam, providesSqlDataSourceImplProvider));

    this.providesNetworkDataSourceImplProvider = DoubleCheck.provider(DataSourceModule_ProvidesNetworkDataSourceImplFactory.create(dataSourceModuleParam));

    this.provideNetworkContactProvider = DoubleCheck.provider(ProviderModule_ProvideNetworkContactProviderFactory.create(providerModuleParam, providesNetworkDataSourceImplProvider));

    // The asset provider is built on the SQL data source, not on a network one.
    this.provideAssetProvider = DoubleCheck.provider(ProviderModule_ProvideAssetProviderFactory.create(providerModuleParam, providesSqlDataSourceImplProvider));

    this.providesNetworkHttpDataSourceImplProvider = DoubleCheck.provider(DataSourceModule_ProvidesNetworkHttpDataSourceImplFactory.create(dataSourceModuleParam));

    this.provideNetworkHttpContactProvider = DoubleCheck.provider(ProviderModule_ProvideNetworkHttpContactProviderFactory.create(providerModuleParam, providesNetworkHttpDataSourceImplProvider));
  }

  /**
   * The accessors delegate to memoized providers, so repeated calls on one component return the
   * same instance. Two separate components each hold their own instances.
   */
  @Override
  public IContactProvider contactProviderSql() {
    return providesSqlContactProvider.get();
  }

  @Override
  public ISiteProvider siteProvider() {
    return provideSiteProvider.get();
  }

  @Override
  public IContactProvider contactProviderNetwork() {
    return provideNetworkContactProvider.get();
  }

  @Override
  public IAssetProvider assetProvider() {
    return provideAssetProvider.get();
  }

  @Override
  public IContactProvider contactProviderNetworkHttp() {
    return provideNetworkHttpContactProvider.get();
  }

  /**
   * Collects optional modules before the component is built. A builder can be used again, but each
   * build() makes a new component with fresh singletons.
   */
  public static final class Builder {
    private ProviderModule providerModule;

    private DataSourceModule dataSourceModule;

    private Builder() {
    }

    /**
     * This method has been deprecated and no longer needs to be used.
     * @deprecated This module doesn't need to be set explicitly anymore.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModuleParam) {
      // Only rejects null and then discards the argument. The module is never stored or passed to
      // initialize, so whatever is set here has no effect on the graph.
      Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    public Builder providerModule(ProviderModule providerModuleParam) {
      // Replaces the default module. A null argument makes checkNotNull throw a
      // NullPointerException instead of silently falling back to the default.
      this.providerModule = Preconditions.checkNotNull(providerModuleParam);
      return this;
    }

    public Builder dataSourceModule(DataSourceModule dataSourceModuleParam) {
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModuleParam);
      return this;
    }

    public ApplicationComponent build() {
      // Modules left unset are created with no-arg constructors, so build() never fails for a
      // missing module.
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      return new DaggerApplicationComponent(providerModule, dataSourceModule);
    }
  }
}
