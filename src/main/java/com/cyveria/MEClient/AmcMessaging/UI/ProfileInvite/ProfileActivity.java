/*
 * Shows the current user's profile for the registration chosen by the intent's site ID, and lets
 * the user edit the names, password and avatar picture. In view mode the names, email and phone
 * are shown read-only. The Edit menu item switches to edit mode. The Save item runs the network
 * check, an optional password change and then the profile update, in that order. An avatar taken
 * from the gallery or camera becomes the shared `asset`, is uploaded, and its server ID is written
 * as the contact's profile picture ID. Saving waits for a pending upload by way of `mSaveOnUpload`
 * and `onUploadStatusChanged`.
 */
package com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite;

import static com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetUtils;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsGridAdapter;
import com.cyveria.MEClient.AmcMessaging.Assets.IFileUploadStatusChangedListener;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.Service.Contact.Picture.ImageUtils;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContact;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContactCacheNew;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContactDatabase;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.v40.registration.AmcContact;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.changepass.ChangePasswordOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationGetUserProfileOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationUpdateUserOperation;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.talsaro.keystore.EncryptionUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the activity lifecycle, it receives upload status callbacks for the avatar asset, the
 * item chosen in the image dialog, thumbnail clicks and storage-permission events from EventBus.
 */
public class ProfileActivity extends AmcActivity implements
		IFileUploadStatusChangedListener,
		EditImageDialog.EditImageDialogListener, View.OnClickListener, SpokPermissionsManager.SpokOnRequestPermissionsResultCallback {
	private static final String TAG = "ProfileActivity";
	private final Logger logger;
	private TextView txtName;
	private TextView txtEmail;
	private TextView phoneTextView;
	private TextView txtEdit;

	private static final int MENU_CANCEL = 3;
	private static final int MENU_SAVE = 2;
	private static final int MENU_EDIT = 1;
	private static final String KEY_EDIT_MODE = "editmode";
	private static final int MIN_PASSWORD_LENGHT_REQUIREMENT = 8;
	/**
	 * True while the edit widgets are shown; it is saved in the instance state so edit mode
	 * survives recreation.
	 */
	private boolean isEditMode;
	private EditText etFirstName;
	private EditText etLastName;
	private EditText etNewPassword;
	private EditText etCurrentPassword;
	private EditText etConfirmPassword;
	/**
	 * Media IDs gathered by `fillGalleryFilesList` just before the camera is launched; they are
	 * passed to `checkAndCopyRemoveExtraFile` when the photo comes back.
	 */
	private Set<Long> galleryMap = new HashSet<Long>();

	/**
	 * Static, so it is shared by every instance and outlives a recreated activity. It is set when
	 * the camera output URI is built and cleared after each activity result.
	 */
	private static File assetFile;
	/**
	 * The avatar currently shown, whether loaded from the asset database, newly picked or an empty
	 * placeholder. The save and compare logic reads its server ID and status.
	 */
	private AmcMessageAsset asset;
	/**
	 * Holds the avatar widgets from the layout, so asset code that finds a view tagged with this
	 * holder can draw the thumbnail and upload progress.
	 */
	private AssetsGridAdapter.ViewHolder holder;
	/**
	 * A copy of the asset replaced by `removeImage`; a profile save without a picture deletes it
	 * from the asset database.
	 */
	private AmcMessageAsset removedAsset;
	/**
	 * `uploading` disables the Save item while an avatar upload runs; `mSaveOnUpload` defers a
	 * save until the upload reaches status 2.
	 */
	private boolean uploading, mSaveOnUpload;
	private ProgressDialog progress;
	private TextView mChangePasswordTextView;
    /**
     * Stays false until the profile refresh finishes; until then the Edit item shows a spinner.
     */
    private boolean mEnableEdit;
	private AmcRegistration registration;

	public ProfileActivity() {
		this.logger = LoggerFactory.getInstance(TAG);
	}

	@Override
	public void onClick(View v) {
		// The thumbnail gets this listener in `onEdit` and on upload status changes, but it opens
		// the image dialog only in edit mode.
		if (isEditMode) {
			editAvatarHandler(holder.thumbnailImageView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.profile);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The launching intent must carry extras with a "siteID" entry, and a registration for
		// that site must exist, because neither result is checked for null.
		Bundle extras = getIntent().getExtras();
		String siteId = extras.getString("siteID");
		registration = PhysicalUser.getCurrentPhysicalUser()
				.getRegistrationData().findBySiteId(siteId);
		// The holder has to be filled before `loadDefault`, since that method and `loadUserData`
		// read its views.
		holder = new AssetsGridAdapter.ViewHolder();
		holder.assetBackground = findViewById(R.id.asset_background);
		holder.thumbnailImageView = (ImageView) findViewById(R.id.asset_thumb);
		holder.optionImageButton = (ImageButton) findViewById(R.id.asset_menu_button);
		holder.progressProgressBar = (ProgressBar) findViewById(R.id.asset_progress_bar);
		holder.completedSizeTextView = (TextView) findViewById(R.id.asset_display_completed_size);
		holder.sizeSeparatorTextView = (TextView) findViewById(R.id.asset_display_size_separator);
		holder.fullSizeTextView = (TextView) findViewById(R.id.asset_display_full_size);
		holder.thumbnailCreationProgressBar = (ProgressBar) findViewById(R.id.asset_thumbnail_creation_progress_bar);
		holder.optionImageButton.setVisibility(View.GONE);

		txtName = (TextView) findViewById(R.id.txtName);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		phoneTextView = (TextView) findViewById(R.id.txtPhone);
		txtEdit = (TextView) findViewById(R.id.txtEditAvatarLink);
		etFirstName = (EditText) findViewById(R.id.etFirstName);
		etLastName = (EditText) findViewById(R.id.etLastName);
		etNewPassword = (EditText) findViewById(R.id.etNewPassword);
		etCurrentPassword = (EditText) findViewById(R.id.etCurrentPassword);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		mChangePasswordTextView = (TextView) findViewById(R.id.txtChangePassword);
		// `loadDefault` forces view mode, so the saved edit flag is read after it and then
		// reapplied through `onEdit`.
		loadDefault();
		if (savedInstanceState != null) {
			isEditMode = savedInstanceState.getBoolean(KEY_EDIT_MODE);
		}
		if (isEditMode) {
			onEdit();
		}
        refreshUserProfile();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_EDIT_MODE, isEditMode);
		super.onSaveInstanceState(outState);
	}

	private void loadDefault() {
		// Resets to view mode: it clears the three password fields, hides the edit widgets,
		// reloads the user data and hides the keyboard.
		isEditMode = false;
		etNewPassword.setText("");
		etCurrentPassword.setText("");
		etConfirmPassword.setText("");
		txtEmail.setVisibility(View.VISIBLE);
		txtName.setVisibility(View.VISIBLE);
		findViewById(R.id.llNameEdit).setVisibility(View.GONE);
		txtEdit.setVisibility(View.GONE);
		holder.optionImageButton.setVisibility(View.GONE);
		holder.assetBackground.setBackgroundDrawable(null);
		mChangePasswordTextView.setVisibility(View.GONE);
		findViewById(R.id.llPasswordEdit).setVisibility(View.GONE);
		loadUserData();
		final InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(etLastName.getWindowToken(), 0);
	}

	private void loadUserData() {
		// With no user in the registration, nothing is filled in and only the menu is rebuilt.
		if (registration.getUser() != null) {
			txtName.setText(registration.getUser().getContact().getFirstName()
					+ " "
					+ registration.getUser().getContact().getLastName());
			txtEmail.setText(registration.getEmail());
			String phoneNumber = registration.getPhoneNumber();
			// The phone row is only made visible here, never hidden; `onEdit` hides it.
			if (!TextUtils.isEmpty(phoneNumber)) {
				phoneTextView.setText(phoneNumber);
				phoneTextView.setVisibility(View.VISIBLE);
			}
			// The edit fields are not overwritten in edit mode, so a profile refresh arriving
			// mid-edit keeps what the user typed.
			if (!isEditMode) {
				etFirstName.setText(registration.getUser().getContact()
						.getFirstName());
				etLastName.setText(registration.getUser().getContact()
						.getLastName());
			}
			if ((registration.getUser().getContact()
					.getProfilePictureAssetId() != null)) {
				// A stored picture ID means the avatar is loaded from the asset database by the
				// tenant's site ID; otherwise an empty asset gives the placeholder thumbnail.
				asset = AmcMessageAssetsDatabase
						.getContactProfilePictureAssetBySiteId(registration
								.getRegUser().getRegTenant().getAmcSiteId());
				// TODO check if upload => set view and get from upload cache
			} else {
				asset = new AmcMessageAsset();
			}
			// A bare view tagged with the holder is how the asset finds the avatar widgets to draw
			// into.
			View assetView = new View(this);
			assetView.setTag(holder);
			asset.setView(assetView);
			asset.setAssetThumbToImageView(this,
                    getSpokPermissionsManager(),
					holder.thumbnailImageView, false, true);
			asset.setUploadDownloadInfoViewsVisibility(false);
		}
		// Rebuilds the menu so the Edit item can drop its spinner once `mEnableEdit` is set.
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (isEditMode) {
			MenuItem saveMenuItem = menu.add(0, MENU_SAVE, 0, R.string.menu_save)
					.setIcon(R.drawable.save_states_button);
			// Save stays disabled while `uploading` is true; `onUploadStatusChanged` and
			// `startUpload` invalidate the menu whenever that flag changes.
			saveMenuItem.setEnabled(!uploading);
			// 2 is the always-show-as-action value, so the item sits in the action bar rather than
			// the overflow menu.
			MenuItemCompat.setShowAsAction(saveMenuItem, 2);
		} else {
			MenuItem editMenuItem = menu.add(0, MENU_EDIT, 0, "Edit");
            // Until the profile refresh completes, an indeterminate spinner with a fixed tint
            // replaces the Edit icon.
            if (!mEnableEdit) {
                ProgressBar progressBar = new ProgressBar(ProfileActivity.this);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#795548"),
                        PorterDuff.Mode.SRC_IN);
                progressBar.setIndeterminate(true);
                editMenuItem.setActionView(progressBar);
            } else {
                editMenuItem.setActionView(null);
            }
			editMenuItem.setIcon(R.drawable.edit_states_button);
			MenuItemCompat.setShowAsAction(editMenuItem, 2);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SAVE:
			onSave();
			return true;
		case MENU_EDIT:
			onEdit();
			return true;
		// In edit mode the Up button acts like Back: it asks before discarding changes, or quietly
		// returns to view mode when there is nothing to lose.
		case android.R.id.home:
			if (isEditMode) {
				if (!contactNotChanged() || passwordChanged()) {
					showDiscardChangesDialog();
				} else {
					isEditMode = false;
					loadDefault();
				}
				return true;
			}
			return super.onOptionsItemSelected(item);
		case MENU_CANCEL:
			isEditMode = false;
			loadDefault();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		if (isEditMode) {
			// Any name or picture difference, or any text in the new or confirm password fields,
			// counts as unsaved work.
			if (!contactNotChanged() || passwordChanged()) {
				showDiscardChangesDialog();
			} else {
				isEditMode = false;
				loadDefault();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Compares the raw field text with the stored contact names; the text is not trimmed here,
	 * although the save trims it.
	 */
	private boolean namesNotChanged() {
		String firstName = etFirstName.getText().toString();
		AmcContact contact = registration.getUser().getContact();
		String lastName = etLastName.getText().toString();
		boolean notChanged;
		notChanged = firstName.equals(contact.getFirstName())
				&& lastName.equals(contact.getLastName());
		return (notChanged);
	}

	/**
	 * If neither the contact nor the asset has a picture ID, the picture counts as unchanged.
	 * Otherwise both must be present and equal as strings. For example, stored ID X with an asset
	 * server ID of null means the picture was removed, so this returns false.
	 */
	private boolean pictureNotChanged() {
		AmcContact contact = registration.getUser().getContact();
		boolean notChanged = true;
		if (contact.getProfilePictureAssetId() != null || asset.getServerAssetID() != null) {
			notChanged = contact.getProfilePictureAssetId() != null
					&& asset != null && asset.getServerAssetID() != null
					&& contact.getProfilePictureAssetId().toString()
					.equals(asset.getServerAssetID());
		}
		return notChanged;
	}

	/**
	 * Unchanged only when the names match, an asset exists and `pictureNotChanged` holds.
	 */
	private boolean contactNotChanged() {
		AmcContact contact = registration.getUser().getContact();
		boolean notChanged = false;
		if (namesNotChanged()
				&& asset != null) {
			notChanged = true;
		}
		notChanged = notChanged && pictureNotChanged();
		return notChanged;
	}

	private void showDiscardChangesDialog() {
		// The first listener discards the edits by returning to view mode; the second just closes
		// the dialog and keeps the edits.
		DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_DISCARD_CHANGES,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isEditMode = false;
				loadDefault();
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, getSupportFragmentManager());
	}

	private void checkAndUpdatePassword() {
		// Both the new and confirm fields must be non-empty. The checks then run in order: minimum
		// length 8, no spaces, then the two fields must match. For example, "abc def12" has 9
		// characters and passes the length check but is rejected for its space.
		if (etNewPassword != null
				&& !etNewPassword.getText().toString().equals("")
				&& etConfirmPassword != null
				&& !etConfirmPassword.getText().toString().equals("")) {
			if (etNewPassword.getText().length() < MIN_PASSWORD_LENGHT_REQUIREMENT) {
				DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_PASSWORD_MIN_LENGTH,
						getSupportFragmentManager());
			} else if (etNewPassword.getText().toString().contains(" ")) {
				DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_PASSWORD_CONTAINS_EMPTY_SPACE,
						getSupportFragmentManager());
			} else if (!etNewPassword.getText().toString()
					.equals(etConfirmPassword.getText().toString())) {
				DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_PASSWORD_MISMATCH,
						getSupportFragmentManager());
			} else {
				logger.debug("Update User password operation started");
				// `progress` is built in `onSave` before this method can run, so it is not null
				// here.
				if (!progress.isShowing()) {
					progress.show();
				}

				new ChangePasswordOperation(etNewPassword.getText().toString()) {
					@Override
					public void onCompleted() {
						if (this.getException() == null) {
							logger.debug("Update User password operation SUCCEEDED");
							PreferenceManager prefs = PreferenceManager.getInstance();
							// On success the new password is stored in encrypted form and the
							// global "FORGOT_PASSWORD_USERNAME" preference is set to an empty
							// string. The progress dialog stays up because the profile update
							// follows.
							new EncryptionUtil().encryptPassword(etNewPassword.getText().toString());
							prefs.setGlobalString("FORGOT_PASSWORD_USERNAME", "");
							checkAndUpdateUserProfile();
						} else {
							logger.debug("Update User password operation FAILED",
									this.getException());
							dismissProgressDialog();
							DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_PASSWORD_FAILED,
									getSupportFragmentManager());
						}
					}
				}.execute();
			}
		} else {
			DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_MISSING_FIELDS, getSupportFragmentManager());
		}
	}

	/**
	 * Runs on its own or after a successful password change. Both names must be non-empty. If
	 * nothing changed it simply returns to view mode.
	 */
	private void checkAndUpdateUserProfile() {

		if (etFirstName.getText() != null
				&& !etFirstName.getText().toString().equals("")
				&& etLastName.getText() != null
				&& !etLastName.getText().toString().equals("")) {

			if (contactNotChanged()) {
				loadDefault();
				logger.debug("No changes made to the profile => not saving");
				dismissProgressDialog();
				return;
			}
			logger.debug("Update User profile operation started");
			// Both flags must be computed before the contact is changed below; afterwards the
			// comparisons would see the new values and report no change.
			final boolean pictureChanged = !pictureNotChanged();
			final boolean namesChanged = !namesNotChanged();
			if (!progress.isShowing()) {
				progress.show();
			}
			registration.getUser().getContact()
					.setFirstName(etFirstName.getText().toString().trim());
			registration.getUser().getContact()
					.setLastName(etLastName.getText().toString().trim());
			// The server asset ID must be in UUID format, since `UUID.fromString` throws on any
			// other text.
			if (asset != null && asset.getServerAssetID() != null
					&& !asset.getServerAssetID().equals("")) {
				registration.getUser().getContact()
						.setProfilePictureAssetId(UUID.fromString(asset
								.getServerAssetID()));
			} else {
				// With no uploaded picture the contact's picture ID is cleared, and the asset
				// removed earlier is deleted from the local asset database.
				registration.getUser().getContact()
						.setProfilePictureAssetId(null);
				if (removedAsset != null) {
					AmcMessageAssetsDatabase.deleteAsset(removedAsset);
				}
			}
			RegistrationUpdateUserOperation updateUserOperation = new RegistrationUpdateUserOperation(
					registration) {
				@Override
				public void onOperationSuccess() {
					super.onOperationSuccess();
				}

				@Override
				public void onCompleted() {
					if (this.getException() == null) {
						// The contact's local picture record, looked up by contact ID and tenant
						// site ID, is updated so other screens show the new avatar.
						PictureContact pictureContact = PictureContactDatabase
								.getContact(ProfileActivity.this.registration.getUser().getContact()
										.getId().toString(), 0,
										getRegistration().getRegUser()
										.getRegTenant().getAmcSiteId());

						// An asset with both a site ID and a server ID is stored as the profile
						// asset, and its file is decoded into the record's bitmap. Otherwise the
						// record's picture URL and bitmap are cleared.
						if (asset != null && asset.getSiteID() != null
								&& !asset.getSiteID().equals("")
								&& asset.getServerAssetID() != null
								&& !asset.getServerAssetID().equals("")) {
							AmcMessageAssetsDatabase
									.insertProfileAssetOrUpdate(asset);
							PictureContactDatabase
									.updatePicture(pictureContact, ImageUtils.getDecodedBitmap(asset.getPath()));
						} else {
							pictureContact.setPictureUrl("");
							PictureContactDatabase.updatePictureContact(pictureContact);
							PictureContactDatabase.updatePicture(pictureContact, null);
						}
						logger.debug("Update User profile operation SUCCEEDED");
						dismissProgressDialog();
						loadDefault();
						// A picture change clears the whole picture cache. The else branch runs
						// only when the names alone changed.
						if (pictureChanged) {
							PictureContactCacheNew.getInstance().clear();
						} else if (namesChanged) {
							/* Even if only the name is changed
							 * then the prefetch should be initiated for
							 * all contacts. It will also trigger the loading of the avatars.
							 * */
							EventBus.getDefault().postSticky(new PictureContactCacheNew.PictureContactCacheEvent());
						}
					} else {
						// On failure the contact fields already changed in memory are left as they
						// are, and an error dialog is shown.
						logger.debug(
								"Update User profile operation FAILED",
								this.getException());
						dismissProgressDialog();
						DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_USER_PROFILE_FAILED, getSupportFragmentManager());
					}
				}
			};

			updateUserOperation.execute();
		} else {
			DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_MISSING_FIELDS, getSupportFragmentManager());
			dismissProgressDialog();
		}
	}

	private void dismissProgressDialog() {
		// Safe to call before `onSave` has created the dialog, since it tolerates null.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	/**
	 * Shows the edit fields and the password section, focuses the first name and asks for the
	 * keyboard. It makes the thumbnail clickable and rebuilds the menu to show Save.
	 */
	private void onEdit() {
		getSupportActionBar().setTitle(R.string.edit_profile);
		isEditMode = true;
		txtEmail.setVisibility(View.GONE);
		txtName.setVisibility(View.GONE);
		phoneTextView.setVisibility(View.GONE);
		findViewById(R.id.llNameEdit).setVisibility(View.VISIBLE);
		txtEdit.setVisibility(View.VISIBLE);
		mChangePasswordTextView.setVisibility(View.VISIBLE);
		findViewById(R.id.llPasswordEdit).setVisibility(View.VISIBLE);
		etFirstName.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.showSoftInput(etFirstName, 0);
		}

		holder.thumbnailImageView.setOnClickListener(this);
		supportInvalidateOptionsMenu();
	}

	private void onSave() {
		// Without a connection the save stops before any dialog or upload, showing the profile
		// update failure dialog.
		if (!Utilities.isConnectedToInternet(this)) {
			logger.info("No network");
			DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_UPDATE_USER_PROFILE_FAILED, getSupportFragmentManager());
			return;
		}

		// One non-cancelable progress dialog is created on first save and reused, so the user
		// cannot leave mid-update.
		if (progress == null) {
			progress = new ProgressDialog(ProfileActivity.this);
		}

		progress.setTitle(R.string.please_wait);
		progress.setMessage(getString(R.string.updating_the_profile));
		progress.setCancelable(false);
		// status 4: the picture is waiting to be uploaded, save once the upload is done
		if (asset.getStatus() == 4) {
			mSaveOnUpload = true;
			asset.startUpload(true);
		} else {
			doSaveAction();
		}
	}

	/**
	 * When either password field has text, the password path runs first and then chains into the
	 * profile update. Otherwise only the profile is updated.
	 */
	private void doSaveAction() {
		if (passwordChanged()) {
			checkAndUpdatePassword();
		} else {
			checkAndUpdateUserProfile();
		}
		// hide keyboard
		final InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(etLastName.getWindowToken(), 0);
	}

	private boolean passwordChanged() {
		// Only the new and confirm fields are checked; text in the current-password field alone
		// does not count as a change.
		return etNewPassword.getText().length() > 0
				|| etConfirmPassword.getText().length() > 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logger.debug("Received the result : "
				+ ((Activity.RESULT_OK == resultCode) ? "OK" : "CANCELED"));
		// A non-null `assetFile` marks a camera capture; the request code is not checked on this
		// path.
		if (resultCode == Activity.RESULT_OK && assetFile != null) {
			logger.debug("from Camera: " + assetFile.getName() + " : with size : " + assetFile.length());
			try {
				// Opens a file with the same name in the app's private files directory in append
				// mode, creating it if absent, then closes it without writing.
				AmcApplication.getInstance().openFileOutput(assetFile.getName(), Context.MODE_APPEND).close();
				Uri assetURI = Uri.fromFile(assetFile);
				AmcMessageAsset.checkAndCopyRemoveExtraFile(this, galleryMap, assetFile, 0);
				// `getAsset` with the private flag reads the size from `assetFile`, so the field
				// is cleared only after this call.
				AmcMessageAsset temp = getAsset(assetURI, 0, true);
				assetFile = null;
				asset = temp;
				startUpload();
			} catch (java.io.IOException e) {
				FileHelper.e(TAG, "Error opening for file output", e);
				logger.error("Error opening for file output", e);
			}
		} else if (data != null && resultCode == Activity.RESULT_OK && requestCode == 0) {
			// image picked from the gallery
		    try {
                AmcMessageAsset pickedAsset = getAsset(data.getData(), 0, false);
                // A zero-byte gallery file is refused with a toast and the current avatar is kept.
                if (pickedAsset.getFileSize() != 0) {
                    asset = pickedAsset;
                    startUpload();
                } else {
                    Toast.makeText(this, R.string.empty_profile_image, Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (IOException e) {
				FileHelper.e(TAG, "Error opening for file output", e);
				logger.error("Error opening for file output", e);
			} catch (Exception e) {
				FileHelper.e(TAG, "Attachment is not on the device local storage", e);
				logger.error("Attachment is not on the device local storage");
				Handler uiHandler = new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ATTACHMENT_NOT_AVAILABLE,
								getSupportFragmentManager());
					}
				});
			}
		}
		// Cleared on every result, including a canceled capture, so a stale camera file is never
		// reused.
		assetFile = null;
	}

	private void startUpload() {
		// Raising `uploading` first disables Save once the menu is rebuilt at the end of the
		// method.
		uploading = true;
		if (asset.getView() == null) {
			View assetView = new View(this);
			assetView.setTag(holder);
			asset.setView(assetView);
		}
		asset.setUploadDownloadInfoViewsVisibility(true);
		holder.optionImageButton.setVisibility(View.GONE);

		holder.fullSizeTextView.setText(AmcMessageAsset.readableFileSize(asset
				.getFileSize()));
		asset.setAssetThumbToImageView(this, getSpokPermissionsManager(),
				holder.thumbnailImageView, false, true);
		// Only an asset left at status 0 after preparation starts uploading here; status 4 waits
		// for `onSave`.
		asset.prepareAssetForUpload(this);
		if (asset.getStatus() == 0) {
			asset.startUpload(true);
		}
		supportInvalidateOptionsMenu();
	}

	public void removeImage() {
		asset.setUploadDownloadInfoViewsVisibility(false);
		// The old asset is copied so the next profile save can delete it from the asset database.
		// A fresh empty asset then shows the placeholder thumbnail.
		removedAsset = new AmcMessageAsset(asset);
		asset = new AmcMessageAsset();
		View assetView = new View(this);
		assetView.setTag(holder);
		asset.setView(assetView);
		asset.setAssetThumbToImageView(this, getSpokPermissionsManager(), holder.thumbnailImageView, false, true);
	}

	/**
	 * return the right AmcMessageAsset with the corresponding Public or Private
	 * state depending from the URI param
	 */
	private AmcMessageAsset getAsset(Uri fileUri, int assetType,
			boolean isPrivate) throws IOException {
		// Camera files (private) take their size from `assetFile`, while gallery URIs go through
		// the media lookup. The MIME type is set on the result afterwards.
		AmcMessageAsset asset = null;
		if (isPrivate) {
			asset = getPrivateAsset(fileUri, assetType);
		} else {
			asset = getPublicAsset(fileUri, assetType);
		}
		asset.setMimeType(AssetUtils.getAssetMimeType(asset));
		return asset;
	}

	/**
	 * return the AmcMessageAsset for a private file
	 */
	private AmcMessageAsset getPrivateAsset(Uri uri, int type) {
		AmcMessageAsset messageAsset = new AmcMessageAsset();
		messageAsset.setType(type);
		messageAsset.setPath(uri.getPath());
		messageAsset.setDisplayName(uri.getLastPathSegment());
		messageAsset.setSiteID(PreferenceManager.getInstance()
				.getDefaultSiteId());
		// Requires `assetFile` to be non-null; only the camera path calls this method.
		messageAsset.setFileSize(assetFile.length());
		return messageAsset;
	}

	/**
	 * @throws IOException
	 *             if the mime type is not correct.
	 */
	private AmcMessageAsset getPublicAsset(Uri uri, int type)
			throws IOException {
		String path = null;
		AmcMessageAsset messageAsset = null;
		Cursor query = null;
		long size = 0;

		// A content URI is resolved through MediaStore; a file URI is read directly from disk.
		if (uri.getScheme().equals("content")) {
			String[] column = null;
			// Type 0 reads image columns and type 1 video columns. Any other type leaves the
			// projection null, which asks for all columns.
			switch (type) {
			case 0:
				column = new String[] {MediaStore.Images.Media._ID,
						MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.SIZE,
						MediaStore.Images.Media.MINI_THUMB_MAGIC,
						MediaStore.Images.Media.DISPLAY_NAME, };
				break;
			case 1:
				column = new String[] { MediaStore.Video.Media._ID,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.MINI_THUMB_MAGIC,
						MediaStore.Video.Media.DISPLAY_NAME,

				};
				break;
			}
				query = managedQuery(uri, column, null, null, null);
			if (query != null && query.moveToFirst()) {
				int columnIndex = query
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				path = query.getString(columnIndex);
				// The size comes from the file at the DATA path, not from the SIZE column.
				size = new File(path).length();
				columnIndex = query
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
				String name = query.getString(columnIndex);
				long assetThumbID = query
						.getLong(query
								.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
				long assetFileID = query
						.getLong(query
								.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
				logger.debug("Asset => PUBLIC");
				logger.debug("Asset type : "
						+ ((type == 0) ? "IMAGE" : "VIDEO"));
				logger.debug("Asset path : "+ path);
				logger.debug("Asset size: " + size);
				logger.debug("Asset thumb ID : " + assetThumbID);
				if (type == 1) {
					int durationIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
					long duration = TimeUnit.MILLISECONDS.toSeconds(query.getInt(durationIndex));
					logger.debug("Video duration: " + duration);
				}
				messageAsset = new AmcMessageAsset();
				messageAsset.setType(type);
				messageAsset.setPath(path);
				messageAsset.setDisplayName(name);
				messageAsset.setAssetThumbID(assetThumbID);
				messageAsset.setAssetFileID(assetFileID);
				messageAsset.setSiteID(PreferenceManager.getInstance()
						.getDefaultSiteId());
				messageAsset.setFileSize(size);
				// A wrong extension here raises an IOException after the dialog. On the file
				// branch below, the same check returns null instead.
				if (!AmcMessageAsset.isFileMimeTypeCorrect(messageAsset.getDisplayName(), type)) {
					DialogFragmentFactory.showDialogStateless(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
							getSupportFragmentManager());
					throw new IOException("Asset not correct mime type");
				}
			}
		} else if (uri.getScheme().equals("file")) {
			path = uri.getPath();
			File uriFile = new File(path);
			String name = uriFile.getName();
			messageAsset = new AmcMessageAsset();
			messageAsset.setType(type);
			messageAsset.setPath(path);
			messageAsset.setDisplayName(name);
			messageAsset.setSiteID(PreferenceManager.getInstance()
					.getDefaultSiteId());
			messageAsset.setFileSize(uriFile.length());
			if (!AmcMessageAsset.isFileMimeTypeCorrect(messageAsset.getDisplayName(), type)) {
				DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
						getSupportFragmentManager());
				return null;
			}
		}
		// When the cursor has no row, the asset is null and the dialog is shown.
		if (messageAsset == null) {
			DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
					getSupportFragmentManager());
		} else {
			// Whichever branch built the asset, its thumb and file IDs end as -2, so the cursor
			// IDs above reach only the log.
			messageAsset.setAssetThumbID(-2L);
			messageAsset.setAssetFileID(-2L);
		}
		return messageAsset;
	}

	private void startForResult(Intent intent, int intentResult) {
		startActivityForResult(intent, intentResult);
		// Marks through a static setter on `AmcActivity` that an external activity is open, just
		// after launching it.
		AmcActivity.setExternalActivityOpened(true);
	}

	@Override
	public void onUploadStatusChanged() {
		// Status 3 stops the upload and falls back to an empty avatar.
		if (asset.getStatus() == 3) {
			asset.stopUpload();
			removeImage();
		}
		// Any status other than 1 ends the uploading state: it re-enables the thumbnail click and,
		// through the menu rebuild, the Save item.
		if (asset.getStatus() != 1) {
			uploading = false;
			holder.thumbnailImageView.setOnClickListener(this);
		}
		supportInvalidateOptionsMenu();
		// A save deferred in `onSave` runs only when the status reaches 2; other statuses keep it
		// waiting.
		if (mSaveOnUpload && asset.getStatus() == 2) {
			mSaveOnUpload = false;
			doSaveAction();
		}
	}

	private Uri getExternalOutputAssetFileUri(int assetType) {
		// Sets the static `assetFile` as a side effect. The authority must match a FileProvider
		// declared for the app, or `getUriForFile` throws.
		assetFile = AmcMessageAsset.getExternaOutputAssetFile(assetType);
		return FileProvider.getUriForFile(this, "com.cyveria.MEClient.provider.assets", assetFile);
	}

	public void editAvatarHandler(View v) {
		// hide keyboard
		final InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

		EditImageDialog dialog = new EditImageDialog();
		String tagDialog = "select_capture";
		logger.debug(asset);
		// The dialog is shown with the "select_capture_remove" tag when the avatar has a server ID
		// or is waiting to upload (status 4).
		if (asset.getServerAssetID() != null || asset.getStatus() == 4) {
			tagDialog = "select_capture_remove";
		}

		dialog.show(getSupportFragmentManager(), tagDialog);
	}

	private Dialog createRemoveProfilePictureDialog(final AmcMessageAsset assetToRemove) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title_delete_confirmation);
		// Private assets get a message that mentions the file; other assets get the plain removal
		// message.
		if (assetToRemove.isAssetPrivate()) {
			builder.setMessage(getString(R.string.dialog_profile_remove_image_file_included));
		} else {
			builder.setMessage(getString(R.string.dialog_profile_remove_image));
		}
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An upload in progress (status 1) is stopped before the image is dropped.
						if (assetToRemove.getStatus() == 1) {
							assetToRemove.stopUpload();
						}
						removeImage();
						// Called by hand so the uploading flag, the thumbnail click and the menu
						// are reset after the removal.
						onUploadStatusChanged();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	private void refreshUserProfile() {
		// Does nothing in edit mode, so `mEnableEdit` keeps its current value.
		if (isEditMode) {
			return;
		}
		if (Utilities.isConnectedToInternet(this)) {
			RegistrationGetUserProfileOperation op = new RegistrationGetUserProfileOperation(
					registration, false) {
				@Override
				public void onCompleted() {
					// Set on completion whatever the outcome, so the Edit spinner always goes
					// away. When offline, the locally held data is shown at once.
					mEnableEdit = true;
					loadUserData();
				}
			};
			op.setAsynchronous(true);
			op.execute();
		}else {
            mEnableEdit = true;
            loadUserData();
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // `isStoragePermissionRefreshNeeded` comes from the base activity; when it is true, the
        // thumbnail is redrawn in case storage access changed while away.
        if (isStoragePermissionRefreshNeeded()) {
            refreshProfileImage();
        }
    }

    //This method will be called when event is posted
    @Subscribe
    public void onEvent(SpokPermissionsManager.SpokPermissionChangeData data) {
        // Delivered through EventBus, which this activity registers with in `onCreate` and leaves
        // in `onDestroy`.
        if (data.getPermission() == SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) {
            refreshProfileImage();
        }
    }

    private void refreshProfileImage(){
        asset.setAssetThumbToImageView(this, getSpokPermissionsManager(),
                holder.thumbnailImageView, false, true);
    }

    @Override
	public void selectedItem(int item) {
		// A new choice in the image dialog cancels any save that was waiting on an upload.
		mSaveOnUpload = false;
		if (item == 0 || item == 1) {
            // Check for storage permission.
            SpokPermissionsManager spokPermissionsManager = getSpokPermissionsManager();
            // Items 0 (gallery) and 1 (camera) need storage permission. If it is denied and may
            // not be asked again, a settings snackbar anchored on the edit link is shown and
            // nothing else happens.
            if (spokPermissionsManager != null
                    && !spokPermissionsManager.isPermissionGranted(
                    SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) && !spokPermissionsManager.shouldRequestPermission(
                    SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)) {
                spokPermissionsManager.showPermissionSettingsSnackbar(this,
                        txtEdit, SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                return;
            }

            // If it can still be requested, it is requested and the method returns, so the user
            // must choose again once permission is granted.
            if (spokPermissionsManager != null
                    && !spokPermissionsManager.isPermissionGranted(
                    SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) &&
                    spokPermissionsManager.shouldRequestPermission(
                            SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)) {
                spokPermissionsManager.requestPermission(
                        SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);

                return;
            }
        }
		switch (item) {
			case 3:
				createRemoveProfilePictureDialog(asset).show();
				break;
			case 1:
				// Gallery media is recorded before capture so the comparison after the result can
				// work against this snapshot.
				AmcMessageAsset.fillGalleryFilesList(this, galleryMap, 0);
				Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri outputUri = getExternalOutputAssetFileUri(0);
				// EXTRA_OUTPUT is left out on API level 29 and when the application's runtime
				// check returns true; otherwise the camera writes to the FileProvider URI.
				if (!AmcApplication.isRunningOnBlackBerry10() && Build.VERSION.SDK_INT != 29) {
					it.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				}
				startForResult(it, 1);
				break;
			case 0:
				Intent galleryIntent = new Intent(Intent.ACTION_PICK);
				galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
				galleryIntent.setType("image/*");
				// Request code 0 is the one `onActivityResult` handles as a gallery pick.
				startForResult(
						Intent.createChooser(galleryIntent,
								getString(R.string.title_select_image)),
								0);
				break;
			default:
				break;
		}
	}

}
