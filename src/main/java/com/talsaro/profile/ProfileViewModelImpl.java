/*
 * Backs the data-bound profile screen. It keeps the ProfileModel, the edit-mode flags, the avatar
 * asset and the preview-row views, and the layout's getters read this state again after each
 * notifyChange(). The Builder creates it, and init() must run first because it inflates the
 * binding and creates the asset holder that most other methods use. The presenter then feeds in
 * the model with setModel and notifyModelUpdate. On save it asks userProfileChanged,
 * passwordChanged and passwordVerified what to do, may start an asset upload, and finally calls
 * getProfileModelOutput to copy the edited fields back into the same model object.
 */
package com.talsaro.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsGridAdapter;
import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.EditAvatarDialogListenerImpl;
import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.EditImageDialog;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContactCacheNew;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.forgotpassword.PasswordUtil;
import com.cyveria.MEClient.presentation.handlers.ProfileEventHandler;
import com.cyveria.MEClient.presentation.models.ProfileModel;
import com.cyveria.MEClient.presentation.viewmodels.ProfileViewModel;
import com.cyveria.MEClient.presentation.viewmodels.ViewModel;
import com.cyveria.MEClient.presentation.views.ProfileView;
import com.talsaro.databinding.ProfileBinding;
import com.talsaro.keystore.EncryptionUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * This view model holds the content of profile fields and the binding data those are bound to.
 */
public class ProfileViewModelImpl extends BaseObservable implements ProfileViewModel {

    private static final String TAG = "ProfileViewModelImpl";
    /**
     * Fetched when the object is constructed through LoggerFactory.getInstance(String), which
     * reads the static factory directly, so the factory must already be initialized by then.
     */
    private final com.talsaro.logger.Logger logger = LoggerFactory.getInstance(TAG);

    /**
     * New passwords shorter than this are rejected: a 7-character password fails and an
     * 8-character one passes this check.
     */
    private static final int MIN_PASSWORD_LENGHT_REQUIREMENT = 8;

    private final AmcActivity activity;

    private final int layoutId;
    private ProfileActivityEventHandler handler;
    private ProfileBinding binding;
    private ProfileView profileView;
    private boolean isEditMode = false;

    /**
     * Set by the presenter and only reported back through hasLastContactNetworkRequestFailed();
     * nothing in this class acts on it.
     */
    private boolean lastContactNetworkRequestHasFailed = false;

    /**
     * The avatar asset currently shown in the preview row. notifyModelUpdate and removeAsset
     * replace it, and getProfileModelOutput turns it into the saved picture URL.
     */
    private AmcMessageAsset amcMessageAsset;
    /**
     * Copy of the asset dropped by removeAsset. getProfileModelOutput deletes it from the asset
     * database when the current asset ends up with no server ID.
     */
    private AmcMessageAsset removedAsset;
    private EditAvatarDialogListenerImpl editAvatarDialogListener;
    private ProgressDialog progress;
    /**
     * Wraps the big preview row's views. It is created in init(), so it stays null until init()
     * has run.
     */
    private AssetsGridAdapter.ViewHolder holder;
    private ProfileModel model;
    /**
     * Whether editing is allowed at all, as opposed to isEditMode, which says whether the screen
     * is currently being edited.
     */
    private boolean editEnabled;

    private ProfileViewModelImpl(AmcActivity activity,
                                 int layoutId,
                                 ProfileView view,
                                 ProfileActivityEventHandler handler) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.profileView = view;
        this.handler = handler;
    }

    public void setAsset(AmcMessageAsset amcMessageAsset) {
        this.amcMessageAsset = amcMessageAsset;
    }

    /**
     * Links the listener back to this view model and gives it the preview holder. Call this after
     * init(), or the listener receives a null holder.
     */
    public void setEditAvatarDialogListener(EditAvatarDialogListenerImpl editAvatarDialogListener) {
        this.editAvatarDialogListener = editAvatarDialogListener;
        this.editAvatarDialogListener.setProfileViewModel(this);
        this.editAvatarDialogListener.setHolder(holder);
    }

    /**
     * In edit mode with pending changes, shows the discard dialog and returns true so the back
     * press is consumed. In every other case it returns false. Because of short-circuiting,
     * passwordChanged is only checked when userProfileChanged returns false. userProfileChanged
     * can itself pop the missing-fields dialog when a name field is empty.
     */
    public boolean onBackPressed() {
        if (isEditMode) {
            if (userProfileChanged() || passwordChanged()) {
                showDiscardChangesDialog();
                return true;
            } else {
                profileView.invalidateOptionsMenu();
            }
        }
        return false;
    }

    public void onActivityResume() {
        editAvatarDialogListener.onActivityResume();
    }

    private void showDiscardChangesDialog() {
        // The positive button reloads the screen from the model and leaves edit mode, which drops
        // the unsaved edits. The negative button only closes the dialog.
        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_DISCARD_CHANGES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyModelUpdate();
                setEditMode(false);
                profileView.invalidateOptionsMenu();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, activity.getSupportFragmentManager());
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public boolean hasLastContactNetworkRequestFailed() {
        return lastContactNetworkRequestHasFailed;
    }

    /**
     * Hides the old asset's info views, keeps a copy of it in removedAsset, and shows a blank
     * asset in the same preview views. The new asset gets a fresh View tagged with the holder, the
     * same pattern notifyModelUpdate uses.
     */
    public void removeAsset() {
        amcMessageAsset.setUploadDownloadInfoViewsVisibility(false);
        removedAsset = new AmcMessageAsset(amcMessageAsset);
        amcMessageAsset = new AmcMessageAsset();
        View v = new View(activity);
        v.setTag(holder);
        amcMessageAsset.setView(v);
        amcMessageAsset.setAssetThumbToImageView(activity, activity.getSpokPermissionsManager(), holder.thumbnailImageView, false, true);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        editAvatarDialogListener.handleResult(requestCode, resultCode, data);
    }

    @Override
    public ProfileEventHandler getEventHandler() {
        return handler;
    }

    @Override
    public ProfileModel getModel() {
        return model;
    }

    @Override
    public void setModel(ProfileModel model) {
        // notifyChange() refreshes the bound getters but does not rebuild the avatar asset;
        // notifyModelUpdate does that.
        this.model = model;
        notifyChange();
    }

    /**
     * Force UI update of profile page from the model
     */
    @Override
    public void notifyModelUpdate() {
        // The avatar is rebuilt only when the model carries a presenter asset; otherwise the
        // current amcMessageAsset is kept. A null model throws here.
        if (model.getPresenterAsset() != null) {
            View v = new View(activity);
            v.setTag(holder);
            amcMessageAsset = new AmcMessageAsset(model.getPresenterAsset());
            amcMessageAsset.setView(v);
            amcMessageAsset.setAssetThumbToImageView(activity, null, holder.thumbnailImageView, false, true);
            amcMessageAsset.setUploadDownloadInfoViewsVisibility(false);
            // The dialog listener receives the new asset, so edits made through it act on the
            // asset that is now displayed.
            editAvatarDialogListener.setAsset(amcMessageAsset);

            // Gives the thumbnail view the valid_asset id when the contact has a non-empty picture
            // URL; nothing in this class resets that id.
            if (model.getContact().getPictureUrl() != null && !model.getContact().getPictureUrl().isEmpty()) {
                holder.thumbnailImageView.setId(R.id.valid_asset);
            }
        }
        notifyChange();
    }

    @Override
    public void init() {
        // Inflates the layout and makes it the activity's content. Every later method that reads
        // binding fields depends on this step.
        binding = DataBindingUtil.setContentView(activity, layoutId);
        binding.setProfileViewModel(this);

        if (handler != null)
            binding.setHandler(handler);

        initAssetViewHolder();
        // Starting in view mode also hides the keyboard and refreshes the options menu. This call
        // must come after the binding exists, because hideKeyboard reads a bound field.
        setEditMode(false);
    }

    /**
     * Copies the preview row's views into an AssetsGridAdapter.ViewHolder so the asset code can
     * draw into them, then hides the progress and size views.
     */
    private void initAssetViewHolder() {
        holder = new AssetsGridAdapter.ViewHolder();
        holder.assetBackground = binding.assetsPreviewRowBig.assetBackground;
        holder.thumbnailImageView = binding.assetsPreviewRowBig.assetThumb;
        holder.optionImageButton = binding.assetsPreviewRowBig.assetMenuButton;
        holder.progressProgressBar = binding.assetsPreviewRowBig.assetProgressBar;

        holder.completedSizeTextView = binding.assetsPreviewRowBig.assetDisplayCompletedSize;
        holder.sizeSeparatorTextView = binding.assetsPreviewRowBig.assetDisplaySizeSeparator;
        holder.fullSizeTextView = binding.assetsPreviewRowBig.assetDisplayFullSize;
        holder.thumbnailCreationProgressBar = binding.assetsPreviewRowBig.assetThumbnailCreationProgressBar;

        holder.progressProgressBar.setVisibility(View.GONE);
        holder.completedSizeTextView.setVisibility(View.GONE);
        holder.sizeSeparatorTextView.setVisibility(View.GONE);
        holder.fullSizeTextView.setVisibility(View.GONE);
    }

    @Override
    public void showEditAvatarDialog() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(binding.txtEditAvatarLink.getWindowToken(), 0);
        EditImageDialog editImageDialog = new EditImageDialog();
        editImageDialog.setListener(editAvatarDialogListener);

        String dialogTag;
        // A non-null asset with no server ID and a status other than 4 gets "select_capture";
        // every other case gets "select_capture_remove", including a missing asset, an asset with
        // a server ID, or status 4.
        if (amcMessageAsset != null && amcMessageAsset.getServerAssetID() == null && 4 != amcMessageAsset.getStatus())
            dialogTag = "select_capture";
        else
            dialogTag = "select_capture_remove";
        editImageDialog.show(activity.getSupportFragmentManager(), dialogTag);
    }

    @Override
    public void showSaveProfileProgress(boolean show) {
        // The dialog is created once on first use and reused after that, and it cannot be
        // cancelled. Calling show(true) twice shows it only once, and show(false) before it was
        // ever created does nothing.
        if (show) {
            if (progress == null) {
                progress = new ProgressDialog(activity);
                progress.setTitle(R.string.please_wait);
                progress.setMessage(activity.getString(R.string.updating_the_profile));
                progress.setCancelable(false);
            }
            if (!progress.isShowing()) {
                progress.show();
            }
        } else if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public boolean shouldSaveAssetBeforeProfileUpdate() {
        // The keyboard is hidden on every call, even when there is no asset.
        hideKeyboard();
        // Status 4 starts the upload and reports true. Status 1 also reports true, and every other
        // status reports false, and so does a missing asset.
        if (amcMessageAsset == null) {
            return false;
        }
        if (amcMessageAsset.getStatus() == 4) {
            amcMessageAsset.startUpload(true);
            return true;
        }
        return amcMessageAsset.getStatus() == 1;
    }

    /**
     * Verify that the password fields have changed
     * to know whether password need to be updated or not.
     *
     * @return true if password need to be updated.
     */
    @Override
    public boolean passwordChanged() {
        // Any non-empty password field counts as a change; a single space typed into one field
        // gives length 1 and so returns true.
        return binding.etCurrentPassword.getText().length() > 0
                || binding.etNewPassword.getText().length() > 0
                || binding.etConfirmPassword.getText().length() > 0;
    }

    @Override
    public boolean passwordVerified() {
        // When the global IS_PASSWORD_CHANGED flag is true, it shows a dialog and returns false
        // before any field is read.
        boolean isPasswordChanged = PreferenceManager.getInstance().getGlobalBool("IS_PASSWORD_CHANGED", false);
        if (isPasswordChanged) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.NOT_SIGNEDIN_WITH_NEW_PASSWORD, activity.getSupportFragmentManager());
            return false;
        }
        PasswordUtil passwordUtil = new PasswordUtil();
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        EncryptionUtil encryptionAES = new EncryptionUtil();
        String phoneNumber = preferenceManager.getGlobalString("PHONE_NUMBER", null);
        String decryptedPassword = encryptionAES.decryptPassword();

        // All three fields must exist and be non-empty; otherwise the missing-fields dialog is
        // shown. After that, the checks run in order, and the first one that fails shows its
        // dialog and returns false, so each call shows at most one dialog.
        if (binding.etCurrentPassword != null
                && !binding.etCurrentPassword.getText().toString().equals("")
                && binding.etNewPassword != null
                && !binding.etNewPassword.getText().toString().equals("")
                && binding.etConfirmPassword != null
                && !binding.etConfirmPassword.getText().toString().equals("")) {

            // The current password must exactly match the decrypted stored password, including
            // case.
            if (!decryptedPassword.equals(binding.etCurrentPassword.getText().toString())) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.WRONG_CURRENT_PASSWORD, activity.getSupportFragmentManager());
                return false;
            }

            if (binding.etNewPassword.getText().toString().contains(phoneNumber)) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.CANNOT_CONTAIN_SPACE_OR_YOUR_USERNAME, activity.getSupportFragmentManager());
                return false;
            }

            // For example, "abc def" is rejected here for its space before its 7-character length
            // is ever checked.
            if (binding.etNewPassword.getText().toString().contains(" ")) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.CANNOT_CONTAIN_SPACE_OR_YOUR_USERNAME, activity.getSupportFragmentManager());
                return false;
            }

            if (binding.etNewPassword.getText().length() < MIN_PASSWORD_LENGHT_REQUIREMENT) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.PASSWORD_CRITERIA_MISMATCH, activity.getSupportFragmentManager());
                return false;
            }

            // Beyond the length check, the new password must also pass
            // PasswordUtil.passwordValidate.
            if (!passwordUtil.passwordValidate(binding.etNewPassword.getText().toString())) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.PASSWORD_CRITERIA_MISMATCH, activity.getSupportFragmentManager());
                return false;
            }

            // The confirmation is compared last, so a mismatch is only reported once the new
            // password itself passes every rule.
            if (!binding.etNewPassword.getText().toString().equals(binding.etConfirmPassword.getText().toString())) {
                DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.NEW_PASSWORD_CONFIRM_PASSWORD_DOESNOT_MATCH, activity.getSupportFragmentManager());
                return false;
            }
            return true;
        } else {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_MISSING_FIELDS, activity.getSupportFragmentManager());
            return false;
        }
    }

    /**
     * Verify that the user has not left the name fields empty,
     * then check whether the contact has changed to know whether the profile needs to be updated or not.
     *
     * @return true if the profile has changed, therefore it needs to be updated
     */
    @Override
    public boolean userProfileChanged() {
        // False here means the input is invalid, but false also means nothing changed, so callers
        // cannot tell the two apart from the return value. In the invalid case the save progress
        // dialog is also hidden.
        if (TextUtils.isEmpty(binding.etFirstName.getText())
                || TextUtils.isEmpty(binding.etLastName.getText())) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_MISSING_FIELDS, activity.getSupportFragmentManager());
            showSaveProfileProgress(false);
            return false;
        }

        if (contactNotChanged()) {
            logger.debug("No changes made to the profile => not saving");
            return false;
        }

        return true;
    }

    /**
     * Verify that the user contact didn't change.
     *
     * @return true if contact didn't change.
     */
    private boolean contactNotChanged() {
        return namesNotChanged() && pictureNotChanged();
    }

    /**
     * Verify that the user picture didn't change.
     *
     * @return true if picture didn't change.
     */
    private boolean pictureNotChanged() {
        // If there is neither a picture URL nor an asset server ID, the picture counts as
        // unchanged. If only one of them is present, it counts as changed. If both are present, it
        // is unchanged when the URL contains the ID as a substring: the URL "img/abc123" with the
        // ID "abc123" is unchanged.
        if (model.getContact().getPictureUrl() != null || (amcMessageAsset != null && amcMessageAsset.getServerAssetID() != null)) {
            if (model.getContact().getPictureUrl() == null || amcMessageAsset == null || amcMessageAsset.getServerAssetID() == null) {
                return false;
            } else {
                return model.getContact().getPictureUrl().contains(amcMessageAsset.getServerAssetID());
            }
        }
        return true;
    }

    /**
     * Verify that the user first and last names didn't change.
     *
     * @return true is both first and last names didn't change.
     */
    private boolean namesNotChanged() {
        String firstName = binding.etFirstName.getText().toString();
        String lastName = binding.etLastName.getText().toString();
        // Compares the raw, untrimmed text, while getProfileModelOutput saves trimmed names, so
        // typing "Ann " over a stored "Ann" counts as a change.
        return firstName.equals(model.getContact().getFirstName())
                && lastName.equals(model.getContact().getLastName());
    }

    @Override
    public boolean needsToUpdateAsset() {
        // True only when the asset exists and has both a non-empty site ID and a non-empty server
        // ID.
        return amcMessageAsset != null
                && amcMessageAsset.getSiteID() != null
                && !amcMessageAsset.getSiteID().equals("")
                && amcMessageAsset.getServerAssetID() != null
                && !amcMessageAsset.getServerAssetID().equals("");
    }

    @Override
    public void setEditModeEnabled(boolean enabled) {
        setEditMode(enabled);
    }

    @Override
    public void setContactNetworkRequestHasFailed(
            boolean lastContactNetworkRequestHasFailed) {
        this.lastContactNetworkRequestHasFailed = lastContactNetworkRequestHasFailed;
    }

    @Override
    public void showNetworkError() {
        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_USER_PROFILE_FAILED, activity.getSupportFragmentManager());
    }

    @Override
    public void enabledEditMode(boolean enabled) {
        // Enabling only allows editing and does not enter edit mode; disabling also leaves edit
        // mode first.
        if (enabled) {
            editEnabled = true;
        } else {
            setEditMode(false);
            editEnabled = false;
        }
        profileView.invalidateOptionsMenu();
    }

    /*
     * DataBinding interface
     */

    public boolean getTxtEmailVisibility() {
        return isEditMode;
    }

    public boolean getTxtNameVisibility() {
        return isEditMode;
    }

    public boolean getLLNameEditVisibility() {
        return isEditMode;
    }

    public boolean getTxtEditVisibility() {
        return isEditMode;
    }

    public int phoneTextViewVisibility() {
        // The phone row is shown only in view mode, with a model loaded and a non-empty number.
        return !isEditMode && model != null && !TextUtils.isEmpty(model.getContact().getPhoneNumber()) ? View.VISIBLE : View.GONE;
    }

    public boolean getChangePasswordTVVisibility() {
        return isEditMode;
    }

    public boolean getLLPasswordEditVisibility() {
        return isEditMode;
    }

    public Drawable getAssetBackgroundDrawable() {
        return null;
    }

    public CharSequence getTxtEmail() {
        return model != null ? model.getContact().getEmail() : null;
    }

    public CharSequence getTxtName() {
        // Joins the two names with one space: "Ann" and "Lee" give "Ann Lee".
        return model != null ? model.getContact().getFirstName() + " " + model.getContact().getLastName() : null;
    }

    public CharSequence getPhoneNumber() {
        return model != null ? model.getContact().getPhoneNumber() : null;
    }

    public CharSequence getETFirstName() {
        return model != null ? model.getContact().getFirstName() : null;
    }

    public CharSequence getETLastName() {
        return model != null ? model.getContact().getLastName() : null;
    }

    /**
     * The three password getters always return null, so the layout never receives a stored
     * password value.
     */
    public CharSequence getETCurrentPasswordText() {
        return null;
    }

    public CharSequence getETNewPasswordText() {
        return null;
    }

    public CharSequence getETConfirmPasswordText() {
        return null;
    }

    public void setEditMode(boolean editMode) {
        // The flag is set and notifyChange() fires first, so the bound visibilities update before
        // focus moves or the keyboard changes. Entering edit mode focuses the first name field;
        // leaving it hides the keyboard and the asset's info views.
        isEditMode = editMode;
        notifyChange();
        if (editMode)
            requestETFirstNameFocus();
        else {
            hideKeyboard();
            if (amcMessageAsset != null)
                amcMessageAsset.setUploadDownloadInfoViewsVisibility(false);
        }
        profileView.invalidateOptionsMenu();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the activity window shares the same window token, so using etLastName's
        // token hides the keyboard whatever field has focus.
        inputManager.hideSoftInputFromWindow(binding.etLastName.getWindowToken(), 0);
    }

    @Override
    public String getNewPassword() {
        return binding.etNewPassword.getText().toString();
    }

    @Override
    public void showUpdatePasswordError() {
        showSaveProfileProgress(false);
        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_PASSWORD_FAILED, activity.getSupportFragmentManager());
    }

    @Override
    public ProfileModel getProfileModelOutput() {
        // Writes trimmed names into the existing model and its contact rather than into a copy,
        // and returns that same object.
        model.getContact().setFirstName(binding.etFirstName.getText().toString().trim());
        model.getContact().setLastName(binding.etLastName.getText().toString().trim());
        // amcMessageAsset is dereferenced here, before the null check below, so it must be set
        // when this method runs.
        model.setPresenterAsset(amcMessageAsset.toPresenterAsset());

        // With no server ID, the picture URL is cleared and any removed asset is deleted from the
        // asset database. Otherwise the picture URL is set to the server ID itself.
        if (amcMessageAsset == null || amcMessageAsset.getServerAssetID() == null || amcMessageAsset.getServerAssetID().equals("")) {
            model.getContact().setPictureUrl(null);
            if (removedAsset != null) {
                AmcMessageAssetsDatabase.deleteAsset(removedAsset);
            }
        } else {
            model.getContact().setPictureUrl(amcMessageAsset.getServerAssetID());
        }
        return model;
    }

    @Override
    public void showUpdateProfileFailed() {
        showSaveProfileProgress(false);
        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_USER_PROFILE_FAILED, activity.getSupportFragmentManager());
    }

    @Override
    public void assetUpdated() {
        // Empties the whole contact picture cache, not only this contact's entry.
        PictureContactCacheNew.getInstance().clear();
    }

    /**
     * Sets focus on the first name field and shows the keyboard
     */
    private void requestETFirstNameFocus() {
        binding.etFirstName.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown only if the input service is available; focus is requested either
        // way.
        if (keyboard != null) {
            keyboard.showSoftInput(binding.etFirstName, 0);
        }
    }

    /**
     * Saving and restoring state is delegated to the dialog listener, so it must already be set.
     */
    public void saveInstance(Bundle outState) {
        editAvatarDialogListener.saveInstance(outState);
    }

    public void restoreInstance(Bundle savedInstanceState) {
        editAvatarDialogListener.restoreInstance(savedInstanceState);
    }

    /**
     * The view and handler passed to the constructor are fields inherited from ViewModel.Builder;
     * this class adds only the activity and layout id.
     */
    public static class Builder extends ViewModel.Builder<
            ProfileViewModelImpl,
            ProfileView,
            ProfileActivityEventHandler> {
        private final AmcActivity activity;
        private final int layoutId;

        public Builder(AmcActivity activity, int layoutId) {
            this.activity = activity;
            this.layoutId = layoutId;
        }

        @Override
        public ProfileViewModelImpl build() {
            // The constructor is private, so this builder is the only way to create the view
            // model, and init() still has to be called afterwards.
            ProfileViewModelImpl viewModel = new ProfileViewModelImpl(activity, layoutId, view, handler);
            return viewModel;
        }
    }
}
