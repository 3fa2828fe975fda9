/*
 * Hands the activity stored in ProfileModule to the dependency graph, reading it from the module
 * on every get call.
 */
package com.cyveria.MEClient.di.modules;

import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.ProfileActivity1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProfileActivity1Factory implements Factory<ProfileActivity1> {
  private final ProfileModule module;

  public ProfileModule_ProfileActivity1Factory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ProfileActivity1 get() {
    return profileActivity1(module);
  }

  public static ProfileModule_ProfileActivity1Factory create(ProfileModule module) {
    return new ProfileModule_ProfileActivity1Factory(module);
  }

  public static ProfileActivity1 profileActivity1(ProfileModule instance) {
    // Throws a NullPointerException with this message if the module was constructed with a null
    // activity.
    return Preconditions.checkNotNull(instance.profileActivity1(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
