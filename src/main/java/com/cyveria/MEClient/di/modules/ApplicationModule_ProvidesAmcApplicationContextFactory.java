/*
 * Dagger Factory for the Context binding that keeps an ApplicationModule and asks it for the
 * application context on every get() call. The factory caches nothing itself, so each call reaches
 * providesAmcApplicationContext again.
 */
package com.cyveria.MEClient.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvidesAmcApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesAmcApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesAmcApplicationContext(module);
  }

  public static ApplicationModule_ProvidesAmcApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesAmcApplicationContextFactory(module);
  }

  // Static entry point that needs no factory instance. Preconditions.checkNotNull throws a
  // NullPointerException with this message if the module returns null, because the binding is not
  // marked @Nullable.
  public static Context providesAmcApplicationContext(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providesAmcApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
