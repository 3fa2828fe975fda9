/*
 * Produces UpdateRegistrationContactUC through
 * UseCaseModule.providesUpdateRegistrationContactUCDB, taking an IContactProvider resolved from a
 * Provider. It returns the same type as the provideUpdateRegistrationContactUC factory, but
 * through a separate module method, so the two can build differently configured objects. get()
 * resolves the dependency and delegates to the static method, which rejects null.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.usecases.UpdateRegistrationContactUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesUpdateRegistrationContactUCDBFactory implements Factory<UpdateRegistrationContactUC> {
  private final UseCaseModule module;

  /**
   * Fetched only when get() runs, so the factory can be created before the contact provider is
   * resolved.
   */
  private final Provider<IContactProvider> contactProvider;

  public UseCaseModule_ProvidesUpdateRegistrationContactUCDBFactory(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  /**
   * Each call fetches the contact provider and runs the module method again; this class stores
   * nothing between calls.
   */
  @Override
  public UpdateRegistrationContactUC get() {
    return providesUpdateRegistrationContactUCDB(module, contactProvider.get());
  }

  public static UseCaseModule_ProvidesUpdateRegistrationContactUCDBFactory create(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    return new UseCaseModule_ProvidesUpdateRegistrationContactUCDBFactory(module, contactProvider);
  }

  public static UpdateRegistrationContactUC providesUpdateRegistrationContactUCDB(
      UseCaseModule instance, IContactProvider contactProvider) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.providesUpdateRegistrationContactUCDB(contactProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
