/*
 * Dagger Factory for ChangePasswordInteractor. It pairs a ProfileInteractorsModule with a Provider
 * for ChangePasswordUC. On each get() it resolves the use case and lets the module wrap it in a
 * new interactor, so the factory itself does not reuse earlier results.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.usecases.ChangePasswordUC;
import com.cyveria.MEClient.presentation.executor.ChangePasswordInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInteractorsModule_ProvideChangePasswordInteractorFactory implements Factory<ChangePasswordInteractor> {
  private final ProfileInteractorsModule module;

  // Holds the use case source instead of a use case, so the use case is looked up only when get()
  // runs.
  private final Provider<ChangePasswordUC> changePasswordUCProvider;

  public ProfileInteractorsModule_ProvideChangePasswordInteractorFactory(
      ProfileInteractorsModule module, Provider<ChangePasswordUC> changePasswordUCProvider) {
    this.module = module;
    this.changePasswordUCProvider = changePasswordUCProvider;
  }

  @Override
  public ChangePasswordInteractor get() {
    // The use case is fetched from its provider on every call before the module method builds the
    // interactor.
    return provideChangePasswordInteractor(module, changePasswordUCProvider.get());
  }

  public static ProfileInteractorsModule_ProvideChangePasswordInteractorFactory create(
      ProfileInteractorsModule module, Provider<ChangePasswordUC> changePasswordUCProvider) {
    return new ProfileInteractorsModule_ProvideChangePasswordInteractorFactory(module, changePasswordUCProvider);
  }

  // Static form that takes an already resolved use case. It throws a NullPointerException with
  // this message if the module returns null.
  public static ChangePasswordInteractor provideChangePasswordInteractor(
      ProfileInteractorsModule instance, ChangePasswordUC changePasswordUC) {
    return Preconditions.checkNotNull(instance.provideChangePasswordInteractor(changePasswordUC), "Cannot return null from a non-@Nullable @Provides method");
  }
}
