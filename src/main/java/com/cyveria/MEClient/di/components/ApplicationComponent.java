/*
 * Declares the app-wide singleton graph, built from ApplicationModule and ProviderModule. It
 * exposes three IContactProvider bindings told apart by the @Sql, @Network and @NetworkHttp
 * qualifiers, plus site and asset providers, so dependent components can pull them by qualifier.
 */
package com.cyveria.MEClient.di.components;

import com.cyveria.MEClient.di.modules.ApplicationModule;
import com.cyveria.MEClient.di.modules.ProviderModule;
import com.cyveria.MEClient.di.qualifiers.Network;
import com.cyveria.MEClient.di.qualifiers.NetworkHttp;
import com.cyveria.MEClient.di.qualifiers.Sql;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {ApplicationModule.class, ProviderModule.class})
@Singleton
public interface ApplicationComponent {

    @Sql
    IContactProvider contactProviderSql();

    ISiteProvider siteProvider();

    @Network
    IContactProvider contactProviderNetwork();

    IAssetProvider assetProvider();

    @NetworkHttp
    IContactProvider contactProviderNetworkHttp();
}
