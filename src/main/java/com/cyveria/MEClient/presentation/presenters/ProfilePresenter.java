/*
 * Drives the profile screen: it loads the contact and picture, then saves password, profile and
 * picture changes through interactors run by the executor. init registers this presenter as the
 * error callback of the password and profile-update interactors. It then loads the local contact,
 * builds the model from it, and starts a picture load and a network contact load; the network
 * result replaces the contact and sets edit mode. saveUserProfile chains the writes in order:
 * password, then profile update, then asset and picture path. Each interactor's input is set on it
 * just before it runs.
 */
package com.cyveria.MEClient.presentation.presenters;

import com.cyveria.MEClient.presentation.entities.Contact;
import com.cyveria.MEClient.presentation.entities.PresenterAsset;
import com.cyveria.MEClient.presentation.executor.ChangePasswordInteractor;
import com.cyveria.MEClient.presentation.executor.InteractorExecutor;
import com.cyveria.MEClient.presentation.executor.LoadContactProfilePictureInteractor;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorDB;
import com.cyveria.MEClient.presentation.executor.LoadRegistrationContactInteractorNetwork;
import com.cyveria.MEClient.presentation.executor.UpdateAssetInDBInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateContactPictureBlobInteractor;
import com.cyveria.MEClient.presentation.executor.UpdateRegistrationContactInteractor;
import com.cyveria.MEClient.presentation.models.ProfileModel;
import com.cyveria.MEClient.presentation.viewmodels.ProfileViewModel;

public class ProfilePresenter extends Presenter<ProfileViewModel> implements ChangePasswordInteractor.Error, UpdateRegistrationContactInteractor.Error {

    /**
     * These reference the same objects passed to the superclass constructor, and this class's
     * methods read these fields.
     */
    private final ProfileViewModel viewModel;
    private final InteractorExecutor interactorExecutor;

    private final LoadRegistrationContactInteractorDB loadLocalRegistrationContactInteractor;
    private final LoadRegistrationContactInteractorNetwork loadNetworkRegistrationContactInteractor;
    private final UpdateRegistrationContactInteractor updateRegistrationContactInteractor;
    private final LoadContactProfilePictureInteractor loadContactProfilePictureInteractor;
    private final ChangePasswordInteractor changePasswordInteractor;
    private final UpdateAssetInDBInteractor updateAssetInDBInteractor;
    private final UpdateContactPictureBlobInteractor updateContactPictureBlobInteractor;

    public ProfilePresenter(ProfileViewModel viewModel,
                            InteractorExecutor interactorExecutor,
                            LoadRegistrationContactInteractorDB loadLocalRegistrationContactInteractor,
                            LoadRegistrationContactInteractorNetwork loadNetworkRegistrationContactInteractor,
                            UpdateRegistrationContactInteractor updateRegistrationContactInteractor,
                            LoadContactProfilePictureInteractor loadContactProfilePictureInteractor,
                            ChangePasswordInteractor changePasswordInteractor,
                            UpdateAssetInDBInteractor updateAssetInDBInteractor,
                            UpdateContactPictureBlobInteractor updateContactPictureBlobInteractor) {
        super(viewModel, interactorExecutor);
        this.viewModel = viewModel;
        this.interactorExecutor = interactorExecutor;
        this.loadLocalRegistrationContactInteractor = loadLocalRegistrationContactInteractor;
        this.loadNetworkRegistrationContactInteractor = loadNetworkRegistrationContactInteractor;
        this.updateRegistrationContactInteractor = updateRegistrationContactInteractor;
        this.loadContactProfilePictureInteractor = loadContactProfilePictureInteractor;
        this.changePasswordInteractor = changePasswordInteractor;
        this.updateAssetInDBInteractor = updateAssetInDBInteractor;
        this.updateContactPictureBlobInteractor = updateContactPictureBlobInteractor;
    }

    @Override
    public void init() {
        // Registered before any interactor runs, so errors from password and profile updates reach
        // this presenter's error methods.
        changePasswordInteractor.setCallback(this);
        updateRegistrationContactInteractor.setCallback(this);

        // The model is created only here, from the local contact. The picture and network loads
        // start inside this callback because both call viewModel.getModel().
        interactorExecutor.run(loadLocalRegistrationContactInteractor, new InteractorExecutor.InteractorResult<Contact>() {
            @Override
            public void onFinished(Contact contact) {
                viewModel.setModel(new ProfileModel(contact));

                // The first picture load shows the avatar for the local contact without waiting
                // for the network result.
                interactorExecutor.run(loadContactProfilePictureInteractor, new InteractorExecutor.InteractorResult<PresenterAsset>() {
                    @Override
                    public void onFinished(PresenterAsset asset) {
                        viewModel.getModel().setPresenterAsset(asset);
                        viewModel.notifyModelUpdate();
                    }
                });
                interactorExecutor.run(loadNetworkRegistrationContactInteractor, new InteractorExecutor.InteractorResult<Contact>() {
                    @Override
                    public void onFinished(Contact networkContact) {
                        // A null network contact counts as a failed request: the local contact
                        // stays and editing is turned off. Otherwise the network contact replaces
                        // it, keeping the local id, and editing is turned on.
                        if (networkContact != null) {
                            viewModel.setContactNetworkRequestHasFailed(false);
                            viewModel.getModel().setContact(networkContact);
                            viewModel.notifyModelUpdate();
                            viewModel.enabledEditMode(true);
                        } else {
                            viewModel.setContactNetworkRequestHasFailed(true);
                            viewModel.enabledEditMode(false);
                        }

                        // The picture is loaded again after the network result, in both branches,
                        // and replaces the asset set by the first load.
                        interactorExecutor.run(loadContactProfilePictureInteractor, new InteractorExecutor.InteractorResult<PresenterAsset>() {
                            @Override
                            public void onFinished(PresenterAsset asset) {
                                viewModel.getModel().setPresenterAsset(asset);
                                viewModel.notifyModelUpdate();
                            }
                        });
                    }

                });
            }
        });
    }

    /**
     * Nothing is saved while shouldSaveAssetBeforeProfileUpdate is true. A password change takes
     * precedence. If the new password is not verified, nothing runs, not even a pending profile
     * change. If it is verified, updatePassword runs and then continues to the profile update.
     * Without a password change, only a changed profile is saved.
     */
    public void saveUserProfile() {

        if (!viewModel.shouldSaveAssetBeforeProfileUpdate()) {
            if (viewModel.passwordChanged()) {
                if (viewModel.passwordVerified()) {
                    updatePassword();
                }
            } else if (viewModel.userProfileChanged()) {
                updateUserProfile();
            }
        }
    }

    private void updatePassword() {
        viewModel.showSaveProfileProgress(true);
        // The new password is handed to the interactor before it runs. onCompleted then either
        // chains the profile update, which keeps progress shown, or ends the save by leaving edit
        // mode and hiding progress.
        changePasswordInteractor.setPassword(viewModel.getNewPassword());
        interactorExecutor.run(changePasswordInteractor, new InteractorExecutor.InteractorResult<Void>() {

            @Override
            public void onCompleted() {
                if (viewModel.userProfileChanged()) {
                    updateUserProfile();
                } else {
                    viewModel.setEditModeEnabled(false);
                    viewModel.showSaveProfileProgress(false);
                }
            }

        });
    }

    private void updateUserProfile() {
        viewModel.showSaveProfileProgress(true);
        // Captured once, so the profile update and the later asset writes in updateAsset use the
        // same model object.
        final ProfileModel profileModelOutput = viewModel.getProfileModelOutput();

        // Only the contact is sent, converted to its domain form; the asset is written afterwards
        // in updateAsset.
        updateRegistrationContactInteractor.setContact(profileModelOutput.getContact().toDomainContact());
        interactorExecutor.run(updateRegistrationContactInteractor, new InteractorExecutor.InteractorResult<Void>() {
            // Asset writes start from onFinished, so they follow the profile update; onCompleted
            // hides progress and leaves edit mode.
            @Override
            public void onFinished(Void aVoid) {
                super.onFinished(aVoid);
                updateAsset(profileModelOutput);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                viewModel.showSaveProfileProgress(false);
                viewModel.setEditModeEnabled(false);
            }
        });
    }

    private void updateAsset(ProfileModel model) {

        //save asset to database
        if (viewModel.needsToUpdateAsset()) {
            // The asset record is written only when the view model asks for it, and this run has
            // no result callback.
            updateAssetInDBInteractor.setAsset(model.getPresenterAsset());
            interactorExecutor.run(updateAssetInDBInteractor);
        }

        //save asset to user object (Contact)
        updateContactPictureBlobInteractor.setContactID(viewModel.getModel().getContact().getExtContactID());
        updateContactPictureBlobInteractor.setAssetPath(model.getPresenterAsset().getPath());
        interactorExecutor.run(updateContactPictureBlobInteractor, new InteractorExecutor.InteractorResult<Void>() {
            @Override
            public void onFinished(Void aVoid) {
                super.onFinished(aVoid);
                // assetUpdated is reported only after the picture path write finishes, not after
                // the database write.
                viewModel.assetUpdated();
            }
        });
    }

    public void showEditAvatarDialog() {
        viewModel.showEditAvatarDialog();
    }

    /**
     * Error callbacks from the registered interactors are passed straight to the view model's
     * error displays.
     */
    @Override
    public void updatePasswordError() {
        viewModel.showUpdatePasswordError();
    }

    @Override
    public void showNoNetworkError() {
        viewModel.showNetworkError();
    }

    @Override
    public void onUpdateUserProfileFailed() {
        viewModel.showUpdateProfileFailed();
    }
}
