/*
 * Creates LoadRegistrationContactUC by passing an IContactProvider, obtained from a Provider, to
 * UseCaseModule.provideLoadRegistrationContactUC. The static create() and the constructor take the
 * module and provider. get() resolves the provider and delegates to the static provide method,
 * which also enforces a non-null result.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideLoadRegistrationContactUCFactory implements Factory<LoadRegistrationContactUC> {
  private final UseCaseModule module;

  private final Provider<IContactProvider> contactProvider;

  public UseCaseModule_ProvideLoadRegistrationContactUCFactory(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  /**
   * Both steps run on every call: the contact provider is fetched, then the module method is
   * invoked; nothing is cached here.
   */
  @Override
  public LoadRegistrationContactUC get() {
    return provideLoadRegistrationContactUC(module, contactProvider.get());
  }

  public static UseCaseModule_ProvideLoadRegistrationContactUCFactory create(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    return new UseCaseModule_ProvideLoadRegistrationContactUCFactory(module, contactProvider);
  }

  public static LoadRegistrationContactUC provideLoadRegistrationContactUC(
      UseCaseModule instance, IContactProvider contactProvider) {
    // A null return from the module throws NullPointerException with the message shown instead of
    // propagating null.
    return Preconditions.checkNotNull(
        instance.provideLoadRegistrationContactUC(contactProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
