/*
 * Profile event handler that adds editAvatar(), which forwards to the presenter inherited from
 * ProfileEventHandler.
 */
package com.talsaro.profile;

import com.cyveria.MEClient.presentation.handlers.ProfileEventHandler;

public class ProfileActivityEventHandler extends ProfileEventHandler {

    public void editAvatar() {
        presenter.showEditAvatarDialog();
    }
}
