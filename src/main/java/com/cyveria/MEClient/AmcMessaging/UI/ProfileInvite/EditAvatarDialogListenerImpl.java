/*
 * Drives the avatar edit flow. It checks storage permission, starts the image picker or camera,
 * confirms removal, turns the returned image into an asset and uploads it while updating the grid
 * holder's views. selectedItem starts activities with request code 0 for picking and 1 for
 * capture, and the host activity must pass their results to handleResult. The static assetFile
 * carries the camera's target file from selectedItem to handleResult, and
 * saveInstance/restoreInstance keep it across activity recreation. setHolder and
 * setProfileViewModel must be called before an upload or removal, since startUpload, removeImage
 * and the remove dialog dereference both without checks.
 */
package com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetUtils;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsGridAdapter;
import com.cyveria.MEClient.AmcMessaging.Assets.IFileUploadStatusChangedListener;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.presentation.presenters.ProfilePresenter;
import com.cyveria.MEClient.util.BitmapUtils;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.profile.ProfileViewModelImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class EditAvatarDialogListenerImpl implements EditImageDialog.EditImageDialogListener, IFileUploadStatusChangedListener {

    private static final String TAG = EditAvatarDialogListenerImpl.class.getSimpleName();
    private static final String KEY_ASSET_CAPTURE_FILE_URI = "assetCaptureFileUri";

    /**
     * Target file for a camera capture, then the scaled copy of the result. It is set by
     * getExternalOutputAssetFileUri, read by handleResult and getPrivateAsset, and cleared at the
     * end of every handleResult call. Being static, it is shared by every instance of this class.
     */
    private static File assetFile;
    private AssetsGridAdapter.ViewHolder holder;
    // Private variables
    private final AmcActivity amcActivity;
    private AmcMessageAsset removedAsset;
    private AmcMessageAsset asset;

    private final Logger logger = LoggerFactory.getInstance(TAG);
    /**
     * Filled with gallery entries just before the camera starts and handed to
     * checkAndCopyRemoveExtraFile after capture, so the gallery state before and after the capture
     * can be compared.
     */
    private Set<Long> galleryMap = new HashSet<>();
    /**
     * Set in startUpload and cleared in onUploadStatusChanged once the status is anything other
     * than 1.
     */
    private boolean uploading;
    private boolean mSaveOnUpload;
    private ProfilePresenter profilePresenter;
    private ProfileViewModelImpl profileViewModel;

    public EditAvatarDialogListenerImpl(AmcActivity amcActivity, ProfilePresenter profilePresenter) {
        this.amcActivity = amcActivity;
        this.profilePresenter = profilePresenter;
    }

    public void setHolder(AssetsGridAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    public void setAsset(AmcMessageAsset asset) {
        this.asset = asset;
    }

    public void setProfileViewModel(ProfileViewModelImpl profileViewModel) {
        this.profileViewModel = profileViewModel;
    }

    @Override
    public void selectedItem(int choose) {

        //ensure we have the permission to write on external storage to upload asset or write on it
        if (Build.VERSION.SDK_INT < 33 && (choose == 1 || choose == 0)) {
            SpokPermissionsManager manager = amcActivity.getSpokPermissionsManager();
            if (manager != null &&
                    !manager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) &&
                    !manager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)) {
                //didn't accept to always ask for permission - provide a way to set it manually from
                //settings
                manager.showPermissionSettingsSnackbar(amcActivity, amcActivity.getCurrentFocus(),
                        SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                return;
            } else if (manager != null &&
                    !manager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) &&
                    manager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)) {
                //request permission if can
                manager.requestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                return;
            }
        }

        switch (choose) {
            case EditImageDialog.SELECT_IMAGE:
                // Request code 0 is what handleResult checks to recognise a gallery pick.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.setType("image/*");
                amcActivity.startActivityForResult(Intent.createChooser(intent, amcActivity.getString(R.string.title_select_image)), 0);
                break;
            case EditImageDialog.CAPTURE_IMAGE:

                // Snapshot of gallery entries before capture, later compared by
                // checkAndCopyRemoveExtraFile.
                AmcMessageAsset.fillGalleryFilesList(amcActivity, galleryMap, 0);
                Intent capturePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Also stores the target file in assetFile as a side effect. On a null URI nothing
                // is launched.
                Uri externalOutputURI = getExternalOutputAssetFileUri(0, capturePictureIntent);
                if (externalOutputURI != null) {
                    // EXTRA_OUTPUT is omitted on BlackBerry 10 and on API 29. In that case the
                    // camera returns a bitmap in the "data" extra instead of writing assetFile,
                    // and handleResult takes its bitmap path.
                    if (!AmcApplication.isRunningOnBlackBerry10() && Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
                        capturePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, externalOutputURI);
                    }
                    amcActivity.startActivityForResult(capturePictureIntent, 1);
                }
                break;
            case EditImageDialog.REMOVE_IMAGE:
                createRemoveProfilePictureDialog(this.asset).show();
                break;
        }
    }

    /**
     * Inserts the bitmap into MediaStore's image collection under the title "Title" and returns
     * the content URI string that insertImage yields, parsed as a Uri.
     */
    public Uri getImageUri(Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(amcActivity.getContentResolver(),
                inImage,
                "Title",
                null);
        return Uri.parse(path);
    }

    // Tries to figure out where the image should be saved
    private Uri getExternalOutputAssetFileUri(int assetType, Intent intent) {
        // Keeps the file half of the pair in the static assetFile so handleResult can find the
        // capture later.
        AssetUtils.FileUriPair fileUriPair = AssetUtils.getExternalOutputAssetFileUri(amcActivity, assetType, intent);
        assetFile = fileUriPair.file;
        return fileUriPair.uri;
    }

    private Dialog createRemoveProfilePictureDialog(final AmcMessageAsset asset) {
        AlertDialog.Builder builder = new AlertDialog.Builder(amcActivity);
        builder.setTitle(R.string.dialog_title_delete_confirmation);

        // A private asset, such as a camera capture, gets a message saying the file is removed
        // too.
        if (asset.isAssetPrivate()) {
            builder.setMessage(amcActivity.getString(R.string.dialog_profile_remove_image_file_included));
        } else {
            builder.setMessage(amcActivity.getString(R.string.dialog_profile_remove_image));
        }

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //stop the upload if it is still running
                if (asset.getStatus() == 1) {
                    asset.stopUpload();
                }
                profileViewModel.removeAsset();
                //clean holder and thumbnail
                holder.thumbnailImageView.getId();
                holder.thumbnailImageView.setId(R.id.asset_thumb);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Chooses a path by state rather than by request code alone. A non-null assetFile means a
     * capture was started, so the camera result is processed. Otherwise a gallery pick with
     * request code 0 is read from data. Results that are not RESULT_OK fall through, and assetFile
     * is cleared at the end.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        AmcMessageAsset asset;
        int assetType;

        if (resultCode == Activity.RESULT_OK && assetFile != null) {
            assetType = 0;
            Uri imageUri = null;
            try {
                // Extras are present when the camera returned a bitmap rather than writing to
                // assetFile, so that bitmap is first saved to MediaStore to get a URI.
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                    imageUri = getImageUri(imageBitmap);
                } else {
                    imageUri = Uri.fromFile(assetFile);
                }
                Uri scaledUri = BitmapUtils.scaleProfilePictureAndMakeCopyAndRotate(imageUri, imageUri.getPath(), amcActivity);
                // Must precede getAsset, because getPrivateAsset reads the size from assetFile,
                // which now points at the scaled copy.
                assetFile = new File(scaledUri.getPath());
                AmcMessageAsset.checkAndCopyRemoveExtraFile(amcActivity, galleryMap, assetFile, 0);

                // Captures are built as private assets. assetFile is cleared right after, since
                // its length has been read.
                asset = getAsset(scaledUri, assetType, true);
                assetFile = null;
                this.asset = asset;

                startUpload();

            } catch (IOException exception) {
                logger.error("Error opening for file output", exception);
            }
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                assetType = 0;
                try {
                    Uri fileUri = data.getData();
                    // Only the file system path from the DATA column is read. The cursor is closed
                    // in finally even if reading fails.
                    String[] filePathColumn = {MediaStore.Files.FileColumns.DATA};

                    Cursor filePathCursor = amcActivity.getContentResolver().query(fileUri, filePathColumn, null, null, null);
                    String columnIndex;
                    try {
                        filePathCursor.moveToFirst();
                        columnIndex = filePathCursor.getString(filePathCursor.getColumnIndex(filePathColumn[0]));
                    } finally {
                        filePathCursor.close();
                    }
                    Uri scaledUri = BitmapUtils.scaleProfilePictureAndMakeCopy(fileUri, columnIndex, amcActivity);
                    AmcMessageAsset pickedAsset = getAsset(scaledUri, assetType, false);
                    // A zero-length file shows a toast instead of starting an upload.
                    if(pickedAsset.getFileSize() != 0) {
                        this.asset = pickedAsset;
                        startUpload();
                    }else{
                        Toast.makeText(amcActivity, R.string.empty_profile_image, Toast.LENGTH_SHORT).show();
                    }


                } catch (IOException exception) {
                    logger.error("Error opening for file output", exception);
                } catch (Exception exception){
                    logger.error("Attachment is not on the device local storage");
                    Handler dialogHandler = new Handler(Looper.getMainLooper());
                    dialogHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ATTACHMENT_NOT_AVAILABLE,
                                    amcActivity.getSupportFragmentManager());
                        }
                    });

                }
            }
        }
        // Cleared on every outcome, including cancel, so a later pick is not mistaken for a
        // capture.
        assetFile = null;
    }

    /**
     * Private assets are built from the URI path and assetFile's length. Public assets are built
     * from a MediaStore query or a file URI. The mime type is then derived from the finished
     * asset.
     */
    private AmcMessageAsset getAsset(Uri imageUri, int assetType, boolean isPrivate) throws IOException {
        AmcMessageAsset asset;

        if (isPrivate) {
            asset = getPrivateAsset(imageUri, assetType);
        } else {
            asset = getPublicAsset(imageUri, assetType);
        }

        asset.setMimeType(AssetUtils.getAssetMimeType(asset));
        return asset;
    }

    /**
     * Publishes the asset to the view model, and binds it to the holder through a placeholder View
     * tagged with the holder when the asset has none. It then updates the holder's size text and
     * thumbnail and registers this object for status callbacks. The upload is started only when
     * the status is 0; otherwise prepareAssetForUpload has already moved it on. The options menu
     * is refreshed to reflect the upload state.
     */
    private void startUpload() {
        profileViewModel.setAsset(asset);
        uploading = true;
        if (asset.getView() == null) {
            View view = new View(amcActivity);
            view.setTag(holder);
            asset.setView(view);
        }
        asset.setUploadDownloadInfoViewsVisibility(true);
        holder.optionImageButton.setVisibility(View.GONE);
        holder.fullSizeTextView.setText(AmcMessageAsset.readableFileSize(asset.getFileSize()));
        asset.setAssetThumbToImageView(amcActivity, amcActivity.getSpokPermissionsManager(), holder.thumbnailImageView, false, true);
        asset.prepareAssetForUpload(this);

        if (this.asset.getStatus() == 0) {
            this.asset.startUpload(true);
        }

        amcActivity.supportInvalidateOptionsMenu();
    }

    // Creates private assets
    private AmcMessageAsset getPrivateAsset(Uri fileUri, int assetType) {
        AmcMessageAsset asset = new AmcMessageAsset();
        asset.setType(assetType);
        asset.setPath(fileUri.getPath());
        asset.setDisplayName(fileUri.getLastPathSegment());
        asset.setSiteID(PreferenceManager.getInstance().getDefaultSiteId());
        asset.setFileSize(assetFile.length());
        return asset;
    }

    // Creates public assets
    private AmcMessageAsset getPublicAsset(Uri fileUri, int assetType) throws IOException {
        // Content URIs are resolved through a MediaStore query; file URIs are read directly. Any
        // other scheme leaves the asset null. A display name that fails the mime check shows an
        // error dialog and throws IOException, which handleResult catches.
        String scheme = fileUri.getScheme();
        AmcMessageAsset asset = null;
        if (scheme.equals("content")) {
            String[] filePathColumn = null;
            // Only types 0 and 1 get a column list; any other type queries with a null projection.
            switch (assetType) {
                case 0: // PICTURE
                    filePathColumn = new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.MINI_THUMB_MAGIC,
                            MediaStore.Images.Media.DISPLAY_NAME
                    };
                    break;
                case 1: //VIDEO
                    filePathColumn = new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.MINI_THUMB_MAGIC,
                            MediaStore.Video.Media.DISPLAY_NAME
                    };
            }
            Cursor cursor = amcActivity.managedQuery(fileUri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    // The size is taken from the file on disk, not from the SIZE column.
                    final long fileSize = new File(path).length();
                    final String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    long thumbID = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                    long assetFileID = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    logger.debug("Asset => PUBLIC");
                    logger.debug("Asset type : " + (assetType == 0 ? "IMAGE" : "VIDEO"));
                    logger.debug("Asset path : " + path);
                    logger.debug("Asset size: " + fileSize);
                    logger.debug("Asset thumb ID : " + thumbID);

                    if (assetType == 1) {
                        // Duration is only logged and is not stored on the asset.
                        long videoLength = TimeUnit.MILLISECONDS.toSeconds(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                        logger.debug("Video duration: " + videoLength);
                    }
                    asset = new AmcMessageAsset();
                    asset.setType(assetType);
                    asset.setPath(path);
                    asset.setDisplayName(displayName);
                    asset.setAssetThumbID(thumbID);
                    asset.setAssetFileID(assetFileID);
                    asset.setSiteID(PreferenceManager.getInstance().getDefaultSiteId());
                    asset.setFileSize(fileSize);

                    // Check if the image mime type is correct
                    if (!AmcMessageAsset.isFileMimeTypeCorrect(asset.getDisplayName(), assetType)) {
                        DialogFragmentFactory.showDialogStateless(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
                                amcActivity.getSupportFragmentManager());
                        throw new IOException("Asset not correct mime type");
                    }
                }
            }

        } else {
            if (fileUri.getScheme().equals("file")) {

                String path = fileUri.getPath();
                File file = new File(path);
                String displayName = file.getName();

                asset = new AmcMessageAsset();

                asset.setType(assetType);
                asset.setPath(path);
                asset.setDisplayName(displayName);
                asset.setSiteID(PreferenceManager.getInstance().getDefaultSiteId());
                asset.setFileSize(file.length());

                // Check if the image mime type is correct
                if (!AmcMessageAsset.isFileMimeTypeCorrect(asset.getDisplayName(), assetType)) {
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
                            amcActivity.getSupportFragmentManager());
                    throw new IOException("Asset not correct mime type");
                }
            }
        }

        // A null asset, from an unknown scheme or an empty cursor, gets the error dialog and is
        // returned as null.
        if (asset == null) {
            // Something went wrong, display error message
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
                    amcActivity.getSupportFragmentManager());
        } else {
            // Both ids are set to -2 whenever an asset was built, overwriting the ids read from
            // the content query.
            asset.setAssetThumbID(-2);
            asset.setAssetFileID(-2);
        }

        return asset;
    }

    @Override
    public void onUploadStatusChanged() {
        // Status 3 stops the upload and clears the image. Status 2 with the save flag set saves
        // the profile once, and the flag is reset first.
        if (asset.getStatus() == 3) {
            asset.stopUpload();
            removeImage();
        }

        if (asset.getStatus() != 1) {
            uploading = false;
        }
        amcActivity.supportInvalidateOptionsMenu();

        // if UploadStatus has changed and save needed after upload is complete, then call save
        if (mSaveOnUpload && asset.getStatus() == 2) {
            mSaveOnUpload = false;
            profilePresenter.saveUserProfile();
        }
    }

    /**
     * Keeps a copy of the current asset in removedAsset and replaces it with an empty asset. A new
     * View tagged with the holder binds that asset to the holder, and its thumbnail is set on the
     * holder's image view.
     */
    public void removeImage() {
        asset.setUploadDownloadInfoViewsVisibility(false);
        removedAsset = new AmcMessageAsset(asset);
        asset = new AmcMessageAsset();
        //bind holder to new instance asset
        View view = new View(amcActivity);
        view.setTag(holder);
        asset.setView(view);
        asset.setAssetThumbToImageView(amcActivity, amcActivity.getSpokPermissionsManager(), holder.thumbnailImageView, false, true);
    }

    public void onActivityResume() {
    }

    // To save image camera captured image
    public void saveInstance(Bundle outState) {
        if (assetFile != null) {
            outState.putParcelable(KEY_ASSET_CAPTURE_FILE_URI, Uri.fromFile(assetFile));
        }
    }

    public void restoreInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Uri storedUri = savedInstanceState.getParcelable(KEY_ASSET_CAPTURE_FILE_URI);
            // An existing in-memory assetFile takes precedence over the saved one.
            if (storedUri != null && assetFile == null) {
                assetFile = new File(storedUri.getPath());
            }
        }
    }
}
