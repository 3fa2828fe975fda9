/*
 * Wires the profile screen around the activity passed to the constructor. That activity is exposed
 * to the graph and used to build the view model. The view model and seven interactors are then
 * combined into a ProfilePresenter. Including ProfileInteractorsModule brings in interactor
 * bindings such as UpdateRegistrationContactInteractor. Every binding here is @ActivityScope, so
 * within one component the activity, view model and presenter are each created once.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.ProfileActivity1;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.di.scopes.ActivityScope;
import com.cyveria.MEClient.presentation.executor.ChangePasswordInteractor;
import com.cyveria.MEClient.presentation.executor.LoadContactProfilePictureInteractor;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorDB;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorNetwork;
import com.cyveria.MEClient.presentation.executor.UpdateAssetInDBInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateContactPictureBlobInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateRegistrationContactInteractor;
import com.cyveria.MEClient.presentation.presenters.ProfilePresenter;
import com.cyveria.MEClient.util.threading.DefaultExecutorSupplier;
import com.talsaro.profile.ProfileActivityEventHandler;
import com.talsaro.profile.ProfileViewModelImpl;

import dagger.Module;
import dagger.Provides;

@Module(
        includes = ProfileInteractorsModule.class
)
public class ProfileModule {
    /**
     * Held for the module's lifetime and returned unchanged by profileActivity1, so the module
     * keeps the activity reachable for as long as the module itself is referenced.
     */
    private final ProfileActivity1 profileActivity1;

    public ProfileModule(ProfileActivity1 profileActivity1) {
        this.profileActivity1 = profileActivity1;
    }

    @ActivityScope
    @Provides
    ProfileActivity1 profileActivity1(){
        return profileActivity1;
    }

    @ActivityScope
    @Provides
    ProfilePresenter provideProfilePresenter(ProfileViewModelImpl profileViewModelImpl,
                                             LoadRegistrationContactInteractorDB loadRegistrationContactInteractorDB,
                                             LoadRegistrationContactInteractorNetwork loadRegistrationContactInteractorNetwork,
                                             UpdateRegistrationContactInteractor updateRegistrationContactInteractor,
                                             LoadContactProfilePictureInteractor loadContactProfilePictureInteractor,
                                             ChangePasswordInteractor changePasswordInteractor,
                                             UpdateAssetInDBInteractor updateAssetInDBInteractor,
                                             UpdateContactPictureBlobInteractor updateContactPictureBlobInteractor) {
        // The background executor comes from the DefaultExecutorSupplier singleton rather than
        // from the graph, so it cannot be replaced through this module. The interactor arguments
        // must stay in the order the ProfilePresenter constructor expects.
        return new ProfilePresenter(profileViewModelImpl,
                DefaultExecutorSupplier.getInstance().forBackgroundTasks(),
                loadRegistrationContactInteractorDB,
                loadRegistrationContactInteractorNetwork,
                updateRegistrationContactInteractor,
                loadContactProfilePictureInteractor,
                changePasswordInteractor,
                updateAssetInDBInteractor,
                updateContactPictureBlobInteractor);
    }

    @ActivityScope
    @Provides
    ProfileViewModelImpl provideProfileViewModel() {
        // The activity serves as both context and view.
        return new ProfileViewModelImpl.Builder(profileActivity1, R.layout.profile)
                .setView(profileActivity1)
                .setHandler(new ProfileActivityEventHandler())
                .build();
    }
}
