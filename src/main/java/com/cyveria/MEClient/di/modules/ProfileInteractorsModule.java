/*
 * Dagger module that builds the profile interactors, each by passing one or two use cases to its
 * constructor. The use cases come from the included UseCaseModule or elsewhere in the graph. All
 * seven bindings carry @ActivityScope, so each interactor is shared within a component of that
 * scope rather than rebuilt per injection. The only method that needs qualifiers is the one for
 * UpdateRegistrationContactInteractor, which mixes a network and an SQL variant of the same use
 * case type.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.di.qualifiers.Network;
import com.cyveria.MEClient.di.qualifiers.Sql;
import com.cyveria.MEClient.di.scopes.ActivityScope;
import com.cyveria.MEClient.domain.profile.usecases.ChangePasswordUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadContactProfilePictureUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUCNetwork;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationSiteContactUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateAssetUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateContactPictureBlobUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateRegistrationContactUC;
import com.cyveria.MEClient.presentation.executor.ChangePasswordInteractor;
import com.cyveria.MEClient.presentation.executor.LoadContactProfilePictureInteractor;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorDB;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorNetwork;
import com.cyveria.MEClient.presentation.executor.UpdateAssetInDBInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateContactPictureBlobInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateRegistrationContactInteractor;

import dagger.Module;
import dagger.Provides;

/**
 * Including UseCaseModule pulls its use-case bindings into any component that installs this
 * module, without listing it separately.
 */
@Module(includes = {UseCaseModule.class})
public class ProfileInteractorsModule {

    @ActivityScope
    @Provides
    LoadRegistrationContactInteractorDB provideLoadRegistrationContactInteractorDB(LoadRegistrationContactUC loadRegistrationContactUC,
                                                                                   LoadRegistrationSiteContactUC loadRegistrationSiteContactUC){
        return new LoadRegistrationContactInteractorDB(loadRegistrationContactUC, loadRegistrationSiteContactUC);
    }

    @ActivityScope
    @Provides
    LoadRegistrationContactInteractorNetwork provideLoadRegistrationContactInteractorNetwork(LoadRegistrationContactUCNetwork loadRegistrationContactUC){
        return new LoadRegistrationContactInteractorNetwork(loadRegistrationContactUC);
    }

    @ActivityScope
    @Provides
    UpdateRegistrationContactInteractor provideUpdateRegistrationContactInteractor(@Network UpdateRegistrationContactUC networkUseCase, @Sql UpdateRegistrationContactUC sqlUseCase){
        return new UpdateRegistrationContactInteractor(networkUseCase, sqlUseCase);
    }

    @ActivityScope
    @Provides
    LoadContactProfilePictureInteractor provideLoadContactProfilePictureInteractor(LoadContactProfilePictureUC loadContactProfilePictureUC){
        return new LoadContactProfilePictureInteractor(loadContactProfilePictureUC);
    }

    @ActivityScope
    @Provides
    ChangePasswordInteractor provideChangePasswordInteractor(ChangePasswordUC changePasswordUC){
        return new ChangePasswordInteractor(changePasswordUC);
    }

    @ActivityScope
    @Provides
    UpdateAssetInDBInteractor provideUpdateAssetInDBInteractor(UpdateAssetUC updateAssetUC){
        return new UpdateAssetInDBInteractor(updateAssetUC);
    }

    @ActivityScope
    @Provides
    UpdateContactPictureBlobInteractor provideUpdateContactPictureBlobInteractor(UpdateContactPictureBlobUC updateContactPictureBlobUC){
        return new UpdateContactPictureBlobInteractor(updateContactPictureBlobUC);
    }

}
