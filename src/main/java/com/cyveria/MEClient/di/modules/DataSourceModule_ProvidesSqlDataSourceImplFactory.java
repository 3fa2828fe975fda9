/*
 * Dagger Factory for the @Sql IDataSource, whose module method needs a SQLiteDatabase. The
 * database comes from an injected Provider, so get() first resolves the database and then passes
 * it to DataSourceModule.providesSqlDataSourceImpl.
 */
package com.cyveria.MEClient.di.modules;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModule_ProvidesSqlDataSourceImplFactory implements Factory<IDataSource> {
  private final DataSourceModule module;

  // Resolved lazily: the database is fetched only inside get(), not when the factory is
  // constructed.
  private final Provider<SQLiteDatabase> databaseProvider;

  public DataSourceModule_ProvidesSqlDataSourceImplFactory(DataSourceModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public IDataSource get() {
    // The database is resolved first and then handed to the module method, so a failure to obtain
    // the database surfaces before any data source is built.
    return providesSqlDataSourceImpl(module, databaseProvider.get());
  }

  public static DataSourceModule_ProvidesSqlDataSourceImplFactory create(DataSourceModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    return new DataSourceModule_ProvidesSqlDataSourceImplFactory(module, databaseProvider);
  }

  // Takes the database directly for callers that already hold one. It throws a
  // NullPointerException if the module returns null.
  public static IDataSource providesSqlDataSourceImpl(DataSourceModule instance,
      SQLiteDatabase database) {
    return Preconditions.checkNotNull(instance.providesSqlDataSourceImpl(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
