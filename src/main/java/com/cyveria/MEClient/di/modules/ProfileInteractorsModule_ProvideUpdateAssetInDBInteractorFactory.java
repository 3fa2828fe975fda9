/*
 * Dagger Factory for UpdateAssetInDBInteractor. It stores the module and a Provider for
 * UpdateAssetUC. Each get() resolves the use case and has the module construct a new interactor
 * from it, with nothing cached in this class.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.usecases.UpdateAssetUC;
import com.cyveria.MEClient.presentation.executor.UpdateAssetInDBInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInteractorsModule_ProvideUpdateAssetInDBInteractorFactory implements Factory<UpdateAssetInDBInteractor> {
  private final ProfileInteractorsModule module;

  // Resolved only inside get(), so building the factory does not create the use case.
  private final Provider<UpdateAssetUC> updateAssetUCProvider;

  public ProfileInteractorsModule_ProvideUpdateAssetInDBInteractorFactory(
      ProfileInteractorsModule module, Provider<UpdateAssetUC> updateAssetUCProvider) {
    this.module = module;
    this.updateAssetUCProvider = updateAssetUCProvider;
  }

  @Override
  public UpdateAssetInDBInteractor get() {
    // Fetches the use case first, then delegates construction to the module.
    return provideUpdateAssetInDBInteractor(module, updateAssetUCProvider.get());
  }

  public static ProfileInteractorsModule_ProvideUpdateAssetInDBInteractorFactory create(
      ProfileInteractorsModule module, Provider<UpdateAssetUC> updateAssetUCProvider) {
    return new ProfileInteractorsModule_ProvideUpdateAssetInDBInteractorFactory(module, updateAssetUCProvider);
  }

  // Direct static form for an already resolved use case. It throws a NullPointerException if the
  // module returns null.
  public static UpdateAssetInDBInteractor provideUpdateAssetInDBInteractor(
      ProfileInteractorsModule instance, UpdateAssetUC updateAssetUC) {
    return Preconditions.checkNotNull(instance.provideUpdateAssetInDBInteractor(updateAssetUC), "Cannot return null from a non-@Nullable @Provides method");
  }
}
