/*
 * Dagger Factory for LoadRegistrationContactInteractorNetwork. It keeps the module and a Provider
 * for LoadRegistrationContactUCNetwork. Each get() resolves the network use case and passes it to
 * provideLoadRegistrationContactInteractorNetwork, which wraps it in a new interactor. The factory
 * holds no built instance.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.domain.profile.usecases.LoadRegistrationContactUCNetwork;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorNetworkFactory implements Factory<LoadRegistrationContactInteractorNetwork> {
  private final ProfileInteractorsModule module;

  // Provides the network variant of the registration contact use case, which is a different type
  // from the one the DB interactor uses.
  private final Provider<LoadRegistrationContactUCNetwork> loadRegistrationContactUCNetworkProvider;

  public ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorNetworkFactory(
      ProfileInteractorsModule module,
      Provider<LoadRegistrationContactUCNetwork> loadRegistrationContactUCNetworkProvider) {
    this.module = module;
    this.loadRegistrationContactUCNetworkProvider = loadRegistrationContactUCNetworkProvider;
  }

  @Override
  public LoadRegistrationContactInteractorNetwork get() {
    // The provider is queried on every call, so scoping of the use case is left to whatever
    // binding backs it.
    return provideLoadRegistrationContactInteractorNetwork(module, loadRegistrationContactUCNetworkProvider.get());
  }

  public static ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorNetworkFactory create(
      ProfileInteractorsModule module,
      Provider<LoadRegistrationContactUCNetwork> loadRegistrationContactUCNetworkProvider) {
    return new ProfileInteractorsModule_ProvideLoadRegistrationContactInteractorNetworkFactory(module, loadRegistrationContactUCNetworkProvider);
  }

  // Static path that accepts a ready use case. A null return from the module produces a
  // NullPointerException with this message instead of a null injection.
  public static LoadRegistrationContactInteractorNetwork provideLoadRegistrationContactInteractorNetwork(
      ProfileInteractorsModule instance,
      LoadRegistrationContactUCNetwork loadRegistrationContactUC) {
    return Preconditions.checkNotNull(instance.provideLoadRegistrationContactInteractorNetwork(loadRegistrationContactUC), "Cannot return null from a non-@Nullable @Provides method");
  }
}
