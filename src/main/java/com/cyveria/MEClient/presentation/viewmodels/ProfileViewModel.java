/*
 * The contract for the profile screen that the presenter drives. The presenter asks whether the
 * password, profile or asset changed or is verified, and reads the edited output model and the new
 * password. It also tells the view model to switch edit mode, progress and error displays.
 */
package com.cyveria.MEClient.presentation.viewmodels;

import com.cyveria.MEClient.presentation.handlers.ProfileEventHandler;
import com.cyveria.MEClient.presentation.models.ProfileModel;

public interface ProfileViewModel extends ViewModel<ProfileModel, ProfileEventHandler> {

    boolean passwordChanged();

    boolean userProfileChanged();

    void enabledEditMode(boolean enabled);

    void setEditModeEnabled(boolean enabled);

    void setContactNetworkRequestHasFailed(boolean hasFailed);

    void showSaveProfileProgress(boolean show);

    boolean passwordVerified();

    boolean needsToUpdateAsset();

    boolean shouldSaveAssetBeforeProfileUpdate();

    void assetUpdated();

    void showEditAvatarDialog();

    void showUpdatePasswordError();

    void showNetworkError();

    void showUpdateProfileFailed();

    ProfileModel getProfileModelOutput();

    String getNewPassword();
}
