/*
 * Builds the profile use cases from the gateways bound in ProviderModule, giving each use case
 * some of the identifiers passed to the constructor. None of these bindings is scoped, so each
 * injection gets a new use case object. UpdateRegistrationContactUC is bound twice, over the
 * @Network and over the @Sql contact provider, and the qualifier decides which one a consumer
 * gets. The identifiers are fixed for the module's lifetime.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.di.qualifiers.Network;
import com.cyveria.MEClient.di.qualifiers.NetworkHttp;
import com.cyveria.MEClient.di.qualifiers.Sql;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;
import com.cyveria.MEClient.domain.profile.usecases.ChangePasswordUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadContactProfilePictureUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUCNetwork;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationSiteContactUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateAssetUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateContactPictureBlobUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateRegistrationContactUC;

import dagger.Provides;

/**
 * Module for providing use case instances
 */
@dagger.Module
public class UseCaseModule {

    /**
     * Which of these three ids a use case receives differs per method: for example
     * ChangePasswordUC gets none, while LoadContactProfilePictureUC gets all three.
     */
    private final long puID;
    private final String regID;
    private final String siteID;

    /**
     * No checks are made here, so a null regID or siteID passes straight into the use cases.
     */
    public UseCaseModule(long puID, String regID, String siteID) {
        this.puID = puID;
        this.regID = regID;
        this.siteID = siteID;
    }

    @Provides
    LoadRegistrationContactUC provideLoadRegistrationContactUC(@Sql IContactProvider contactProviderSql) {
        // Reads through the @Sql contact provider, whereas LoadRegistrationContactUCNetwork uses
        // the @Network provider and takes only regID.
        return new LoadRegistrationContactUC(contactProviderSql, puID, regID);
    }

    @Provides
    LoadRegistrationSiteContactUC provideLoadRegistrationSiteContactUC(ISiteProvider siteProvider) {
        return new LoadRegistrationSiteContactUC(puID, regID, siteProvider);
    }

    @Provides

    LoadRegistrationContactUCNetwork provideLoadRegistrationContactInteractorNetwork(@Network IContactProvider networkContactProvider) {
        return new LoadRegistrationContactUCNetwork(networkContactProvider, regID);
    }

    @Provides
    @Network
    UpdateRegistrationContactUC provideUpdateRegistrationContactUC(@Network IContactProvider contactProviderNetwork) {
        return new UpdateRegistrationContactUC(regID, contactProviderNetwork);
    }

    @Provides
    @Sql
    UpdateRegistrationContactUC providesUpdateRegistrationContactUCDB(@Sql IContactProvider contactProviderSql) {
        return new UpdateRegistrationContactUC(regID, contactProviderSql);
    }

    @Provides
    LoadContactProfilePictureUC provideLoadContactProfilePictureUC(IAssetProvider assetProvider,
                                                                   @Sql IContactProvider contactProviderSql) {
        // The argument order puID, siteID, regID differs from LoadRegistrationSiteContactUC's
        // puID, regID order. Because both ids are Strings, a swap would still compile.
        return new LoadContactProfilePictureUC(assetProvider, contactProviderSql, puID, siteID, regID);
    }

    @Provides
    ChangePasswordUC provideChangePasswordUC(@NetworkHttp IContactProvider contactProviderNetworkHttp) {
        // This is the only binding here that uses the @NetworkHttp contact provider, and it passes
        // none of the module's ids.
        return new ChangePasswordUC(contactProviderNetworkHttp);
    }

    @Provides
    UpdateAssetUC provideUpdateAssetUC(IAssetProvider assetProvider) {
        // Takes only puID along with the asset provider.
        return new UpdateAssetUC(assetProvider, puID);
    }

    @Provides
    UpdateContactPictureBlobUC provideUpdateContactPictureBlobUC(@Sql IContactProvider contactProviderSql) {
        // Passes puID and siteID but not regID to the picture blob use case.
        return new UpdateContactPictureBlobUC(contactProviderSql, puID, siteID);
    }
}
