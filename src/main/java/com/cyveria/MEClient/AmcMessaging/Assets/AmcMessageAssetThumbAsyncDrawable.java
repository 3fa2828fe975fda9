/*
 * Links an image view to the background task loading its thumbnail. The drawable placed on the
 * view shows a placeholder bitmap and keeps a weak reference to the loader task, so the view can
 * later be asked which task is filling it. cancelPotentialWork finds that task through
 * getBitmapWorkerTask and cancels it unless it already targets the same asset path.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class AmcMessageAssetThumbAsyncDrawable extends BitmapDrawable {
    /**
     * Weak so that the drawable does not keep the task alive; get returns null once the task is
     * collected, and the view then counts as having no task.
     */
    private final WeakReference<AmcMessageAssetThumbLoaderTask> amcMessageAssetThumbLoaderTaskReference;

    public AmcMessageAssetThumbAsyncDrawable(Resources res, Bitmap bitmap, AmcMessageAssetThumbLoaderTask amcMessageAssetThumbLoaderTask) {
        super(res, bitmap);
        amcMessageAssetThumbLoaderTaskReference = new WeakReference<AmcMessageAssetThumbLoaderTask>(amcMessageAssetThumbLoaderTask);
    }

    public AmcMessageAssetThumbLoaderTask getAmcMessageAssetThumbLoaderTask() {
        return amcMessageAssetThumbLoaderTaskReference.get();
    }

    /**
     * Returns true when a new load should start and false when the task already on the view
     * targets rowId. Matching uses exact, case-sensitive string equality between rowId and the
     * task's asset path.
     */
    public static boolean cancelPotentialWork(String rowId, ImageView imageView) {
        final AmcMessageAssetThumbLoaderTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String assetPath = bitmapWorkerTask.getAssetPath();
            // If bitmapData is not yet set or it differs from the new data
            if (assetPath == null || !assetPath.equals(rowId)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    public static AmcMessageAssetThumbLoaderTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            // Any other drawable, or no drawable at all, means no task is linked, so null is
            // returned.
            if (drawable instanceof AmcMessageAssetThumbAsyncDrawable) {
                final AmcMessageAssetThumbAsyncDrawable amcMessageAssetThumbAsyncDrawable = (AmcMessageAssetThumbAsyncDrawable) drawable;
                return amcMessageAssetThumbAsyncDrawable.getAmcMessageAssetThumbLoaderTask();
            }
        }
        return null;
    }
}
