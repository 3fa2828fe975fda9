/*
 * Produces a LoadRegistrationContactUCNetwork by feeding an IContactProvider to
 * UseCaseModule.provideLoadRegistrationContactInteractorNetwork. get() resolves the contact
 * provider and delegates to the static method. That static method can also be called directly with
 * an IContactProvider that is already resolved, bypassing the Provider.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUCNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideLoadRegistrationContactInteractorNetworkFactory implements Factory<LoadRegistrationContactUCNetwork> {
  private final UseCaseModule module;

  /**
   * Held as a Provider so the IContactProvider is looked up at each get() call rather than once
   * when the factory is built.
   */
  private final Provider<IContactProvider> contactProvider;

  public UseCaseModule_ProvideLoadRegistrationContactInteractorNetworkFactory(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  /**
   * Each call resolves the dependency and runs the module method anew; this class stores no
   * result.
   */
  @Override
  public LoadRegistrationContactUCNetwork get() {
    return provideLoadRegistrationContactInteractorNetwork(module, contactProvider.get());
  }

  public static UseCaseModule_ProvideLoadRegistrationContactInteractorNetworkFactory create(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    return new UseCaseModule_ProvideLoadRegistrationContactInteractorNetworkFactory(module, contactProvider);
  }

  public static LoadRegistrationContactUCNetwork provideLoadRegistrationContactInteractorNetwork(
      UseCaseModule instance, IContactProvider contactProvider) {
    // Turns a null from the module into a NullPointerException with this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(
        instance.provideLoadRegistrationContactInteractorNetwork(contactProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
