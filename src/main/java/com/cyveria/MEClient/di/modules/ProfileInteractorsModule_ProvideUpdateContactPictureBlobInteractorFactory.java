/*
 * Dagger Factory for UpdateContactPictureBlobInteractor. It holds the module and a Provider for
 * UpdateContactPictureBlobUC. Every get() resolves that use case and hands it to
 * provideUpdateContactPictureBlobInteractor, which constructs the interactor. Results are not
 * stored, so each call runs the module method again.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.usecases.UpdateContactPictureBlobUC;
import com.cyveria.MEClient.presentation.executor.UpdateContactPictureBlobInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInteractorsModule_ProvideUpdateContactPictureBlobInteractorFactory implements Factory<UpdateContactPictureBlobInteractor> {
  private final ProfileInteractorsModule module;

  // Lazy source of the picture blob use case, consulted once per get() call.
  private final Provider<UpdateContactPictureBlobUC> updateContactPictureBlobUCProvider;

  public ProfileInteractorsModule_ProvideUpdateContactPictureBlobInteractorFactory(
      ProfileInteractorsModule module,
      Provider<UpdateContactPictureBlobUC> updateContactPictureBlobUCProvider) {
    this.module = module;
    this.updateContactPictureBlobUCProvider = updateContactPictureBlobUCProvider;
  }

  @Override
  public UpdateContactPictureBlobInteractor get() {
    // The use case is obtained from its provider before the module builds the interactor around
    // it.
    return provideUpdateContactPictureBlobInteractor(module, updateContactPictureBlobUCProvider.get());
  }

  public static ProfileInteractorsModule_ProvideUpdateContactPictureBlobInteractorFactory create(
      ProfileInteractorsModule module,
      Provider<UpdateContactPictureBlobUC> updateContactPictureBlobUCProvider) {
    return new ProfileInteractorsModule_ProvideUpdateContactPictureBlobInteractorFactory(module, updateContactPictureBlobUCProvider);
  }

  // Usable without a factory. It passes the given use case to the module and turns a null result
  // into a NullPointerException with this message, since the binding is not @Nullable.
  public static UpdateContactPictureBlobInteractor provideUpdateContactPictureBlobInteractor(
      ProfileInteractorsModule instance,
      UpdateContactPictureBlobUC updateContactPictureBlobUC) {
    return Preconditions.checkNotNull(instance.provideUpdateContactPictureBlobInteractor(updateContactPictureBlobUC), "Cannot return null from a non-@Nullable @Provides method");
  }
}
