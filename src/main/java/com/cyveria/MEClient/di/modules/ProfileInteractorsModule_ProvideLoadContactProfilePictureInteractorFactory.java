/*
 * Dagger Factory for LoadContactProfilePictureInteractor. It keeps the module and a Provider for
 * LoadContactProfilePictureUC. Every get() resolves the use case from that provider and passes it
 * to provideLoadContactProfilePictureInteractor, which constructs the interactor around it. The
 * factory keeps no previously built interactor.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.usecases.LoadContactProfilePictureUC;
import com.cyveria.MEClient.presentation.executor.LoadContactProfilePictureInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInteractorsModule_ProvideLoadContactProfilePictureInteractorFactory implements Factory<LoadContactProfilePictureInteractor> {
  private final ProfileInteractorsModule module;

  // Deferred source of the use case. Dagger resolves it only when get() is called, not when the
  // factory is created.
  private final Provider<LoadContactProfilePictureUC> loadContactProfilePictureUCProvider;

  public ProfileInteractorsModule_ProvideLoadContactProfilePictureInteractorFactory(
      ProfileInteractorsModule module,
      Provider<LoadContactProfilePictureUC> loadContactProfilePictureUCProvider) {
    this.module = module;
    this.loadContactProfilePictureUCProvider = loadContactProfilePictureUCProvider;
  }

  @Override
  public LoadContactProfilePictureInteractor get() {
    // Order matters only in that the use case must be resolved before the module method can run.
    return provideLoadContactProfilePictureInteractor(module, loadContactProfilePictureUCProvider.get());
  }

  public static ProfileInteractorsModule_ProvideLoadContactProfilePictureInteractorFactory create(
      ProfileInteractorsModule module,
      Provider<LoadContactProfilePictureUC> loadContactProfilePictureUCProvider) {
    return new ProfileInteractorsModule_ProvideLoadContactProfilePictureInteractorFactory(module, loadContactProfilePictureUCProvider);
  }

  // Callable without a factory instance. It fails with a NullPointerException carrying this
  // message if the module returns null, since the binding is not @Nullable.
  public static LoadContactProfilePictureInteractor provideLoadContactProfilePictureInteractor(
      ProfileInteractorsModule instance, LoadContactProfilePictureUC loadContactProfilePictureUC) {
    return Preconditions.checkNotNull(instance.provideLoadContactProfilePictureInteractor(loadContactProfilePictureUC), "Cannot return null from a non-@Nullable @Provides method");
  }
}
