/*
 * Declares the activity-scoped profile graph, which depends on ApplicationComponent for its
 * providers, uses ProfileModule and fills a ProfileActivity1 through inject.
 */
package com.cyveria.MEClient.di.components;

import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.ProfileActivity1;
import com.cyveria.MEClient.di.modules.ProfileModule;
import com.cyveria.MEClient.di.scopes.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = {ApplicationComponent.class}, modules = {ProfileModule.class})
public interface ProfileComponent {
    public void inject(ProfileActivity1 profileActivity1);
}
