/*
 * Binds the profile gateways over the data sources from DataSourceModule. There are three
 * IContactProvider variants, each a ContactProvider over the IDataSource with the matching @Sql,
 * @Network or @NetworkHttp qualifier. The site and asset providers both read the @Sql source.
 * Every binding is @Singleton, so each qualified variant is shared across the component.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.di.qualifiers.Network;
import com.cyveria.MEClient.di.qualifiers.NetworkHttp;
import com.cyveria.MEClient.di.qualifiers.Sql;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;
import com.cyveria.MEClient.repositories.profile.implementations.AssetProvider;
import com.cyveria.MEClient.repositories.profile.implementations.ContactProvider;
import com.cyveria.MEClient.repositories.profile.implementations.SiteProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = DataSourceModule.class
)
public class ProviderModule {
    /**
     * The qualifier on the return type is what consumers such as UseCaseModule request. The
     * qualifier on the parameter picks which data source backs the provider.
     */
    @Provides
    @Singleton
    @Sql
    IContactProvider providesSqlContactProvider(@Sql IDataSource ds) {
        return new ContactProvider(ds);
    }

    @Provides
    @Singleton
    ISiteProvider provideSiteProvider(@Sql IDataSource ds) {
        return new SiteProvider(ds);
    }

    @Provides
    @Singleton
    @Network
    IContactProvider provideNetworkContactProvider(@Network IDataSource ds) {
        return new ContactProvider(ds);
    }

    @Provides
    @Singleton
    IAssetProvider provideAssetProvider(@Sql IDataSource ds) {
        return new AssetProvider(ds);
    }

    @Provides
    @Singleton
    @NetworkHttp
    IContactProvider provideNetworkHttpContactProvider(@NetworkHttp IDataSource ds) {
        return new ContactProvider(ds);
    }
}
