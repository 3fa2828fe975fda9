/*
 * Backs the read-only attachment grid of a stored message, loading its assets from
 * AmcMessageAssetsDatabase by message id once, at construction. Each asset is drawn with the big
 * preview layout and AssetsGridAdapter.ViewHolder into a row that the asset keeps, so later
 * redraws reuse it. Outbound messages show every asset as finished. For inbound messages,
 * unfinished assets are downloaded either one second after being drawn or when their thumbnail is
 * tapped, depending on the auto-load preference. Finished downloads redraw their thumbnail through
 * this adapter's callback, and storage permission events received between registerEventBus and
 * unregisterEventBus redraw the whole grid.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.AmcFragment;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Adapter class used with gridview for attachments in Message Details
 *
 */
public class AssetsGridAdapterList extends BaseAdapter implements IAssetDownloadStatusChangedListener
{
    // region Attributes - Private
    private final Logger logger = LoggerFactory.getInstance("AssetsGridAdapterList");
    private AmcActivity activity;
    private GridView gridView;
    private float scaleFactor;
    private List<AmcMessageAsset> assetsList;
    private boolean isOutbound;
    private SpokPermissionsManager permissionManager;
    // endregion

    // region Constructors
    public AssetsGridAdapterList(AmcActivity activity, GridView gridView, long messageId, boolean isOutbound)
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.activity = activity;
        this.scaleFactor = metrics.density;
        this.gridView = gridView;
        // The list is read once; later database changes are not seen unless a new adapter is
        // created.
        this.assetsList = AmcMessageAssetsDatabase.getMessageAssets(messageId);
        // Padding is applied without checking the list size, unlike AssetsGridAdapter, so an empty
        // grid still takes 10 dp on each side.
        this.gridView.setPadding((int)(10*scaleFactor), (int)(10*scaleFactor), (int)(10*scaleFactor), (int)(10*scaleFactor));
        this.isOutbound = isOutbound;
        this.permissionManager = activity.getSpokPermissionsManager();
    }

    public AssetsGridAdapterList(AmcFragment fragment, GridView gridView, long messageId, boolean isOutbound)
    {
        // The fragment must be attached to an AmcActivity, or the cast or the later activity calls
        // fail.
        this((AmcActivity)fragment.getActivity(), gridView, messageId, isOutbound);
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
        AssetsGridAdapter.ViewHolder holder;
        View row;
        final AmcMessageAsset asset = (AmcMessageAsset)getItem(position);

        // As in AssetsGridAdapter, convertView is ignored, and the asset's own cached row and its
        // tag are reused.
        row = asset.getView();

        if(row==null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.assets_preview_row_big, null, false);
            holder = new AssetsGridAdapter.ViewHolder();
            holder.thumbnailImageView = (ImageView) row.findViewById(R.id.asset_thumb);

            logger.debug(holder.thumbnailImageView.toString());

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
            holder = (AssetsGridAdapter.ViewHolder) row.getTag();
        }

        holder.fullSizeTextView.setText(AmcMessageAsset.readableFileSize(asset.getFileSize()));

        // Thumbnails are always requested with the same flag that AssetsGridAdapter uses in
        // display mode.
        asset.setAssetThumbToImageView(activity, permissionManager, holder.thumbnailImageView, true, false);

        holder.optionImageButton.setVisibility(View.GONE);
        // Start download if this is inbound message
        {
            // Outbound assets are shown as finished whatever their status, with the completed size
            // and separator hidden.
            if (isOutbound)
            {
                asset.setUploadDownloadFinishedProgress();
                holder.completedSizeTextView.setVisibility(View.GONE);
                holder.sizeSeparatorTextView.setVisibility(View.GONE);
            }
            else
            {
                // 2: download finished
                if (asset.getStatus() == 2)
                {
                    logger.debug("Adapter", "asset status finished");
                    asset.setUploadDownloadFinishedProgress();
                    holder.completedSizeTextView.setVisibility(View.GONE);
                    holder.sizeSeparatorTextView.setVisibility(View.GONE);
                }
                else
                {
                    logger.debug("Adapter", "asset status in progress");
                    // Shows "0 / full size" until download progress updates the completed size.
                    holder.completedSizeTextView.setVisibility(View.VISIBLE);
                    holder.completedSizeTextView.setText(AmcMessageAsset.readableFileSize(0));
                    holder.sizeSeparatorTextView.setVisibility(View.VISIBLE);
                    // Registers this adapter for download callbacks before the download can start,
                    // so the status 2 callback redraws the thumbnail.
                    asset.prepareAssetForDownload(this);

                    this.downloadAttachment(asset, holder);
                }
            }
        }

        return row;
    }

    private void downloadAttachment(final AmcMessageAsset asset, AssetsGridAdapter.ViewHolder holder)
    {
        // If app preference is set to auto download, then start download after one second
        if (PreferenceManager.getInstance().isAutoLoadAtachmentsEnabled())
        {
            // The handler is created on the thread that calls getView, so the delayed download
            // starts on that thread's looper.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if(asset!=null)
                    {
                        asset.startDownload();
                    }
                }
            }, 1000);
        }
        // else set on click listener that start asset download on single click
        else
        {
            // On finger up, the touch listener calls performClick. It returns false, so the view's
            // own touch handling still receives the event.
            holder.thumbnailImageView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    {
                        view.performClick();
                    }
                    return false;
                }
            });

            holder.thumbnailImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // start asset downloading
                    asset.startDownload();

                    // Detect user activity - Download attachment in MessageActivity and cancel MessageActivity alarm
                    if (activity instanceof MessageActivity)
                    {
                        ((MessageActivity) activity).cancelAlarm();
                    }
                }
            });
        }
    }
    // endregion

    // region Interfaces/Callbacks - IAssetDownloadStatusChangeListener implementation
    @Override
    public void onDownloadStatusChanged(AmcMessageAsset asset)
    {
        // Only a finished download (status 2) redraws the thumbnail, into the image view the asset
        // reports for its download.
        if(asset.getStatus()== 2)
        {
            asset.setAssetThumbToImageView(activity, permissionManager, asset.getDownloadThumbImageView(), true, false);
        }
    }
    // endregion

    // region Subscriptions
    @Subscribe
    public void onEvent(SpokPermissionsManager.SpokPermissionChangeData permissionChangeData)
    {
        // Unlike AssetsGridAdapter, only a change to the external storage permission redraws the
        // grid, on every Android version.
        if (permissionChangeData.getPermission() == SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)
        {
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
}
