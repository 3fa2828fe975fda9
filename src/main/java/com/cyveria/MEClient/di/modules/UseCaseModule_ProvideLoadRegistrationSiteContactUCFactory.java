/*
 * Supplies LoadRegistrationSiteContactUC objects; unlike its neighbours, this factory depends on
 * an ISiteProvider rather than an IContactProvider. get() resolves the ISiteProvider through its
 * Provider and passes it to UseCaseModule.provideLoadRegistrationSiteContactUC via the static
 * helper, which rejects null. create() builds the factory from the module and the site provider.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationSiteContactUC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideLoadRegistrationSiteContactUCFactory implements Factory<LoadRegistrationSiteContactUC> {
  private final UseCaseModule module;

  private final Provider<ISiteProvider> siteProvider;

  public UseCaseModule_ProvideLoadRegistrationSiteContactUCFactory(
      UseCaseModule module, Provider<ISiteProvider> siteProvider) {
    this.module = module;
    this.siteProvider = siteProvider;
  }

  /**
   * The site provider is fetched on each call, so whatever that Provider returns at that moment is
   * what the module method receives.
   */
  @Override
  public LoadRegistrationSiteContactUC get() {
    return provideLoadRegistrationSiteContactUC(module, siteProvider.get());
  }

  public static UseCaseModule_ProvideLoadRegistrationSiteContactUCFactory create(
      UseCaseModule module, Provider<ISiteProvider> siteProvider) {
    return new UseCaseModule_ProvideLoadRegistrationSiteContactUCFactory(module, siteProvider);
  }

  public static LoadRegistrationSiteContactUC provideLoadRegistrationSiteContactUC(
      UseCaseModule instance, ISiteProvider siteProvider) {
    // checkNotNull throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(
        instance.provideLoadRegistrationSiteContactUC(siteProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
