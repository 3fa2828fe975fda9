/*
 * Supplies a ProfileViewModelImpl by asking ProfileModule to build one on each get, with no inputs
 * besides the module itself.
 */
package com.cyveria.MEClient.di.modules;

import com.talsaro.profile.ProfileViewModelImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProvideProfileViewModelFactory implements Factory<ProfileViewModelImpl> {
  private final ProfileModule module;

  public ProfileModule_ProvideProfileViewModelFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ProfileViewModelImpl get() {
    return provideProfileViewModel(module);
  }

  public static ProfileModule_ProvideProfileViewModelFactory create(ProfileModule module) {
    return new ProfileModule_ProvideProfileViewModelFactory(module);
  }

  public static ProfileViewModelImpl provideProfileViewModel(ProfileModule instance) {
    // ProfileModule builds the view model through its Builder, so a null here would mean build
    // returned null; that case throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProfileViewModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
