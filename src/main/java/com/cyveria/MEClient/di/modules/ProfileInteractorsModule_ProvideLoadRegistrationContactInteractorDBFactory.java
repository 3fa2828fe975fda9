/*
 * Dagger Factory for LoadRegistrationContactInteractorDB, which needs two use cases. It holds the
 * module and one Provider for each use case. get() resolves the contact use case and then the site
 * contact use case, and passes both in that order to the module method. No interactor is cached
 * here, so each call builds a fresh one through the module.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationSiteContactUC;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorDBFactory implements Factory<LoadRegistrationContactInteractorDB> {
  private final ProfileInteractorsModule module;

  // Source of the contact use case, the first constructor argument.
  private final Provider<LoadRegistrationContactUC> loadRegistrationContactUCProvider;

  // Source of the site contact use case, the second constructor argument. The two providers must
  // not be swapped because the types differ and order fixes meaning.
  private final Provider<LoadRegistrationSiteContactUC> loadRegistrationSiteContactUCProvider;

  public ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorDBFactory(
      ProfileInteractorsModule module,
      Provider<LoadRegistrationContactUC> loadRegistrationContactUCProvider,
      Provider<LoadRegistrationSiteContactUC> loadRegistrationSiteContactUCProvider) {
    this.module = module;
    this.loadRegistrationContactUCProvider = loadRegistrationContactUCProvider;
    this.loadRegistrationSiteContactUCProvider = loadRegistrationSiteContactUCProvider;
  }

  @Override
  public LoadRegistrationContactInteractorDB get() {
    // Both providers are resolved on every call, the contact one first, before the module combines
    // them.
    return provideLoadRegistrationContactInteractorDB(module, loadRegistrationContactUCProvider.get(), loadRegistrationSiteContactUCProvider.get());
  }

  public static ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorDBFactory create(
      ProfileInteractorsModule module,
      Provider<LoadRegistrationContactUC> loadRegistrationContactUCProvider,
      Provider<LoadRegistrationSiteContactUC> loadRegistrationSiteContactUCProvider) {
    return new ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorDBFactory(module, loadRegistrationContactUCProvider, loadRegistrationSiteContactUCProvider);
  }

  // Static entry taking both use cases already resolved. The module's result is null-checked, and
  // a null becomes a NullPointerException with this message.
  public static LoadRegistrationContactInteractorDB provideLoadRegistrationContactInteractorDB(
      ProfileInteractorsModule instance, LoadRegistrationContactUC loadRegistrationContactUC,
      LoadRegistrationSiteContactUC loadRegistrationSiteContactUC) {
    return Preconditions.checkNotNull(instance.provideLoadRegistrationContactInteractorDB(loadRegistrationContactUC, loadRegistrationSiteContactUC), "Cannot return null from a non-@Nullable @Provides method");
  }
}
