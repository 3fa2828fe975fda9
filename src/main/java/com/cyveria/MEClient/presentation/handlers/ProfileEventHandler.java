/*
 * Fixes the event handler's presenter type to the profile presenter.
 */
package com.cyveria.MEClient.presentation.handlers;

import com.cyveria.MEClient.presentation.presenters.ProfilePresenter;

public abstract class ProfileEventHandler extends EventHandler<ProfilePresenter> {
}
