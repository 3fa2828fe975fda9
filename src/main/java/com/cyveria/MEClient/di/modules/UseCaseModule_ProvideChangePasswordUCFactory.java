/*
 * Supplies ChangePasswordUC objects by resolving an IContactProvider through its Provider and
 * passing it to UseCaseModule.provideChangePasswordUC. get() resolves the dependency and delegates
 * to the static provideChangePasswordUC, which rejects a null result. create() builds the factory
 * from the module and the provider.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.usecases.ChangePasswordUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideChangePasswordUCFactory implements Factory<ChangePasswordUC> {
  private final UseCaseModule module;

  private final Provider<IContactProvider> contactProvider;

  public UseCaseModule_ProvideChangePasswordUCFactory(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  /**
   * Nothing is cached here, so each call resolves contactProvider again and runs the module method
   * again.
   */
  @Override
  public ChangePasswordUC get() {
    return provideChangePasswordUC(module, contactProvider.get());
  }

  public static UseCaseModule_ProvideChangePasswordUCFactory create(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    return new UseCaseModule_ProvideChangePasswordUCFactory(module, contactProvider);
  }

  public static ChangePasswordUC provideChangePasswordUC(
      UseCaseModule instance, IContactProvider contactProvider) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message rather than handing null onward.
    return Preconditions.checkNotNull(
        instance.provideChangePasswordUC(contactProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
