/*
 * Wires the profile screen's object graph on top of an ApplicationComponent. It pulls the SQL,
 * network and network-HTTP contact providers and the site and asset providers from that component,
 * builds use cases from them, wraps the use cases in interactors and hands every interactor plus
 * the view model to ProfilePresenter. The use-case providers are plain factories that call their
 * module method on each get(). The view model, the interactors and the presenter are wrapped in
 * DoubleCheck and so are built once per component. inject() fills a ProfileActivity1 with the
 * presenter and view model. Builder requires ProfileModule, UseCaseModule and the
 * ApplicationComponent, and defaults only ProfileInteractorsModule.
 */
package com.cyveria.MEClient.di.components;

import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.ProfileActivity1;
import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.ProfileActivity1_MembersInjector;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule_ProvideChangePasswordInteractorFactory;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule_ProvideLoadContactProfilePictureInteractorFactory;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorDBFactory;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorNetworkFactory;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule_ProvideUpdateAssetInDBInteractorFactory;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule_ProvideUpdateContactPictureBlobInteractorFactory;
import com.cyveria.MEClient.di.modules.ProfileInteractorsModule_ProvideUpdateRegistrationContactInteractorFactory;
import com.cyveria.MEClient.di.modules.ProfileModule;
import com.cyveria.MEClient.di.modules.ProfileModule_ProvideProfilePresenterFactory;
import com.cyveria.MEClient.di.modules.ProfileModule_ProvideProfileViewModelFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideChangePasswordUCFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideLoadContactProfilePictureUCFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideLoadRegistrationContactInteractorNetworkFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideLoadRegistrationContactUCFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideLoadRegistrationSiteContactUCFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideUpdateAssetUCFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideUpdateContactPictureBlobUCFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvideUpdateRegistrationContactUCFactory;
import com.cyveria.MEClient.di.modules.UseCaseModule_ProvidesUpdateRegistrationContactUCDBFactory;
import com.cyveria.MEClient.domain.profile.gateways.IAssetProvider;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;
import com.cyveria.MEClient.domain.profile.gateways.ISiteProvider;
import com.cyveria.MEClient.domain.profile.usecases.ChangePasswordUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadContactProfilePictureUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUC;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUCNetwork;
import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationSiteContactUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateAssetUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateContactPictureBlobUC;
import com.cyveria.MEClient.domain.profile.usecases.UpdateRegistrationContactUC;
import com.cyveria.MEClient.presentation.executor.ChangePasswordInteractor;
import com.cyveria.MEClient.presentation.executor.LoadContactProfilePictureInteractor;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorDB;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorNetwork;
import com.cyveria.MEClient.presentation.executor.UpdateAssetInDBInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateContactPictureBlobInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateRegistrationContactInteractor;
import com.cyveria.MEClient.presentation.presenters.ProfilePresenter;
import com.talsaro.profile.ProfileViewModelImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  /**
   * Memoized, so the instance handed to the activity by inject comes from the same provider the
   * presenter factory receives.
   */
  private Provider<ProfileViewModelImpl> provideProfileViewModelProvider;

  private Provider<IContactProvider> contactProviderSqlProvider;

  /**
   * Not memoized: each get() asks the module for a use case again.
   */
  private Provider<LoadRegistrationContactUC> provideLoadRegistrationContactUCProvider;

  private Provider<ISiteProvider> siteProvider;

  private Provider<LoadRegistrationSiteContactUC> provideLoadRegistrationSiteContactUCProvider;

  private Provider<LoadRegistrationContactInteractorDB> provideLoadRegistrationContactInteractorDBProvider;

  private Provider<IContactProvider> contactProviderNetworkProvider;

  /**
   * Holds the LoadRegistrationContactUCNetwork use case, not an interactor. The interactor built
   * from it is the next field.
   */
  private Provider<LoadRegistrationContactUCNetwork> provideLoadRegistrationContactInteractorNetworkProvider;

  private Provider<LoadRegistrationContactInteractorNetwork> provideLoadRegistrationContactInteractorNetworkInteractorProvider;

  /**
   * Built from the network contact provider.
   */
  private Provider<UpdateRegistrationContactUC> provideUpdateRegistrationContactUCProvider;

  /**
   * Same type as the previous field but built from the SQL contact provider. The update interactor
   * takes both, one from each source.
   */
  private Provider<UpdateRegistrationContactUC> providesUpdateRegistrationContactUCDBProvider;

  private Provider<UpdateRegistrationContactInteractor> provideUpdateRegistrationContactInteractorProvider;

  private Provider<IAssetProvider> assetProvider;

  private Provider<LoadContactProfilePictureUC> provideLoadContactProfilePictureUCProvider;

  private Provider<LoadContactProfilePictureInteractor> provideLoadContactProfilePictureInteractorProvider;

  private Provider<IContactProvider> contactProviderNetworkHttpProvider;

  private Provider<ChangePasswordUC> provideChangePasswordUCProvider;

  private Provider<ChangePasswordInteractor> provideChangePasswordInteractorProvider;

  private Provider<UpdateAssetUC> provideUpdateAssetUCProvider;

  private Provider<UpdateAssetInDBInteractor> provideUpdateAssetInDBInteractorProvider;

  private Provider<UpdateContactPictureBlobUC> provideUpdateContactPictureBlobUCProvider;

  private Provider<UpdateContactPictureBlobInteractor> provideUpdateContactPictureBlobInteractorProvider;

  /**
   * Last link of the chain. It depends directly or indirectly on every other field, so it has to
   * be assigned last in initialize.
   */
  private Provider<ProfilePresenter> provideProfilePresenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that none of
   * the required arguments is null.
   */
  private DaggerProfileComponent(ProfileModule profileModuleParam,
      ProfileInteractorsModule profileInteractorsModuleParam, UseCaseModule useCaseModuleParam,
      ApplicationComponent applicationComponentParam) {

    initialize(profileModuleParam, profileInteractorsModuleParam, useCaseModuleParam, applicationComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ProfileModule profileModuleParam,
      final ProfileInteractorsModule profileInteractorsModuleParam, final UseCaseModule useCaseModuleParam,
      final ApplicationComponent applicationComponentParam) {

    // Assignment order follows dependency order: each factory captures the provider fields passed
    // to it at create time. Moving a line above the field it reads would hand that factory null.
    this.provideProfileViewModelProvider = DoubleCheck.provider(ProfileModule_ProvideProfileViewModelFactory.create(profileModuleParam));

    // The adapters call the ApplicationComponent only on get(), not now. Singletons in that
    // component are created when a use case is first built, not when this component is built.
    this.contactProviderSqlProvider = new ApplicationComponent_ContactProviderSqlProvider(applicationComponentParam);

    this.provideLoadRegistrationContactUCProvider = UseCaseModule_ProvideLoadRegistrationContactUCFactory.create(useCaseModuleParam, contactProviderSqlProvider);

    this.siteProvider = new ApplicationComponent_SiteProviderProvider(applicationComponentParam);

    this.provideLoadRegistrationSiteContactUCProvider = UseCaseModule_ProvideLoadRegistrationSiteContactUCFactory.create(useCaseModuleParam, siteProvider);

    // Combines the SQL-backed contact use case with the site-contact use case. Because it is
    // memoized, its two use cases are obtained once, when the interactor is first built.
    this.provideLoadRegistrationContactInteractorDBProvider = DoubleCheck.provider(ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorDBFactory.create(profileInteractorsModuleParam, provideLoadRegistrationContactUCProvider, provideLoadRegistrationSiteContactUCProvider));

    this.contactProviderNetworkProvider = new ApplicationComponent_ContactProviderNetworkProvider(applicationComponentParam);

    this.provideLoadRegistrationContactInteractorNetworkProvider = UseCaseModule_ProvideLoadRegistrationContactInteractorNetworkFactory.create(useCaseModuleParam, contactProviderNetworkProvider);

    // Wraps the network load use case. DoubleCheck keeps one interactor per component even though
    // the use-case factory beneath it is not cached.
    this.provideLoadRegistrationContactInteractorNetworkInteractorProvider = DoubleCheck.provider(ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorNetworkFactory.create(profileInteractorsModuleParam, provideLoadRegistrationContactInteractorNetworkProvider));

    this.provideUpdateRegistrationContactUCProvider = UseCaseModule_ProvideUpdateRegistrationContactUCFactory.create(useCaseModuleParam, contactProviderNetworkProvider);

    this.providesUpdateRegistrationContactUCDBProvider = UseCaseModule_ProvidesUpdateRegistrationContactUCDBFactory.create(useCaseModuleParam, contactProviderSqlProvider);

    // Takes the network-backed update use case first and the SQL-backed one second. Swapping these
    // two arguments would still compile, since both have the same type.
    this.provideUpdateRegistrationContactInteractorProvider = DoubleCheck.provider(ProfileInteractorsModule_ProvideUpdateRegistrationContactInteractorFactory.create(profileInteractorsModuleParam, provideUpdateRegistrationContactUCProvider, providesUpdateRegistrationContactUCDBProvider));

    this.assetProvider = new ApplicationComponent_AssetProviderProvider(applicationComponentParam);

    // Loading a profile picture needs both the asset provider and the SQL contact provider, in
    // that order.
    this.provideLoadContactProfilePictureUCProvider = UseCaseModule_ProvideLoadContactProfilePictureUCFactory.create(useCaseModuleParam, assetProvider, contactProviderSqlProvider);

    this.provideLoadContactProfilePictureInteractorProvider = DoubleCheck.provider(ProfileInteractorsModule_ProvideLoadContactProfilePictureInteractorFactory.create(profileInteractorsModuleParam, provideLoadContactProfilePictureUCProvider));

    this.contactProviderNetworkHttpProvider = new ApplicationComponent_ContactProviderNetworkHttpProvider(applicationComponentParam);

    // The change-password use case is the only one built on the network-HTTP contact provider.
    this.provideChangePasswordUCProvider = UseCaseModule_ProvideChangePasswordUCFactory.create(useCaseModuleParam, contactProviderNetworkHttpProvider);

    this.provideChangePasswordInteractorProvider = DoubleCheck.provider(ProfileInteractorsModule_ProvideChangePasswordInteractorFactory.create(profileInteractorsModuleParam, provideChangePasswordUCProvider));

    // Built from the asset provider alone.
    this.provideUpdateAssetUCProvider = UseCaseModule_ProvideUpdateAssetUCFactory.create(useCaseModuleParam, assetProvider);

    this.provideUpdateAssetInDBInteractorProvider = DoubleCheck.provider(ProfileInteractorsModule_ProvideUpdateAssetInDBInteractorFactory.create(profileInteractorsModuleParam, provideUpdateAssetUCProvider));

    // The picture-blob update uses the SQL contact provider, not a network one.
    this.provideUpdateContactPictureBlobUCProvider = UseCaseModule_ProvideUpdateContactPictureBlobUCFactory.create(useCaseModuleParam, contactProviderSqlProvider);

    this.provideUpdateContactPictureBlobInteractorProvider = DoubleCheck.provider(ProfileInteractorsModule_ProvideUpdateContactPictureBlobInteractorFactory.create(profileInteractorsModuleParam, provideUpdateContactPictureBlobUCProvider));

    // Receives the memoized view model and all seven memoized interactor providers. Every field it
    // reads has been assigned above, so the factory captures no null provider.
    this.provideProfilePresenterProvider = DoubleCheck.provider(ProfileModule_ProvideProfilePresenterFactory.create(profileModuleParam, provideProfileViewModelProvider, provideLoadRegistrationContactInteractorDBProvider, provideLoadRegistrationContactInteractorNetworkInteractorProvider, provideUpdateRegistrationContactInteractorProvider, provideLoadContactProfilePictureInteractorProvider, provideChangePasswordInteractorProvider, provideUpdateAssetInDBInteractorProvider, provideUpdateContactPictureBlobInteractorProvider));
  }

  /**
   * Exposed through ProfileComponent and forwards to the private injector.
   */
  @Override
  public void inject(ProfileActivity1 profileActivity1) {
    injectProfileActivity1(profileActivity1);
  }

  private ProfileActivity1 injectProfileActivity1(ProfileActivity1 instance) {
    // Both values come from memoized providers, so every activity injected by this component
    // shares one presenter and one view model.
    ProfileActivity1_MembersInjector.injectMProfilePresenter(instance, provideProfilePresenterProvider.get());
    ProfileActivity1_MembersInjector.injectMProfileViewModelImpl(instance, provideProfileViewModelProvider.get());
    return instance;
  }

  /**
   * Collects the modules and the ApplicationComponent. Missing required parts are reported only
   * when build() is called, not when a setter is called.
   */
  public static final class Builder {
    private ProfileModule profileModule;

    private ProfileInteractorsModule profileInteractorsModule;

    private UseCaseModule useCaseModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder profileModule(ProfileModule profileModuleParam) {
      // A null argument throws a NullPointerException right away, so a missing module can't slip
      // through here and only surface in build().
      this.profileModule = Preconditions.checkNotNull(profileModuleParam);
      return this;
    }

    public Builder profileInteractorsModule(ProfileInteractorsModule profileInteractorsModuleParam) {
      this.profileInteractorsModule = Preconditions.checkNotNull(profileInteractorsModuleParam);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModuleParam) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModuleParam);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * Checks run in order: ProfileModule, then UseCaseModule, then the ApplicationComponent. If
     * ProfileModule and UseCaseModule are both unset, only the ProfileModule message is thrown.
     */
    public ProfileComponent build() {
      if (profileModule == null) {
        // The message is the module's canonical class name followed by "must be set".
        throw new IllegalStateException(ProfileModule.class.getCanonicalName() + " must be set");
      }
      if (profileInteractorsModule == null) {
        // The only part with a default; it is created with its no-arg constructor.
        this.profileInteractorsModule = new ProfileInteractorsModule();
      }
      if (useCaseModule == null) {
        throw new IllegalStateException(UseCaseModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(profileModule, profileInteractorsModule, useCaseModule, applicationComponent);
    }
  }

  /**
   * Adapts an ApplicationComponent accessor to Provider. It caches nothing itself: each get()
   * calls the accessor, and any caching comes from the ApplicationComponent.
   */
  private static class ApplicationComponent_ContactProviderSqlProvider implements Provider<IContactProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponent_ContactProviderSqlProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IContactProvider get() {
      // A null result from the accessor throws a NullPointerException carrying this message,
      // instead of passing null into a use case.
      return Preconditions.checkNotNull(applicationComponent.contactProviderSql(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the site provider, used only by the site-contact use case.
   */
  private static class ApplicationComponent_SiteProviderProvider implements Provider<ISiteProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponent_SiteProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ISiteProvider get() {
      return Preconditions.checkNotNull(applicationComponent.siteProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationComponent_ContactProviderNetworkProvider implements Provider<IContactProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponent_ContactProviderNetworkProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IContactProvider get() {
      return Preconditions.checkNotNull(applicationComponent.contactProviderNetwork(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the asset provider, which feeds both the picture-load and the
   * asset-update use cases.
   */
  private static class ApplicationComponent_AssetProviderProvider implements Provider<IAssetProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponent_AssetProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IAssetProvider get() {
      return Preconditions.checkNotNull(applicationComponent.assetProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationComponent_ContactProviderNetworkHttpProvider implements Provider<IContactProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponent_ContactProviderNetworkHttpProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IContactProvider get() {
      return Preconditions.checkNotNull(applicationComponent.contactProviderNetworkHttp(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
