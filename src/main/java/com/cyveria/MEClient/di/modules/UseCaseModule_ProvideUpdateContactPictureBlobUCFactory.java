/*
 * Builds UpdateContactPictureBlobUC by resolving an IContactProvider and giving it to
 * UseCaseModule.provideUpdateContactPictureBlobUC. get() resolves the dependency through the
 * stored Provider, and the static provide method invokes the module and checks the result for
 * null. create() is a static shortcut for the constructor, taking the module and provider.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.usecases.UpdateContactPictureBlobUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateContactPictureBlobUCFactory implements Factory<UpdateContactPictureBlobUC> {
  private final UseCaseModule module;

  /**
   * Stored unresolved; the IContactProvider it yields is only requested inside get().
   */
  private final Provider<IContactProvider> contactProvider;

  public UseCaseModule_ProvideUpdateContactPictureBlobUCFactory(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  /**
   * Every call fetches the contact provider and calls the module method again, since this class
   * keeps no result.
   */
  @Override
  public UpdateContactPictureBlobUC get() {
    return provideUpdateContactPictureBlobUC(module, contactProvider.get());
  }

  public static UseCaseModule_ProvideUpdateContactPictureBlobUCFactory create(
      UseCaseModule module, Provider<IContactProvider> contactProvider) {
    return new UseCaseModule_ProvideUpdateContactPictureBlobUCFactory(module, contactProvider);
  }

  public static UpdateContactPictureBlobUC provideUpdateContactPictureBlobUC(
      UseCaseModule instance, IContactProvider contactProvider) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideUpdateContactPictureBlobUC(contactProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
