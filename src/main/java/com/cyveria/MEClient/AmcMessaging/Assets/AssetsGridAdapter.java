/*
 * Backs a GridView of message attachments in one of two modes, chosen by the row layout: compose
 * mode (assets_preview_row_big) and conversation display (any other layout). In compose mode with
 * no message, each asset is uploaded when its row is drawn, fetching forwarded or box assets
 * first, and each row has a close button that removes the asset after confirmation. In display
 * mode, inbound assets are downloaded either at once or on a thumbnail tap, depending on the
 * auto-load preference. Each asset keeps its own row view, and download callbacks redraw its
 * thumbnail. Permission changes, received through the permission callback or through EventBus
 * between registerEventBus and unregisterEventBus, call notifyDataSetChanged so thumbnails are
 * redrawn.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyveria.MEClient.AmcMessaging.AmcAssetsMessage;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.AmcFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Assets adapter for conversation (text message) and compose (create)
 *
 */
public class AssetsGridAdapter extends BaseAdapter implements IAssetDownloadStatusChangedListener,
        SpokPermissionsManager.SpokOnRequestPermissionsResultCallback
{

    // region Attributes - Private

    private IFileUploadStatusChangedListener fileUploadStatusChangeListener;

    private AmcActivity activity;
    private GridView gridView;
    /**
     * Screen density, used to turn the 10 dp grid padding into pixels; for example, a density of
     * 2.0 gives 20 px on each side.
     */
    private float scaleFactor;
    private int layout;
    private List<AmcMessageAsset> assetsList;
    private boolean isCompose;
    /**
     * Stays null in the compose case; getView uses null here together with isCompose to decide
     * that assets must be uploaded rather than shown as sent or received.
     */
    private AmcMessage message;

    private SpokPermissionsManager permissionsManager;

    /**
     * The send button and compose text field are only touched in remove(), to set the send
     * button's state once the last asset is gone.
     */
    private ImageView sendButton;
    private EditText editTextCompose;
    // endregion

    // region Constructors
    public AssetsGridAdapter(AmcActivity activity, IFileUploadStatusChangedListener fileUploadStatusChangeListener,
            GridView gridView, int layout, AmcAssetsMessage amcAssetsMessage,
            ImageView sendButton, EditText editTextCompose)
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.activity = activity;
        this.scaleFactor = metrics.density;
        this.gridView = gridView;
        this.layout = layout;
        // Mode is inferred only from the layout id, so a caller passing the big preview layout
        // gets compose behaviour, including upload and the remove button.
        this.isCompose = (layout == R.layout.assets_preview_row_big);

        // A null message means a new compose, which starts with an empty list and no padding; the
        // upload listener is stored only on this path.
        if (amcAssetsMessage == null)
        {
            this.fileUploadStatusChangeListener = fileUploadStatusChangeListener;
            this.assetsList = new ArrayList<>();
            this.gridView.setPadding(0, 0, 0, 0);
        }
        else
        {
            // The message's asset list becomes the adapter's backing list, and padding is added
            // only when it has items so an empty grid takes no space.
            this.assetsList = amcAssetsMessage.getAssetsList();
            if (this.assetsList.size() > 0)
            {
                this.gridView.setPadding((int)(10 * scaleFactor), (int)(10 * scaleFactor), (int)(10 * scaleFactor), (int)(10 * scaleFactor));
            }
            else
            {
                this.gridView.setPadding(0, 0, 0, 0);
            }
            this.message = amcAssetsMessage;
        }

        permissionsManager = activity.getSpokPermissionsManager();

        this.sendButton = sendButton;
        this.editTextCompose = editTextCompose;
    }

    public AssetsGridAdapter(AmcFragment fragment, IFileUploadStatusChangedListener fileUploadStatusChangeListener,
            GridView gridView, int layout, AmcAssetsMessage amcAssetsMessage,
            ImageView sendButton, EditText editTextCompose)
    {
        // The fragment's host must be an AmcActivity and the fragment must be attached; otherwise
        // the cast throws, or the null activity fails in the main constructor.
        this((AmcActivity)fragment.getActivity(), fileUploadStatusChangeListener, gridView, layout, amcAssetsMessage, sendButton, editTextCompose);
    }
    // endregion

    // region Overrided methods
    @Override
    public int getCount()
    {
        return assetsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return assetsList.get(position);
    }

    @Override
    public long getItemId(int position) { return assetsList.get(position).hashCode(); }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View row;
        final AmcMessageAsset asset = (AmcMessageAsset)getItem(position);

        // convertView is ignored; each asset keeps the row it was first drawn into, and later
        // calls for the same asset reuse that row and its tagged ViewHolder.
        row = asset.getView();

        if(row==null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layout, null, false);
            holder = new ViewHolder();
            holder.thumbnailImageView = (ImageView) row.findViewById(R.id.asset_thumb);
            holder.optionImageButton = (ImageButton) row.findViewById(R.id.asset_menu_button);
            holder.progressProgressBar = (ProgressBar) row.findViewById(R.id.asset_progress_bar);
            holder.completedSizeTextView = (TextView) row.findViewById(R.id.asset_display_completed_size);
            holder.sizeSeparatorTextView = (TextView) row.findViewById(R.id.asset_display_size_separator);
            holder.fullSizeTextView = (TextView) row.findViewById(R.id.asset_display_full_size);
            holder.thumbnailCreationProgressBar = (ProgressBar) row.findViewById(R.id.asset_thumbnail_creation_progress_bar);

            row.setTag(holder);

            asset.setView(row);
        }
        else
        {
            holder = (ViewHolder) row.getTag();
        }

        holder.fullSizeTextView.setText(AmcMessageAsset.readableFileSize(asset.getFileSize()));

        // The fourth argument is true only in display mode, so compose and conversation rows ask
        // for thumbnails differently.
        asset.setAssetThumbToImageView(activity, permissionsManager, holder.thumbnailImageView, !isCompose, false);

        if (isCompose && this.message == null)
        {
            // A forwarded asset with no local file is downloaded first; once the download reports
            // status 2, its thumbnail is redrawn and the same asset is then uploaded.
            if (asset.getPath() == null && asset.isForwarded())
            {
                asset.prepareAssetForDownload(new IAssetDownloadStatusChangedListener()
                {
                    @Override
                    public void onDownloadStatusChanged(AmcMessageAsset asset)
                    {
                        // 2: download finished
                        if (asset.getStatus() == 2)
                        {
                            asset.setAssetThumbToImageView(activity, permissionsManager, asset.getDownloadThumbImageView(), !isCompose, false);
                            asset.prepareAssetForUpload(fileUploadStatusChangeListener);
                            asset.startUpload(false);
                        }
                    }
                });

                asset.startDownload();
            }
            else if (asset.getPath() == null && asset instanceof AmcMessageBoxAsset)
            {
                if (asset.getStatus() == 0)
                {
                    ((AmcMessageBoxAsset)asset).prepareAssetForDownload(activity, new IAssetDownloadStatusChangedListener()
                    {
                        @Override
                        public void onDownloadStatusChanged(AmcMessageAsset a)
                        {
                            // Any reported status other than 2 drops the asset from the grid
                            // through remove(), which also updates the send button.
                            if (a.getStatus() == 2)
                            {
                                // The MIME type is worked out again from the fetched file before
                                // the thumbnail is drawn and the upload starts.
                                asset.setMimeType(AssetUtils.getAssetMimeType(asset));
                                asset.setAssetThumbToImageView(activity, permissionsManager, asset.getDownloadThumbImageView(), !isCompose, false);

                                asset.prepareAssetForUpload(fileUploadStatusChangeListener);
                                asset.startUpload(false);
                            }
                            else
                            {
                                remove(asset);
                            }
                        }
                    });

                    asset.startDownload();
                }
            }
            else
            {
                // The asset has a local file, so its status decides the row: 2 shows the finished
                // state, 0 starts a new upload, 4 shows the failed or canceled state, and any
                // other value leaves the row as it is.
                switch (asset.getStatus())
                {
                    case 2:
                        asset.setUploadDownloadFinishedProgress();
                        holder.sizeSeparatorTextView.setVisibility(View.GONE);
                        break;
                    case 0:
                        asset.prepareAssetForUpload(fileUploadStatusChangeListener);
                        asset.startUpload(false);
                        break;
                    case 4:
                        asset.setUploadDownloadFailedCanceledProgress();
                        holder.sizeSeparatorTextView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }


            // In compose mode the option button becomes a close icon that asks for confirmation
            // before removing the asset.
            holder.optionImageButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            holder.optionImageButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Dialog removeDialog = createRemoveAssetDialog(asset);
                    removeDialog.show();
                }
            });
        }
        else
        {
            holder.optionImageButton.setVisibility(View.GONE);
            // Start download if this is inbound message

            if (message != null && message.getIsOutbound())
            {
                asset.setUploadDownloadFinishedProgress();
                holder.completedSizeTextView.setVisibility(View.GONE);
                holder.sizeSeparatorTextView.setVisibility(View.GONE);
            }
            else
            {
                if (asset.getStatus() == 2)
                {
                    asset.setUploadDownloadFinishedProgress();
                    holder.completedSizeTextView.setVisibility(View.GONE);
                    holder.sizeSeparatorTextView.setVisibility(View.GONE);
                }
                else
                {
                    // Shows "0 / full size" until download progress updates the completed size.
                    holder.completedSizeTextView.setVisibility(View.VISIBLE);
                    holder.completedSizeTextView.setText(AmcMessageAsset.readableFileSize(0));
                    holder.sizeSeparatorTextView.setVisibility(View.VISIBLE);
                    // This adapter receives the download callbacks, so a finished download redraws
                    // the thumbnail through onDownloadStatusChanged.
                    asset.prepareAssetForDownload(this);
                    downloadAttachment(asset, holder);
                }
            }
        }

        return row;
    }

    /**
     * With auto-load enabled, the download starts as soon as the row is drawn. Otherwise, a tap on
     * the thumbnail starts it and, inside MessageActivity, also cancels that activity's alarm.
     */
    private void downloadAttachment(final AmcMessageAsset asset, ViewHolder holder)
    {
        if (PreferenceManager.getInstance().isAutoLoadAtachmentsEnabled())
        {
            asset.startDownload();
        }
        else
        {
            holder.thumbnailImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    asset.startDownload();

                    if (activity instanceof MessageActivity)
                    {
                        ((MessageActivity) activity).cancelAlarm();
                    }
                }
            });
        }
    }
    // endregion

    // region Private methods
    private Dialog createRemoveAssetDialog(final AmcMessageAsset asset)
    {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_delete_confirmation);

        // The wording matches remove(): only private, non-forwarded assets also have their file
        // deleted, so only those get the message that says the file is included.
        if (asset.isAssetPrivate() && !asset.isForwarded())
        {
            builder.setMessage(activity.getString(R.string.dialog_message_delete_confirmation_file_included,
                                                    asset.getDisplayName()));
        }
        else
        {
            builder.setMessage(activity.getString(R.string.dialog_message_delete_confirmation_asset_only,
                                                    asset.getDisplayName()));
        }

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // 1: upload in progress
                if (asset.getStatus() == 1)
                {
                    asset.stopUpload();
                }
                // Removing the asset also updates the send button and redraws the grid.
                remove(asset);
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });

        // 3. Get the AlertDialog from create()
        return builder.create();
    }
    // endregion

    // region Public functions
    public void add(AmcMessageAsset item)
    {
        assetsList.add(item);

        gridView.setPadding((int)(10*scaleFactor), (int)(10*scaleFactor), (int)(10*scaleFactor), (int)(10*scaleFactor));

        notifyDataSetChanged();
    }

    public void remove(AmcMessageAsset item)
    {
        assetsList.remove(item);

        // The file is deleted through AssetFileDeletionTask only for private, non-forwarded
        // assets; forwarded and non-private assets keep their files.
        if (item.isAssetPrivate() && !item.isForwarded())
        {
            AssetFileDeletionTask deletionTask = new AssetFileDeletionTask();
            deletionTask.execute(item.getPath());
        }

        // Once the last asset is gone, the send button stays enabled and tinted if the compose
        // text is not empty; otherwise it is disabled, its tint cleared and the padding removed.
        if (getCount() == 0)
        {
            if (editTextCompose.getText().length() > 0)
            {
                sendButton.setEnabled(true);
                sendButton.setColorFilter(ContextCompat.getColor(activity, R.color.send_button_enable), PorterDuff.Mode.SRC_ATOP);
            }
            else
            {
                sendButton.setEnabled(false);
                sendButton.setColorFilter(null);
                gridView.setPadding(0, 0, 0, 0);
            }

        }
        notifyDataSetChanged();
    }

    public void clearAdapterItemsOnly()
    {
        assetsList.clear();
        gridView.setPadding(0, 0, 0, 0);
        notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The request code is used as an ordinal of SpokDangerousPermission, so codes must come
        // from that enum's order.
        switch (SpokPermissionsManager.SpokDangerousPermission.values()[requestCode])
        {
            case SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // A redraw lets thumbnails that needed storage access load now that it is
                    // granted.
                    notifyDataSetChanged();
                }
                break;
        }
    }

    public List<AmcMessageAsset> getAssetsList()
    {
        return assetsList;
    }

    /**
     * Queues file deletion for every private asset in the list, without the forwarded check used
     * by remove(); the list itself is left unchanged.
     */
    public void deleteAllCapturedAssets()
    {
        if (assetsList != null && assetsList.size() > 0)
        {
            for (AmcMessageAsset asset : assetsList)
            {
                if (asset.isAssetPrivate())
                {
                    AssetFileDeletionTask deletionTask = new AssetFileDeletionTask();
                    deletionTask.execute(asset.getPath());
                }
            }
        }
    }
    // endregion

    // region Interfaces/Callbacks - IAssetDownloadStatusChangeListener implementation
    @Override
    public void onDownloadStatusChanged(AmcMessageAsset asset)
    {
        // Only a finished download (status 2) redraws the thumbnail, into the image view the asset
        // reports for its download.
        if(asset.getStatus()==2)
        {
            asset.setAssetThumbToImageView(activity, permissionsManager, asset.getDownloadThumbImageView(), !isCompose, false);
        }
    }
    // endregion

    // region Subscriptions
    @Subscribe
    public void onEvent(SpokPermissionsManager.SpokPermissionChangeData permissionChangeData)
    {
        // Starting from Android 13 any permission change refreshes the thumbnails
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            // Below Android 13, only a change to the external storage permission triggers a
            // redraw; from Android 13 on, every permission change does.
            if (permissionChangeData.getPermission() == SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)
            {
                notifyDataSetChanged();
            }
        }else{
            notifyDataSetChanged();
        }

    }

    /**
     * Must be paired with unregisterEventBus, so that onEvent is delivered only between the two
     * calls.
     */
    public void registerEventBus()
    {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus()
    {
        EventBus.getDefault().unregister(this);
    }
    // endregion

    // region Classes - ViewHolder
    public static class ViewHolder
    {
        public volatile View assetBackground;
        public volatile ImageView thumbnailImageView;
        public volatile ImageButton optionImageButton;
        public volatile ProgressBar progressProgressBar;
        public volatile TextView completedSizeTextView;
        public volatile TextView sizeSeparatorTextView;
        public volatile TextView fullSizeTextView;
        public volatile ProgressBar thumbnailCreationProgressBar;
    }
    // endregion
}
