/*
 * Supplies UpdateRegistrationContactUC through UseCaseModule.provideUpdateRegistrationContactUC,
 * with an IContactProvider resolved from a Provider as its input. get() fetches that dependency
 * and delegates to the static method, which guards against null. The same result type is also
 * produced by the factory wrapping providesUpdateRegistrationContactUCDB, which goes through a
 * different module method.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.usecases.UpdateRegistrationContactUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateRegistrationContactUCFactory implements Factory<UpdateRegistrationContactUC> {
  private final UseCaseModule module;

  private final Provider<IContactProvider> contactProvider;

  public UseCaseModule_ProvideUpdateRegistrationContactUCFactory(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  /**
   * The dependency is resolved and the module method run on each call; no instance is cached.
   */
  @Override
  public UpdateRegistrationContactUC get() {
    return provideUpdateRegistrationContactUC(module, contactProvider.get());
  }

  public static UseCaseModule_ProvideUpdateRegistrationContactUCFactory create(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    return new UseCaseModule_ProvideUpdateRegistrationContactUCFactory(module, contactProvider);
  }

  public static UpdateRegistrationContactUC provideUpdateRegistrationContactUC(
      UseCaseModule instance, IContactProvider contactProvider) {
    // A null from the module triggers a NullPointerException with this message rather than a null
    // return.
    return Preconditions.checkNotNull(
        instance.provideUpdateRegistrationContactUC(contactProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
