/*
 * Builds LoadContactProfilePictureUC from two dependencies, an IAssetProvider and an
 * IContactProvider, each obtained from its own Provider only when an instance is requested. get()
 * resolves both and hands them to the static provideLoadContactProfilePictureUC, which calls
 * UseCaseModule and rejects null. create() takes the same three arguments in the same order as the
 * constructor.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.usecases.LoadContactProfilePictureUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideLoadContactProfilePictureUCFactory implements Factory<LoadContactProfilePictureUC> {
  private final UseCaseModule module;

  /**
   * Resolved lazily inside get(), not at construction, so the factory can exist before an asset
   * provider is ready.
   */
  private final Provider<IAssetProvider> assetProvider;

  private final Provider<IContactProvider> contactProvider;

  public UseCaseModule_ProvideLoadContactProfilePictureUCFactory(
      UseCaseModule module,
      Provider<IAssetProvider> assetProvider,
      Provider<IContactProvider> contactProvider) {
    this.module = module;
    this.assetProvider = assetProvider;
    this.contactProvider = contactProvider;
  }

  /**
   * Java evaluates arguments left to right, so assetProvider.get() runs before
   * contactProvider.get(), and both finish before the module method runs; no result is kept
   * between calls.
   */
  @Override
  public LoadContactProfilePictureUC get() {
    return provideLoadContactProfilePictureUC(module, assetProvider.get(), contactProvider.get());
  }

  public static UseCaseModule_ProvideLoadContactProfilePictureUCFactory create(
      UseCaseModule module,
      Provider<IAssetProvider> assetProvider,
      Provider<IContactProvider> contactProvider) {
    return new UseCaseModule_ProvideLoadContactProfilePictureUCFactory(
        module, assetProvider, contactProvider);
  }

  public static LoadContactProfilePictureUC provideLoadContactProfilePictureUC(
      UseCaseModule instance, IAssetProvider assetProvider,
      IContactProvider contactProvider) {
    // A null from the module method makes this throw a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideLoadContactProfilePictureUC(assetProvider, contactProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
