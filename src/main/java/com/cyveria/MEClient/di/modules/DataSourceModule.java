/*
 * Dagger module for the data-source layer. It provides the SQLiteDatabase and three IDataSource
 * implementations, which the @Sql, @Network and @NetworkHttp qualifiers tell apart. The SQL source
 * takes the provided database as a parameter, so Dagger resolves the database binding before
 * building it. The two network sources need no inputs. All four bindings are @Singleton within
 * their component.
 */
package com.cyveria.MEClient.di.modules;

import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.datasources.implementations.SqlDataSourceImpl;
import com.cyveria.MEClient.datasources.mappers.SqlMapperFactory_;
import com.cyveria.MEClient.di.qualifiers.Network;
import com.cyveria.MEClient.di.qualifiers.NetworkHttp;
import com.cyveria.MEClient.di.qualifiers.Sql;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;
import com.cyveria.MEClient.v40.NetworkDataSourceImpl;
import com.cyveria.MEClient.v40.NetworkHttpDataSourceImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataSourceModule {

    @Provides
    @Singleton
    SQLiteDatabase providesSQLiteDatabase(){
        // The database comes from the adapter's static getter. A null here makes the matching
        // factory's null check throw.
        return AmcDatabaseAdapter.getDatabase();
    }

    @Sql
    @Provides
    @Singleton
    IDataSource providesSqlDataSourceImpl(SQLiteDatabase database){
        // A new SqlMapperFactory_ is created together with the data source, so the two share a
        // lifetime.
        return  new SqlDataSourceImpl(database, new SqlMapperFactory_());
    }

    @Network
    @Provides
    @Singleton
    IDataSource providesNetworkDataSourceImpl(){
        return new NetworkDataSourceImpl();
    }

    @NetworkHttp
    @Provides
    @Singleton
    IDataSource providesNetworkHttpDataSourceImpl(){
        return new NetworkHttpDataSourceImpl();
    }

}
