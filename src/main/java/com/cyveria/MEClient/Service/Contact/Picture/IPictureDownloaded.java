/*
 * Callback for a downloaded contact picture, with the weakly held target view and the picture id.
 */
package com.cyveria.MEClient.Service.Contact.Picture;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;

public interface IPictureDownloaded {
    void onPictureDownloaded(Bitmap bitmap, WeakReference<View> viewWeakReference, long iD);
}
