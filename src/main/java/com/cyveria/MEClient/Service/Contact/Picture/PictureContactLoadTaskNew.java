/*
 * Loads a contact's stored profile picture off the UI thread and passes it to the shared callback
 * manager of ContactImageLoader. The contact is given either by local id or by external id, and an
 * external id is turned into the local id in the background. When no picture is stored,
 * onPostExecute may start a PictureDownloadTaskNew for an OAuth-capable site. It then shows a
 * placeholder icon, but only if the view's tag still matches this task's tag.
 */
package com.cyveria.MEClient.Service.Contact.Picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.util.ParallelAsyncTask;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;

public class PictureContactLoadTaskNew extends ParallelAsyncTask<Void, Void, Bitmap> {
    private final static String TAG = "PictureContactLoadTask";
    private final Logger logger = LoggerFactory
            .getInstance(TAG);

    private long mContactId;
    private final String mExtContactId;
    /**
     * Identifies the contact this request is for and is compared with the view's tag before
     * drawing. For example, contactId 42 gives tag 42, and an external id gives its String
     * hashCode.
     */
    private final long tag;
    /**
     * Both the Context and the View are held weakly, so a queued task does not keep a closed
     * screen alive.
     */
    private WeakReference<Context> weakContext;
    private WeakReference<View> mProfileView;

    private final int EMPTY_PICTURE_DRAWABLE;
    private final String siteId;

    private final ContactImageLoader.PictureCallbackManager mPictureCallbackManager;

    public PictureContactLoadTaskNew(long contactId, View profileView, int empty_drawable, String siteId, Context context) {
        this.mContactId = contactId;
        this.mExtContactId = null;
        tag = contactId;
        weakContext = new WeakReference<Context>(context);
        mProfileView = new WeakReference<View>(profileView);
        this.siteId = siteId;
        this.EMPTY_PICTURE_DRAWABLE = empty_drawable;

        mPictureCallbackManager = ContactImageLoader.getInstance(context).getCallbackManager();
    }

    /**
     * The contact id is resolved from the external contact id in the background.
     */
    public PictureContactLoadTaskNew(String extContactId, View profileView, int empty_drawable, String siteId, Context context) {
        // -1 marks the local id as unknown; doInBackground resolves it before reading the picture.
        this.mContactId = -1;
        this.mExtContactId = extContactId;
        tag = extContactId.hashCode();
        weakContext = new WeakReference<Context>(context);
        mProfileView = new WeakReference<View>(profileView);
        this.siteId = siteId;
        this.EMPTY_PICTURE_DRAWABLE = empty_drawable;

        mPictureCallbackManager = ContactImageLoader.getInstance(context).getCallbackManager();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // The id lookup runs here because it is a database call. It passes 0 and the site id along
        // with the external id.
        if (this.mContactId == -1){
            mContactId = PictureContactDatabase.getContact(mExtContactId, 0, siteId).getId();
        }
        // A null result means no stored picture and sends onPostExecute down the download and
        // placeholder path.
        return weakContext != null ? ImageUtils.readBitmap(PictureContactDatabase.readPicture(mContactId), weakContext.get()) : null;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        super.onPostExecute(image);

        if (image != null) {
            // Hands the bitmap, the weak view reference and the tag to the callback manager, which
            // decides where it is shown.
            mPictureCallbackManager.onPictureLoaded(image, mProfileView, this.tag);
        } else {
            // We haven't picture in our DB. Try to get an url and start PictureDownloadTaskNew.
            PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
            if (physicalUser != null) {
                // A download is started only if there is a current user, the contact's site has a
                // registration and that registration is OAuth capable.
                AmcRegistration registration = physicalUser.getRegistrationData().findBySiteId(siteId);
                if (registration != null && registration.isOAuthCapable() && weakContext != null) {
                    // The download task receives the same tag and view reference, so its result is
                    // matched against the same view.
                    PictureDownloadTaskNew pdtn = new PictureDownloadTaskNew(weakContext.get(), mContactId, this.tag, mProfileView);
                    // executeInParallel can reject the task when the executor cannot take more
                    // work. The rejection is only logged, and the placeholder is still set below.
                    try {
                        pdtn.executeInParallel();
                    } catch (RejectedExecutionException e) {
                        logger.error("Picture download task rejected!", e);
                        FileHelper.e(TAG, "Picture download task rejected! ", e);
                    }
                }
            }

            // Picture not found in DB, set default icon if the view still shows this contact
            if (mProfileView != null && mProfileView.get() != null) {
                View profileView = mProfileView.get();
                // The view tag must be a Long equal to this tag. Otherwise the view now shows
                // another contact and is left as it is.
                if (profileView.getTag() != null && (Long)profileView.getTag() == tag) {
                    ImageUtils.setIcon(mProfileView.get(), EMPTY_PICTURE_DRAWABLE);
                }
            }
        }
    }
}
