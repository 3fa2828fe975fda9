/*
 * Models one message attachment (image, video or generic file) and the work around it. It is
 * loaded from a database cursor, copied from another asset or a PresenterAsset, and written back
 * through getContentValues using the same column names. It runs its upload and download through
 * FileUploadAsyncTask and FileDownloadAsyncTask, holding one reference to each. It shows progress,
 * sizes and thumbnails in the grid item whose tag is an AssetsGridAdapter.ViewHolder, so setView
 * must be called before any of the view helpers. Static helpers create output files for captures,
 * snapshot gallery media IDs before a capture and clean up the extra gallery entry afterwards,
 * check file extensions per type, and format byte counts.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.presentation.entities.PresenterAsset;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AmcMessageAsset {

    public static final String TAG = "AmcMessageAsset";
    private static final Logger logger = LoggerFactory.getInstance(TAG);

    /**
     * Stored in the type column; -1 (set by the default constructor) matches none of these and
     * falls through to the generic file placeholder when thumbnails are drawn.
     */
    public static final int ASSET_TYPE_IMAGE = 0;
    public static final int ASSET_TYPE_VIDEO = 1;
    public static final int ASSET_TYPE_FILE = 2;

    /**
     * The numeric order matters: startDownload treats any status above ASSET_STATUS_FINISHED, that
     * is INTERRUPTED (3) or FAILED (4), as allowed to restart.
     */
    public static final int ASSET_STATUS_UNKNOWN = 0;
    public static final int ASSET_STATUS_IN_PROGRESS = 1;
    public static final int ASSET_STATUS_FINISHED = 2;
    public static final int ASSET_STATUS_INTERRUPTED = 3;
    public static final int ASSET_STATUS_FAILED = 4;

    /**
     * Local row id, -1 until set; it is also the key FileDownloadAsyncTask.getTaskIfExists uses to
     * find a running download for this asset.
     */
    private long id;
    private long physicalUserID;
    private long msgRowID;
    private String conversationID;
    private int type;
    private String path;
    private int status;
    private long createdTime;
    private String displayName;
    /**
     * Both IDs stay -1 by default, and isAssetPrivate reports true only while both are still -1.
     */
    private long assetThumbID;
    private long assetFileID;

    private String serverAssetID;
    private String checksum;
    private String siteID;
    private long fileSize;
    private String mimeType;

    /**
     * Grid item backing this asset; every progress, size and thumbnail helper casts its tag to
     * AssetsGridAdapter.ViewHolder, so a null view makes those helpers throw a
     * NullPointerException.
     */
    private View view;

    //upload/download tasks
    private FileUploadAsyncTask uploadTask;
    private IFileUploadStatusChangedListener onFileUploadStatusChangedListener;
    private FileDownloadAsyncTask downloadTask;
    private IAssetDownloadStatusChangedListener onAssetDownloadStatusChangedListener;
    /**
     * Cached thumbnail set through setThumb; it is reused only while the storage-permission state
     * stored below has not changed.
     */
    private Bitmap assetThumbBMP;
    /**
     * Storage-permission result recorded at the last thumbnail render, or true when no permissions
     * manager was given.
     */
    private boolean lastIsGrantedStateStoragePermission;

    private boolean forwarded;

    /**
     * Sentinel values: -1 for numbers and null for strings; status starts as ASSET_STATUS_UNKNOWN,
     * and the tasks, listeners and view stay null.
     */
    public AmcMessageAsset() {
        id = -1;
        physicalUserID = -1;
        msgRowID = -1;
        conversationID = null;
        type = -1;
        path = null;
        status = ASSET_STATUS_UNKNOWN;
        createdTime = -1;
        displayName = null;
        assetThumbID = -1;
        assetFileID = -1;

        serverAssetID = null;
        checksum = null;
        siteID = null;
        fileSize = -1;
        mimeType = null;
    }

    /**
     * Reads one row using the same column names getContentValues writes, including the column
     * spelled desplayName. thumbID and fileID are read with getInt and widened to long. _id is
     * read here, but getContentValues never puts it back.
     */
    public AmcMessageAsset(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"));
        physicalUserID = cursor.getLong(cursor.getColumnIndex("physicalUserId"));
        msgRowID = cursor.getLong(cursor.getColumnIndex("msgRowID"));
        conversationID = cursor.getString(cursor.getColumnIndex("conversationID"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        path = cursor.getString(cursor.getColumnIndex("path"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        createdTime = cursor.getLong(cursor.getColumnIndex("createdDate"));
        displayName = cursor.getString(cursor.getColumnIndex("desplayName"));
        assetThumbID = cursor.getInt(cursor.getColumnIndex("thumbID"));
        assetFileID = cursor.getInt(cursor.getColumnIndex("fileID"));

        serverAssetID = cursor.getString(cursor.getColumnIndex("serverAssetID"));
        checksum = cursor.getString(cursor.getColumnIndex("checksum"));
        siteID = cursor.getString(cursor.getColumnIndex("siteID"));
        fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
        mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
    }

    /**
     * Copies only the sixteen persisted fields; the view, tasks, listeners, cached thumbnail,
     * permission state and forwarded flag start at their defaults in the copy.
     */
    public AmcMessageAsset(AmcMessageAsset asset) {
        id = asset.getId();
        physicalUserID = asset.getPhysicalUserID();
        msgRowID = asset.getMsgRowID();
        conversationID = asset.getConversationID();
        type = asset.getType();
        path = asset.getPath();
        status = asset.getStatus();
        createdTime = asset.getCreatedTime();
        displayName = asset.getDisplayName();
        assetThumbID = asset.getAssetThumbID();
        assetFileID = asset.getAssetFileID();
        serverAssetID = asset.getServerAssetID();
        checksum = asset.checksum;
        siteID = asset.getSiteID();
        fileSize = asset.getFileSize();
        mimeType = asset.getMimeType();
    }

    /**
     * Field-for-field mapping from the presentation entity; toPresenterAsset performs the reverse
     * mapping over the same sixteen fields.
     */
    public AmcMessageAsset(PresenterAsset presenterAsset) {
        id = presenterAsset.getId();
        physicalUserID = presenterAsset.getPhysicalUserID();
        msgRowID = presenterAsset.getMsgRowID();
        conversationID = presenterAsset.getConversationID();
        type = presenterAsset.getType();
        path = presenterAsset.getPath();
        status = presenterAsset.getStatus();
        createdTime = presenterAsset.getCreatedTime();
        displayName = presenterAsset.getDisplayName();
        assetThumbID = presenterAsset.getAssetThumbID();
        assetFileID = presenterAsset.getAssetFileID();
        serverAssetID = presenterAsset.getServerAssetID();
        checksum = presenterAsset.getChecksum();
        siteID = presenterAsset.getSiteID();
        fileSize = presenterAsset.getFileSize();
        mimeType = presenterAsset.getMimeType();
    }

    /**
     * Builds fifteen columns, every persisted field except the row id; the column names must stay
     * in step with the cursor constructor.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("msgRowID", msgRowID);
        contentValues.put("physicalUserId", physicalUserID);
        contentValues.put("conversationID", conversationID);
        contentValues.put("type", type);
        contentValues.put("path", path);
        contentValues.put("status", status);
        contentValues.put("createdDate", createdTime);
        contentValues.put("desplayName", displayName);
        contentValues.put("thumbID", assetThumbID);
        contentValues.put("fileID", assetFileID);
        contentValues.put("serverAssetID", serverAssetID);
        contentValues.put("checksum", checksum);
        contentValues.put("siteID", siteID);
        contentValues.put("fileSize", fileSize);
        contentValues.put("mimeType", mimeType);

        return contentValues;
    }

    public long getMsgRowID() {
        return msgRowID;
    }

    public void setMsgRowID(long msgRowID) {
        this.msgRowID = msgRowID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getAssetThumbID() {
        return assetThumbID;
    }

    public void setAssetThumbID(long assetThumbID) {
        this.assetThumbID = assetThumbID;
    }

    public long getAssetFileID() {
        return assetFileID;
    }

    public void setAssetFileID(long assetFileID) {
        this.assetFileID = assetFileID;
    }

    public String getServerAssetID() {
        return serverAssetID;
    }

    public void setServerAssetID(String serverAssetID) {
        this.serverAssetID = serverAssetID;
    }

    public String getAssetFileChecksum() {
        return checksum;
    }

    public void setAssetChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets mimeType and derives type from it. A null value gives ASSET_TYPE_FILE. Anything
     * containing image/ or video/ (contains, not a prefix check) picks that type. Any other value
     * falls back to the display name's extension, which can also replace the stored MIME string.
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
        if (mimeType == null) {
            setType(ASSET_TYPE_FILE);
            return;
        }
        if (mimeType.contains("image/")) {
            setType(ASSET_TYPE_IMAGE);
        } else if (mimeType.contains("video/")) {
            setType(ASSET_TYPE_VIDEO);
        } else {
            // This branch needs a non-null displayName. If the name has no dot, lastIndexOf
            // returns -1 and substring(0) keeps the whole name: README becomes readme and the
            // asset becomes a file.
            String displayName = getDisplayName();
            String extension = displayName.substring(displayName.lastIndexOf('.') + 1);
            extension = extension.toLowerCase();
            // Example: mimeType application/octet-stream with displayName Photo.JPG gives
            // extension jpg, so the stored MIME becomes image/jpeg and the type becomes image.
            if(extension.equals("jpg") || extension.equals("jpeg")){
                this.mimeType = "image/jpeg";
                setType(ASSET_TYPE_IMAGE);
            } else if(extension.equals("png")){
                this.mimeType = "image/png";
                setType(ASSET_TYPE_IMAGE);
            } else if(extension.equals("gif")){
                this.mimeType = "image/gif";
                setType(ASSET_TYPE_IMAGE);
            } else if(extension.equals("bmp")){
                this.mimeType = "image/bmp";
                setType(ASSET_TYPE_IMAGE);
            } else if(extension.equals("mp4")){
                this.mimeType = "video/mp4";
                setType(ASSET_TYPE_VIDEO);
            } else{
                setType(ASSET_TYPE_FILE);
                if(extension.equals("txt")){
                    this.mimeType = "text/plain";
                }
            }
        }
    }

    public boolean isAssetPrivate(){
        return assetFileID == -1 && assetThumbID == -1;
    }

    /**
     * Only stores the listener; no task is created until startUpload.
     */
    public void prepareAssetForUpload(IFileUploadStatusChangedListener onFileUploadStatusChangedListener) {
        this.onFileUploadStatusChangedListener = onFileUploadStatusChangedListener;
    }

    /**
     * Stores the listener and, if a download for this id is already running, hands that task this
     * instance through updateRefs.
     */
    public void prepareAssetForDownload(IAssetDownloadStatusChangedListener onAssetDownloadStatusChangedListener) {
        logger.debug("Preparing asset " + displayName + " for download");
        this.onAssetDownloadStatusChangedListener = onAssetDownloadStatusChangedListener;

        // reattach to a download task that is already running for this asset
        downloadTask = FileDownloadAsyncTask.getTaskIfExists(id);
        // When nothing is running, downloadTask is set to null here, which lets the next
        // startDownload create a fresh task.
        if(downloadTask != null){
            logger.debug("Found create download task for " + getDisplayName() + " => updating references");
            downloadTask.updateRefs(this);

        }
    }

    /**
     * Sets the bar's max to 1 and passes 1 as the value, so the bar is at its max: green after
     * success, red (below) after failure or cancel.
     */
    public void setUploadDownloadFinishedProgress(){
        ((AssetsGridAdapter.ViewHolder)getView().getTag()).progressProgressBar.setMax(1);
        FileUploadAsyncTask.setProgressBarColor(((AssetsGridAdapter.ViewHolder)getView().getTag()).progressProgressBar, FileUploadAsyncTask.ProgressBarColors.GREEN, 1);
    }

    public void setUploadDownloadFailedCanceledProgress(){
        ((AssetsGridAdapter.ViewHolder)getView().getTag()).progressProgressBar.setMax(1);
        FileUploadAsyncTask.setProgressBarColor(((AssetsGridAdapter.ViewHolder)getView().getTag()).progressProgressBar, FileUploadAsyncTask.ProgressBarColors.RED, 1);
    }

    public IFileUploadStatusChangedListener getOnFileUploadStatusChangedListener() {
        return onFileUploadStatusChangedListener;
    }

    public IAssetDownloadStatusChangedListener getOnAssetDownloadStatusChangedListener() {
        return onAssetDownloadStatusChangedListener;
    }

    /**
     * This and the three size accessors below read from the ViewHolder in the view's tag and need
     * setView to have been called.
     */
    public ProgressBar getProgressBar(){
        return ((AssetsGridAdapter.ViewHolder)getView().getTag()).progressProgressBar;
    }

    public TextView getSizeSeparatorTextView(){
        return ((AssetsGridAdapter.ViewHolder)getView().getTag()).sizeSeparatorTextView;
    }

    public TextView getFullSizeTextView(){
        return ((AssetsGridAdapter.ViewHolder)getView().getTag()).fullSizeTextView;
    }

    public TextView getCompletedSizeTextView(){
        return ((AssetsGridAdapter.ViewHolder)getView().getTag()).completedSizeTextView;
    }

    /**
     * Starts a new task only when there is none yet, or when the previous one has FINISHED and the
     * asset status is not FINISHED. Example: a running task returns early; a finished task with
     * status FAILED (4) gets a fresh task; a finished task with status FINISHED is left alone.
     */
    public void startUpload(boolean withResending) {
        logger.debug("Start upload called");

        if(!(uploadTask == null ||
                (uploadTask.getStatus() == AsyncTask.Status.FINISHED &&
                status != AmcMessageAsset.ASSET_STATUS_FINISHED))){
            return;
        }

        uploadTask = new FileUploadAsyncTask(this);
        logger.debug("New upload task for : " + getDisplayName() + " : created => executing");
        // withResending is passed straight to the task's parallel execution.
        uploadTask.executeInParallel(withResending);
    }

    /**
     * Dropping the reference after stopping it lets the next startUpload pass its guard and create
     * a new task.
     */
    public void stopUpload() {
        logger.debug("Stop upload called");

        if(uploadTask != null) {
            logger.debug("Canceling upload task for : " + getDisplayName());
            uploadTask.stopUpload();
            uploadTask = null;
        }
    }

    /**
     * With no local reference, it looks the task up by id, so it can stop a download started
     * through another instance with the same id.
     */
    public void stopDownload() {
        logger.debug("Stop upload called");

        if(downloadTask == null){
            downloadTask = FileDownloadAsyncTask.getTaskIfExists(id);
        }

        if(downloadTask != null) {
            logger.debug("Canceling download task for : " + getDisplayName());
            downloadTask.stopDownload();
            downloadTask = null;
        }
    }

    /**
     * Because && binds tighter than ||, the test reads: no task, or the task has FINISHED and
     * status is INTERRUPTED or FAILED. A finished task with status UNKNOWN or IN_PROGRESS does not
     * start a new download.
     */
    public void startDownload(){
        logger.debug("Start download called");

        if(downloadTask == null ||
                downloadTask.getStatus() == AsyncTask.Status.FINISHED &&
                        status > AmcMessageAsset.ASSET_STATUS_FINISHED){

            downloadTask = new FileDownloadAsyncTask(this, getOnAssetDownloadStatusChangedListener());
            logger.debug("new download task for  : " + getDisplayName() + " : created => executing");
            downloadTask.executeInParallel();
        }
    }

    /**
     * Runs through post so the work happens on the image view's UI thread. The cached bitmap is
     * shown only if there is no permissions manager, or if the storage-permission state matches
     * the last render. Otherwise the thumbnail is reloaded. Example: a render without permission,
     * then permission granted: the states differ, so the thumbnail is reloaded even though a
     * bitmap is cached.
     */
    public void setAssetThumbToImageView(final AmcActivity activity, final SpokPermissionsManager permissionsManager, final ImageView assetThumbImageView, final boolean isChatView, final boolean isProfileImageView) {
        assetThumbImageView.post(new Runnable() {
            @Override
            public void run() {
                logger.debug("Set asset thumb to image view");
                logger.debug(assetThumbImageView.toString());

                if (assetThumbBMP != null &&
                        permissionsManager != null &&
                        lastIsGrantedStateStoragePermission == permissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) ||
                        assetThumbBMP != null &&
                                permissionsManager == null) {
                    assetThumbImageView.setImageBitmap(assetThumbBMP);
                } else {
                    loadAssetThumbToImageView(activity, permissionsManager, assetThumbImageView, isChatView, isProfileImageView);
                }

                // Records the state for the next call's comparison; with no manager it records
                // true.
                if(permissionsManager != null){
                    lastIsGrantedStateStoragePermission = permissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                } else {
                    lastIsGrantedStateStoragePermission = true;
                }
            }
        });
    }

    /**
     * When cancelPotentialWork returns true, a new loader task is built, wrapped with a
     * placeholder in an async drawable and started. Otherwise the task already attached to the
     * image view's drawable is reused, and only its chat-view flag is updated.
     */
    private void loadAssetThumbToImageView(AmcActivity activity, SpokPermissionsManager permissionsManager, ImageView assetThumbImageView, boolean isChatView, boolean isProfileImageView) {
        if (AmcMessageAssetThumbAsyncDrawable.cancelPotentialWork(getPath(), assetThumbImageView)) {

            // The task draws into the thumbnail view and progress bar of this asset's own
            // ViewHolder, not into the assetThumbImageView argument.
            final AmcMessageAssetThumbLoaderTask task = new AmcMessageAssetThumbLoaderTask(activity, permissionsManager, ((AssetsGridAdapter.ViewHolder) getView().getTag()).thumbnailImageView,
                    ((AssetsGridAdapter.ViewHolder) getView().getTag()).thumbnailCreationProgressBar, isChatView, isDownloadPending(), isProfileImageView);

            //set default bmp
            Bitmap defBMP = null;
            // Profile views always get the avatar placeholder. Other views pick by type, square in
            // chat and rectangular elsewhere, with the generic file icon for unset or unknown
            // types.
            if(isProfileImageView){
                defBMP = BitmapFactoryInstrumentation.decodeResource(AmcApplication.getInstance().getResources(),
                        R.drawable.ic_avatar_circle);
            } else{

                switch (getType()) {
                    case ASSET_TYPE_IMAGE:
                        defBMP = BitmapFactoryInstrumentation.decodeResource(AmcApplication.getInstance().getResources(), isChatView ? R.drawable.ic_img_square : R.drawable.ic_img_rectangle);
                        break;
                    case ASSET_TYPE_VIDEO:
                        defBMP = BitmapFactoryInstrumentation.decodeResource(AmcApplication.getInstance().getResources(), isChatView ? R.drawable.ic_video_square : R.drawable.ic_video_rectangle);
                        break;
                    case ASSET_TYPE_FILE:
                        defBMP = BitmapFactoryInstrumentation.decodeResource(AmcApplication.getInstance().getResources(), isChatView ? R.drawable.ic_txt_square : R.drawable.ic_txt_rectangle);
                        break;
                    default:
                        defBMP = BitmapFactoryInstrumentation.decodeResource(AmcApplication.getInstance().getResources(), isChatView ? R.drawable.ic_file_square : R.drawable.ic_file_rectangle);
                        break;
                }
            }

            // Keeping the task inside the drawable is what lets getBitmapWorkerTask find it again
            // from the image view on later calls.
            AmcMessageAssetThumbAsyncDrawable thumbAsyncDrawable =
                    new AmcMessageAssetThumbAsyncDrawable(AmcApplication.getInstance().getResources(), defBMP, task);
            assetThumbImageView.setImageDrawable(thumbAsyncDrawable);

            // Without a local path no loading starts, so the placeholder stays in place.
            if (getPath() != null && !getPath().equals("")) {
                task.executeInParallel(AmcMessageAsset.this);
            }
        } else {
            AmcMessageAssetThumbLoaderTask thumbLoaderTask = AmcMessageAssetThumbAsyncDrawable.getBitmapWorkerTask(assetThumbImageView);
            thumbLoaderTask.setIsChatView(isChatView);
        }
    }

    /**
     * True when a named asset with non-zero size has no local path yet. The default fileSize of -1
     * also counts as non-zero: name a.jpg, size -1, path null gives true.
     */
    private boolean isDownloadPending() {
        return displayName != null && !displayName.equals("") && fileSize != 0 && (path == null || path.equals(""));
    }

    public void setThumb(Bitmap bmp){
        assetThumbBMP = bmp;
    }

    /**
     * Identity is the local path when non-empty, otherwise the server asset ID when non-empty. An
     * asset with neither compares unequal, and non-asset objects always give false.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof AmcMessageAsset) {
            if(path != null && !path.equals("")){
                return path.equals(((AmcMessageAsset) o).getPath());
            }
            else if(serverAssetID != null && !serverAssetID.equals("")){
                return serverAssetID.equals(((AmcMessageAsset) o).getServerAssetID());
            }
        }

        return false;
    }

    /**
     * Creates an empty private file in the app's files directory and returns it, or null on
     * IOException. With no display name, the name comes from getMediaFileNameForType, and null is
     * returned for types other than image or video. Otherwise a random UUID plus the name's
     * lowercased extension is used: Photo.JPG becomes a UUID followed by .jpg.
     */
    public static File getOutputAssetFile(int type, String displayName) {

        //private
        String filename;
        FileOutputStream fos = null;
        Application amcApplication = AmcApplication.getInstance();
        try {
            if (displayName == null){
                filename = getMediaFileNameForType(type) ;

                if (filename == null)
                    return null;

                fos = AmcApplication.getInstance().openFileOutput(filename, Context.MODE_PRIVATE);
            } else {
                UUID uuid = UUID.randomUUID();
                String fileExtn = "";

                // The extension keeps its leading dot; a name without a dot gives a file with no
                // extension.
                if (displayName.lastIndexOf('.') >= 0)
                    fileExtn = displayName.substring(displayName.lastIndexOf('.')).toLowerCase();

                File filefull = new File(amcApplication.getFilesDir(), uuid.toString() + fileExtn);
                // Draws new UUIDs until the name is not already taken in the files directory.
                while(filefull.exists()){
                    uuid = UUID.randomUUID();
                    filefull = new File(amcApplication.getFilesDir(), uuid.toString() + fileExtn);
                }

                filename = uuid.toString() + fileExtn;
                fos = AmcApplication.getInstance().openFileOutput(filename, Context.MODE_PRIVATE);
            }
            // Opening and closing the stream in MODE_PRIVATE is what creates the file on disk
            // before its path is returned.
            fos.close();

        } catch (IOException e) {
            logger.debug(e, "Error creating WORLD_WRITABLE file for camera capture");
            return null;
        }

        return new File(amcApplication.getFilesDir(), filename);
    }

    /**
     * Returns a File in a subdirectory of the public Pictures directory, creating the directory if
     * needed; the file itself is not created. Returns null if the directory cannot be made or the
     * type is neither image nor video.
     */
    public static File getExternaOutputAssetFile(int type) {
        String fileName = getMediaFileNameForType(type);


        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "spok_test");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                logger.debug("Oops! Failed create spok_test directory");
                return null;
            }
        }

        return fileName != null ? new File(mediaStorageDir, fileName) : null;    //type = ASSET_TYPE_FILE
    }

    /**
     * Local-time stamp at one-second resolution: images get IMG_ plus stamp plus .jpg, videos VID_
     * plus stamp plus .mp4, any other type null.
     */
    private static String getMediaFileNameForType(int type) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName =
                type == ASSET_TYPE_IMAGE
                        ? "IMG_" + timeStamp + ".jpg"
                        : type == ASSET_TYPE_VIDEO
                        ? "VID_" + timeStamp + ".mp4"
                        : null;

        return fileName;
    }

    public ImageView getDownloadThumbImageView(){
        return ((AssetsGridAdapter.ViewHolder)getView().getTag()).thumbnailImageView;
    }

    /**
     * digitGroups is floor(log10(size) / log10(1024)), which picks the unit. Example: 1536 gives
     * 1.058, so group 1, and 1536 / 1024 formats as 1.5 KB; 1023 gives group 0 and 1,023 B. Zero
     * or negative sizes return 0 with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Cancels, with interruption, only tasks in the RUNNING state; pending tasks are not touched,
     * and both references are kept.
     */
    public void stopRelaredThreadsIfExists() {
        if(uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING){
            uploadTask.cancel(true);
        }

        if(downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING){
            downloadTask.cancel(true);
        }
    }

    /**
     * Second half of a capture check. It compares the current gallery (image or video collection)
     * against the IDs saved earlier by fillGalleryFilesList. The first new entry is handled: if
     * its file exists and is larger than the internal file, its bytes are copied over the internal
     * file. That gallery entry is then deleted.
     */
    public static void checkAndCopyRemoveExtraFile(Activity activity, Set<Long> originalFileIDs, File file, int type) {
        String[] proj = {
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
        };

        Cursor cursor;
        Uri uri =
                type == ASSET_TYPE_IMAGE
                        ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // A null file returns before any query is made.
        if(file != null){
            cursor = uri != null ? activity.managedQuery(uri, proj, null, null, null) : null;
        } else {
            return;
        }


        logger.debug("Gallery size... before: " + originalFileIDs.size() + "; after: " + cursor.getCount());
        // Proceeds only if the gallery grew. Example: 10 IDs in the snapshot and 11 rows now means
        // one candidate new entry.
        if(cursor != null &&
                cursor.getCount() > originalFileIDs.size()){

            if(cursor.moveToFirst()){
                logger.debug("An external file is created...");

                do{
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    // The first row whose ID is not in the snapshot is taken as the externally
                    // created copy.
                    if(!originalFileIDs.contains(cursor.getLong(idIndex))){
                        File externalFile = new File(cursor.getString(dataIndex));

                        // The internal file is set aside before copying and put back if the copy
                        // fails.
                        if(externalFile.exists() &&
                                file.length() < cursor.getLong(sizeIndex)){
                            //copy large external -> internal
                            File kept = new File(file.getPath() + ".kept");
                            // The internal file is set aside only if the rename works; if it
                            // fails, no copy is made, but the gallery entry below is still
                            // deleted.
                            if(file.renameTo(kept)){
                                logger.debug("Replacing the internal file with the external one ...");

                                FileChannel src = null;
                                FileChannel dst = null;
                                try {

                                    src = new FileInputStream(externalFile).getChannel();
                                    dst = new FileOutputStream(file).getChannel();
                                    // Copies the whole external file from position 0 into the
                                    // now-empty internal path.
                                    dst.transferFrom(src, 0, src.size());

                                } catch (IOException e) {
                                    kept.renameTo(file);
                                } finally {

                                    try {

                                        if (src != null) {
                                            src.close();
                                        }

                                        if (dst != null) {
                                            dst.close();
                                        }

                                    }
                                    catch (IOException ignore) { }
                                }
                                // After a good copy this removes the set-aside original; after a
                                // failed copy the rename back has already moved it home.
                                kept.delete();

                                logger.debug("New internal file size: " + file.length());
                            }
                        }

                        // Runs for the new entry whether or not a copy was made, including when
                        // the external file was not larger.
                        logger.debug("Removing the external file");
                        // Deletes by _ID from the same collection URI that was queried.
                        int size = activity.getContentResolver().delete(uri, MediaStore.Images.Media._ID + "=" + cursor.getLong(idIndex), null);
                        logger.debug("Successfully removed " + size + " files");
                        // Only one new gallery entry is processed per call.
                        break;
                    }
                } while(cursor.moveToNext());
            } else {
                logger.debug("No external file was created");
            }
        } else {
            logger.debug("No external file was created");
        }
    }

    /**
     * Refills the given set with every media _ID in the image collection, or the video collection
     * for any other type. Call it before the capture so checkAndCopyRemoveExtraFile can spot the
     * added row.
     */
    public static void fillGalleryFilesList(Activity activity, Set<Long> originalFileIDs, int type) {
        originalFileIDs.clear();
        String[] proj = {
                MediaStore.Images.Media._ID
        };

        Cursor cursor;
        Uri uri =
                type == ASSET_TYPE_IMAGE
                        ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        cursor = uri != null ? activity.managedQuery(uri, proj, null, null, null) : null;
        if(cursor != null &&
                cursor.moveToFirst()){

            do{
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                originalFileIDs.add(cursor.getLong(idIndex));
            } while(cursor.moveToNext());
        }
    }

    public static Set<Long> getGalleryFiles(Activity activity, int type) {
        Set<Long> originalFileIDs = new HashSet<>();
        fillGalleryFilesList(activity, originalFileIDs, type);
        return originalFileIDs;
    }

    /**
     * Checks the text after the last dot, lowercased; a path with no dot uses the whole path. The
     * extension must map to a MIME type in MimeTypeMap. Type 0 (image) then accepts only jpg,
     * jpeg, png, gif or bmp with an image MIME. Type 1 (video) accepts only mp4 or 3gp with a
     * video MIME. Every other type, including ASSET_TYPE_FILE, gives false.
     */
    public static boolean isFileMimeTypeCorrect(String filePath, int type){
        boolean result = true;

        int extensionIndex = filePath.lastIndexOf('.');
        String ext = filePath.substring(extensionIndex + 1, filePath.length());
        ext = ext.toLowerCase();
        String mimeType;

        if (ext != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(ext.toLowerCase());
        } else {
            mimeType = null;
        }

        if(mimeType == null ||
                mimeType.equals("")){
            return false;
        }

        // Example: /x/clip.MP4 becomes mp4, which maps to video/mp4; type 1 returns true and type
        // 0 returns false.
        if(type == 0){
            if(!mimeType.startsWith("image")){
                return false;
            }

            if(!(ext.equals("jpg") ||
                    ext.equals("jpeg") ||
                    ext.equals("png") ||
                    ext.equals("gif") ||
                    ext.equals("bmp"))){
                return false;
            }
        } else if(type == 1){
            if(!mimeType.startsWith("video")){
                return false;
            }

            if(!(ext.equals("mp4") ||
                    ext.equals("3gp"))){
                return false;
            }
        } else{
            return false;
        }

        return result;
    }

    public long getPhysicalUserID() {
        return physicalUserID;
    }

    public void setPhysicalUserID(long physicalUserID) {
        this.physicalUserID = physicalUserID;
    }

    /**
     * Shows or hides the five progress and option views together; GONE means hidden views take no
     * layout space.
     */
    public void setUploadDownloadInfoViewsVisibility(boolean isVisible){
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        AssetsGridAdapter.ViewHolder viewHolder = ((AssetsGridAdapter.ViewHolder)getView().getTag());

        viewHolder.completedSizeTextView.setVisibility(visibility);
        viewHolder.fullSizeTextView.setVisibility(visibility);
        viewHolder.progressProgressBar.setVisibility(visibility);
        viewHolder.sizeSeparatorTextView.setVisibility(visibility);
        viewHolder.optionImageButton.setVisibility(visibility);

        // Hiding also removes the thumbnail's click listener, and showing again does not put it
        // back.
        if(!isVisible){
            //disable click listener
            viewHolder.thumbnailImageView.setOnClickListener(null);
        }
    }

    public boolean isForwarded() {
        return forwarded;
    }

    public void setForwarded(boolean forwarded) {
        this.forwarded = forwarded;
    }

    /**
     * Reverse of the PresenterAsset constructor; the checksum is read through
     * getAssetFileChecksum.
     */
    public PresenterAsset toPresenterAsset() {
        PresenterAsset presenterAsset = new PresenterAsset();
        presenterAsset.setId(getId());
        presenterAsset.setPhysicalUserID(getPhysicalUserID());
        presenterAsset.setMsgRowID(getMsgRowID());
        presenterAsset.setConversationID(getConversationID());
        presenterAsset.setType(getType());
        presenterAsset.setPath(getPath());
        presenterAsset.setStatus(getStatus());
        presenterAsset.setCreatedTime(getCreatedTime());
        presenterAsset.setDisplayName(getDisplayName());
        presenterAsset.setAssetThumbID(getAssetThumbID());
        presenterAsset.setAssetFileID(getAssetFileID());
        presenterAsset.setServerAssetID(getServerAssetID());
        presenterAsset.setChecksum(getAssetFileChecksum());
        presenterAsset.setSiteID(getSiteID());
        presenterAsset.setFileSize(getFileSize());
        presenterAsset.setMimeType(getMimeType());

        return presenterAsset;
    }
}
