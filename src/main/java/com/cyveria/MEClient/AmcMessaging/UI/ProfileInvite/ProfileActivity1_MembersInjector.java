/*
 * Puts a ProfilePresenter and a ProfileViewModelImpl into the matching fields of a
 * ProfileActivity1. The constructor or create stores the two Providers. Each call to injectMembers
 * then asks both providers for a value and passes it to the static setter for that field,
 * presenter first. The static setters can also be called on their own to set one field with a
 * value the caller already has.
 */
package com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite;

import com.cyveria.MEClient.presentation.presenters.ProfilePresenter;
import com.talsaro.profile.ProfileViewModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity1_MembersInjector implements MembersInjector<ProfileActivity1> {
  private final Provider<ProfilePresenter> mProfilePresenterProvider;

  private final Provider<ProfileViewModelImpl> mProfileViewModelImplProvider;

  public ProfileActivity1_MembersInjector(Provider<ProfilePresenter> mProfilePresenterProvider,
      Provider<ProfileViewModelImpl> mProfileViewModelImplProvider) {
    this.mProfilePresenterProvider = mProfilePresenterProvider;
    this.mProfileViewModelImplProvider = mProfileViewModelImplProvider;
  }

  public static MembersInjector<ProfileActivity1> create(
      Provider<ProfilePresenter> mProfilePresenterProvider,
      Provider<ProfileViewModelImpl> mProfileViewModelImplProvider) {
    return new ProfileActivity1_MembersInjector(mProfilePresenterProvider, mProfileViewModelImplProvider);
  }

  @Override
  public void injectMembers(ProfileActivity1 instance) {
    // Each injection asks the provider again, so whether two activities share one presenter or
    // view model depends on how the provider is scoped.
    injectMProfilePresenter(instance, mProfilePresenterProvider.get());
    injectMProfileViewModelImpl(instance, mProfileViewModelImplProvider.get());
  }

  public static void injectMProfilePresenter(ProfileActivity1 instance,
      ProfilePresenter mProfilePresenter) {
    instance.mProfilePresenter = mProfilePresenter;
  }

  public static void injectMProfileViewModelImpl(ProfileActivity1 instance,
      ProfileViewModelImpl mProfileViewModelImpl) {
    instance.mProfileViewModelImpl = mProfileViewModelImpl;
  }
}
