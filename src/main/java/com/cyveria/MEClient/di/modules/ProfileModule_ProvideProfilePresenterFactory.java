/*
 * Builds a ProfilePresenter for the dependency graph from the view model and seven interactors,
 * each fetched from its own Provider. The factory is built once via create with the module and all
 * the providers. Each get then resolves the eight dependencies in parameter order and forwards
 * them to ProfileModule.provideProfilePresenter. The static provideProfilePresenter lets callers
 * skip the providers and pass values directly. No caching happens in this class, so whether get
 * yields a shared presenter depends on how the graph wraps the factory.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.presentation.executor.ChangePasswordInteractor;
import com.cyveria.MEClient.presentation.executor.LoadContactProfilePictureInteractor;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorDB;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorNetwork;
import com.cyveria.MEClient.presentation.executor.UpdateAssetInDBInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateContactPictureBlobInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateRegistrationContactInteractor;
import com.cyveria.MEClient.presentation.presenters.ProfilePresenter;
import com.talsaro.profile.ProfileViewModelImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final ProfileModule module;

  private final Provider<ProfileViewModelImpl> profileViewModelProvider;

  /**
   * The DB and network loaders for the registration contact are distinct types, so unlike the two
   * update use cases they cannot be mixed up by position.
   */
  private final Provider<LoadRegistrationContactInteractorDB> loadRegistrationContactInteractorDBProvider;

  private final Provider<LoadRegistrationContactInteractorNetwork> loadRegistrationContactInteractorNetworkProvider;

  private final Provider<UpdateRegistrationContactInteractor> updateRegistrationContactInteractorProvider;

  private final Provider<LoadContactProfilePictureInteractor> loadContactProfilePictureInteractorProvider;

  private final Provider<ChangePasswordInteractor> changePasswordInteractorProvider;

  private final Provider<UpdateAssetInDBInteractor> updateAssetInDBInteractorProvider;

  private final Provider<UpdateContactPictureBlobInteractor> updateContactPictureBlobInteractorProvider;

  /**
   * Providers are only stored here. No dependency is resolved until get, so building the factory
   * creates no interactors.
   */
  public ProfileModule_ProvideProfilePresenterFactory(ProfileModule module, Provider<ProfileViewModelImpl> profileViewModelProvider, Provider<LoadRegistrationContactInteractorDB> loadRegistrationContactInteractorDBProvider, Provider<LoadRegistrationContactInteractorNetwork> loadRegistrationContactInteractorNetworkProvider, Provider<UpdateRegistrationContactInteractor> updateRegistrationContactInteractorProvider, Provider<LoadContactProfilePictureInteractor> loadContactProfilePictureInteractorProvider, Provider<ChangePasswordInteractor> changePasswordInteractorProvider, Provider<UpdateAssetInDBInteractor> updateAssetInDBInteractorProvider, Provider<UpdateContactPictureBlobInteractor> updateContactPictureBlobInteractorProvider) {
    this.module = module;
    this.profileViewModelProvider = profileViewModelProvider;
    this.loadRegistrationContactInteractorDBProvider = loadRegistrationContactInteractorDBProvider;
    this.loadRegistrationContactInteractorNetworkProvider = loadRegistrationContactInteractorNetworkProvider;
    this.updateRegistrationContactInteractorProvider = updateRegistrationContactInteractorProvider;
    this.loadContactProfilePictureInteractorProvider = loadContactProfilePictureInteractorProvider;
    this.changePasswordInteractorProvider = changePasswordInteractorProvider;
    this.updateAssetInDBInteractorProvider = updateAssetInDBInteractorProvider;
    this.updateContactPictureBlobInteractorProvider = updateContactPictureBlobInteractorProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Calls every provider's get in a fixed order: the view model first, then the interactors in
    // the same order as the ProfileModule method parameters. If any provider throws, the presenter
    // is not created.
    return provideProfilePresenter(module, profileViewModelProvider.get(), loadRegistrationContactInteractorDBProvider.get(), loadRegistrationContactInteractorNetworkProvider.get(), updateRegistrationContactInteractorProvider.get(), loadContactProfilePictureInteractorProvider.get(), changePasswordInteractorProvider.get(), updateAssetInDBInteractorProvider.get(), updateContactPictureBlobInteractorProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor, so a mismatch in provider order
   * carries through to the presenter.
   */
  public static ProfileModule_ProvideProfilePresenterFactory create(ProfileModule module, Provider<ProfileViewModelImpl> profileViewModelProvider, Provider<LoadRegistrationContactInteractorDB> loadRegistrationContactInteractorDBProvider, Provider<LoadRegistrationContactInteractorNetwork> loadRegistrationContactInteractorNetworkProvider, Provider<UpdateRegistrationContactInteractor> updateRegistrationContactInteractorProvider, Provider<LoadContactProfilePictureInteractor> loadContactProfilePictureInteractorProvider, Provider<ChangePasswordInteractor> changePasswordInteractorProvider, Provider<UpdateAssetInDBInteractor> updateAssetInDBInteractorProvider, Provider<UpdateContactPictureBlobInteractor> updateContactPictureBlobInteractorProvider) {
    return new ProfileModule_ProvideProfilePresenterFactory(module, profileViewModelProvider, loadRegistrationContactInteractorDBProvider, loadRegistrationContactInteractorNetworkProvider, updateRegistrationContactInteractorProvider, loadContactProfilePictureInteractorProvider, changePasswordInteractorProvider, updateAssetInDBInteractorProvider, updateContactPictureBlobInteractorProvider);
  }

  public static ProfilePresenter provideProfilePresenter(ProfileModule instance, ProfileViewModelImpl profileViewModelImpl, LoadRegistrationContactInteractorDB loadRegistrationContactInteractorDB, LoadRegistrationContactInteractorNetwork loadRegistrationContactInteractorNetwork, UpdateRegistrationContactInteractor updateRegistrationContactInteractor, LoadContactProfilePictureInteractor loadContactProfilePictureInteractor, ChangePasswordInteractor changePasswordInteractor, UpdateAssetInDBInteractor updateAssetInDBInteractor, UpdateContactPictureBlobInteractor updateContactPictureBlobInteractor) {
    // ProfileModule.provideProfilePresenter returns a newly constructed object, so with the module
    // as shown this NullPointerException path is not reached.
    return Preconditions.checkNotNull(instance.provideProfilePresenter(profileViewModelImpl, loadRegistrationContactInteractorDB, loadRegistrationContactInteractorNetwork, updateRegistrationContactInteractor, loadContactProfilePictureInteractor, changePasswordInteractor, updateAssetInDBInteractor, updateContactPictureBlobInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
