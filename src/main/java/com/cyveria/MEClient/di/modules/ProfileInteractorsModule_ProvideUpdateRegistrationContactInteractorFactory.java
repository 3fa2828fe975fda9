/*
 * Supplies an UpdateRegistrationContactInteractor to the dependency graph. It pulls two
 * UpdateRegistrationContactUC instances from their providers and passes them, in that order, to
 * ProfileInteractorsModule.provideUpdateRegistrationContactInteractor. The factory is built once
 * through create, and get is called each time an interactor is needed. The static provide method
 * lets callers invoke the module directly with ready values.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.usecases.UpdateRegistrationContactUC;
import com.cyveria.MEClient.presentation.executor.UpdateRegistrationContactInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileInteractorsModule_ProvideUpdateRegistrationContactInteractorFactory implements Factory<UpdateRegistrationContactInteractor> {
  private final ProfileInteractorsModule module;

  private final Provider<UpdateRegistrationContactUC> updateRegistrationContactUCProvider;

  /**
   * This is a second provider of the same UpdateRegistrationContactUC type, so the two are told
   * apart only by position. Swapping the constructor arguments would pass the wrong use case
   * without any type error.
   */
  private final Provider<UpdateRegistrationContactUC> updateRegistrationContactUCDBProvider;

  public ProfileInteractorsModule_ProvideUpdateRegistrationContactInteractorFactory(ProfileInteractorsModule module, Provider<UpdateRegistrationContactUC> updateRegistrationContactUCProvider, Provider<UpdateRegistrationContactUC> updateRegistrationContactUCDBProvider) {
    this.module = module;
    this.updateRegistrationContactUCProvider = updateRegistrationContactUCProvider;
    this.updateRegistrationContactUCDBProvider = updateRegistrationContactUCDBProvider;
  }

  @Override
  public UpdateRegistrationContactInteractor get() {
    // Each call fetches values from both providers, so whether the use cases are shared depends on
    // how those providers are scoped.
    return provideUpdateRegistrationContactInteractor(module, updateRegistrationContactUCProvider.get(), updateRegistrationContactUCDBProvider.get());
  }

  public static ProfileInteractorsModule_ProvideUpdateRegistrationContactInteractorFactory create(ProfileInteractorsModule module, Provider<UpdateRegistrationContactUC> updateRegistrationContactUCProvider, Provider<UpdateRegistrationContactUC> updateRegistrationContactUCDBProvider) {
    return new ProfileInteractorsModule_ProvideUpdateRegistrationContactInteractorFactory(module, updateRegistrationContactUCProvider, updateRegistrationContactUCDBProvider);
  }

  public static UpdateRegistrationContactInteractor provideUpdateRegistrationContactInteractor(ProfileInteractorsModule instance, UpdateRegistrationContactUC updateRegistrationContactUC, UpdateRegistrationContactUC updateRegistrationContactUCDB) {
    // A null result from the module throws a NullPointerException with this message rather than
    // reaching the consumer.
    return Preconditions.checkNotNull(instance.provideUpdateRegistrationContactInteractor(updateRegistrationContactUC, updateRegistrationContactUCDB), "Cannot return null from a non-@Nullable @Provides method");
  }
}
