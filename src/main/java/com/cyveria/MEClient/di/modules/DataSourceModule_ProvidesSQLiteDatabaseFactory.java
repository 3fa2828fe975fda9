/*
 * Dagger Factory for the SQLiteDatabase binding. Each get() asks the stored DataSourceModule,
 * which in turn reads the database from AmcDatabaseAdapter.
 */
package com.cyveria.MEClient.di.modules;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModule_ProvidesSQLiteDatabaseFactory implements Factory<SQLiteDatabase> {
  private final DataSourceModule module;

  public DataSourceModule_ProvidesSQLiteDatabaseFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public SQLiteDatabase get() {
    return providesSQLiteDatabase(module);
  }

  public static DataSourceModule_ProvidesSQLiteDatabaseFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvidesSQLiteDatabaseFactory(module);
  }

  // Rejects a null database with a NullPointerException, since the provides method is not declared
  // @Nullable.
  public static SQLiteDatabase providesSQLiteDatabase(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.providesSQLiteDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
