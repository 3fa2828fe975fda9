package com.cyveria.MEClient.Service.Contact.Picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.RegistrationActivity;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.lang.ref.WeakReference;

/**
 * Class for obtaining contact images and pushing them to rendering.
 */
public class ContactImageLoader {

    /**
     * Lazily created and unsynchronized; the context from the first call is kept for every later
     * caller.
     */
    private static ContactImageLoader instance;
    /**
     * Cache and callback manager are static, shared by all callers and views.
     */
    private static PictureContactCacheNew mPictureContactCache = PictureContactCacheNew.getInstance();
    private static PictureCallbackManager mPictureCallbackManager = new PictureCallbackManager();

    private static final String TAG = ContactImageLoader.class.getSimpleName();

    // Class for logging
    private static final Logger logger = LoggerFactory.getInstance(TAG);

    private final Context context;

    public static ContactImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ContactImageLoader(context);
        }
        return instance;
    }

    private ContactImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Loads the picture of a contact, using the default avatar as fallback.
     * @param view To set the image to.
     * @param contactID ContactID or PagerID of the contact
     * @param siteId Site of the registration
     */
    public void load(View view, long contactID, String siteId) {
        load(view, contactID, siteId, R.drawable.ic_avatar_circle);
    }

    /**
     * Without a registration for the site, automatic registration starts and no image is set. The
     * view is tagged before the cache lookup.
     */
    public void load(View view, long contactID, String siteId, int defaultID) {

        AmcRegistration reg = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId);
        if (reg == null) {
            RegistrationActivity.startRegistrationAuto(view.getContext());
        } else {
            if (reg.isOAuthCapable()) {
                view.setTag(contactID); //tag them with the contactID so we know which is the latest
                Bitmap bitmap = mPictureContactCache.getBitmap(contactID);
                if (bitmap != null) {
                    ImageUtils.setIcon(view, bitmap);
                    return;
                }
                // With no context no download starts, and the view keeps whatever it showed.
                if (context == null) {
                    logger.info("Context not valid anymore, exiting picture download");
                    return;
                }
                PictureContactLoadTaskNew mPictureTask = new PictureContactLoadTaskNew(contactID, view, defaultID, siteId, context);
                //noinspection unchecked
                AsyncTaskInstrumentation.execute(mPictureTask);
            } else {
                // Non-OAuth scope
                ImageUtils.setIcon(view, defaultID);
            }
        }

    }

    /**
     * Check for loading profile picture by supplied contact id.
     *
     * @param view      Which image view the picture will get set to.
     * @param contactIdOrPagerId ContactID or PagerID of the contact
     * @param contactType Type of the contact, selects the default icon
     * @param siteId Site of the registration
     */
    public void load(View view, String contactIdOrPagerId, int contactType, String siteId) {

        AmcRegistration reg = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId);

        if (reg == null) {
            RegistrationActivity.startRegistrationAuto(view.getContext());
            return;
        }

        int defaultIcon;
        // Group (1) and schedule (2) types always get a fixed icon and never download. Type 0
        // falls back to the avatar circle, other types to the user drawable.
        switch (contactType) {
            case 0:
                defaultIcon = R.drawable.ic_avatar_circle;
                break;
            case 1:
                view.setTag(null);
                this.setIcon(view, R.drawable.ic_group);
                return;
            case 2:
                view.setTag(null);
                this.setIcon(view, R.drawable.ic_schedule);
                return;
            default:
                defaultIcon = R.drawable.user;
                break;
        }

        final String contactId = contactIdOrPagerId;
        // The view's tag is cleared here, so a download still running for it cannot set its
        // picture.
        if (TextUtils.isEmpty(contactId) || !reg.isOAuthCapable()) {
            logger.info("contact id empty, don't check for icons");
            view.setTag(null);
            this.setIcon(view, defaultIcon);
            return;
        }

        // String ids are keyed by hashCode widened to long, for both tag and cache. Ids with equal
        // hash codes share a cache entry.
        view.setTag(Long.valueOf(contactId.hashCode())); //tag them with the contactID so we know which is the latest
        //First, lookup in cache
        Bitmap bitmap = mPictureContactCache.getBitmap(contactId.hashCode());
        if (bitmap != null) {
            ImageUtils.setIcon(view, bitmap);
            return;
        }
        //If no hit, download the bitmap
        PictureContactLoadTaskNew mPictureTask = new PictureContactLoadTaskNew(contactId, view, defaultIcon, siteId, context);
        //noinspection unchecked
        AsyncTaskInstrumentation.execute(mPictureTask);
    }

    /**
     * Loads the picture of a recipient by its contact id, or its pager id if there is none;
     * displays a default image for the contact type if no picture can be loaded.
     *
     * @param view      To set the image to.
     * @param recipient Contact whose picture is shown
     * @param siteId    Site of the registration
     */
    public void load(View view, IRecipient recipient, String siteId) {

        AmcRegistration reg = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId);
        if (reg == null) {
            RegistrationActivity.startRegistrationAuto(view.getContext());
            return;
        }

        // The server contact id is preferred; the pager id is used when it is empty.
        String contactId = !TextUtils.isEmpty(recipient.getServerContactId()) ? recipient.getServerContactId() : recipient.getPagerId();

        // Tagged before the cache lookup, so a pending download for an earlier id cannot apply.
        view.setTag(Long.valueOf(contactId.hashCode())); //tag them with the contactID so we know which is the latest
        //First, lookup in cache
        Bitmap bitmap = mPictureContactCache.getBitmap(contactId.hashCode());
        if (bitmap != null) {
            ImageUtils.setIcon(view, bitmap);
            return;
        }
        String pictureUrl = recipient.getPictureUrl();
        int defaultIcon;
        // These defaults apply only when no download is attempted; otherwise the String overload
        // picks its own default icon.
        switch (recipient.getContactType()) {
            case 0:
                defaultIcon = R.drawable.user;
                break;
            case 1:
                defaultIcon = R.drawable.ic_group;
                break;
            case 2:
                defaultIcon = R.drawable.ic_schedule;
                break;
            default:
                defaultIcon = R.drawable.user;
                break;
        }
        // Only an exactly empty URL skips loading; a null URL still goes on to the String
        // overload.
        if ((!"".equals(pictureUrl)) && (reg.isOAuthCapable())) {
            if (!TextUtils.isEmpty(recipient.getServerContactId())) {
                logger.debug("Recipient ContactID=" + contactId);
            } else {
                logger.debug("Recipient PagerID=" + contactId);
            }
            load(view, contactId, recipient.getContactType(), siteId);
        } else {
            this.setIcon(view, defaultIcon);
        }
    }

    /**
     * A view that is not an ImageView must contain an ImageView with id imageview_contact.
     */
    public static void setIcon(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            View child = view.findViewById(R.id.imageview_contact);
            ((ImageView) child).setImageBitmap(bitmap);
        }
    }

    public static void setIcon(View view, int resourceId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resourceId);
        } else {
            View child = view.findViewById(R.id.imageview_contact);
            ((ImageView) child).setImageResource(resourceId);
        }
    }

    public PictureCallbackManager getCallbackManager() {
        return mPictureCallbackManager;
    }

    /**
     * Downloaded and loaded pictures are handled alike: cached under iD, then shown only if the
     * view still exists.
     */
    public static class PictureCallbackManager implements IPictureDownloaded, IPictureLoaded {
        @Override
        public void onPictureDownloaded(Bitmap bitmap, WeakReference<View> viewWeakReference, long iD) {
            loadProfileImage(bitmap, viewWeakReference, iD);
        }

        @Override
        public void onPictureLoaded(Bitmap bitmap, WeakReference<View> viewWeakReference, long iD) {
            loadProfileImage(bitmap, viewWeakReference, iD);
        }

        private void loadProfileImage(Bitmap bitmap, WeakReference<View> viewWeakReference, long iD) {
            // Cached even when the view is gone, so the next load for this id hits the cache.
            mPictureContactCache.addBitmap(iD, bitmap);
            if (viewWeakReference != null && viewWeakReference.get() != null) {
                View v = viewWeakReference.get();

                // Tags are set as Long by the load methods, and iD must equal that tag.
                if (v.getTag() != null && (Long) v.getTag() == iD) {
                    //The tag tells whether the view still shows the contact this picture belongs to.
                    ImageUtils.setIcon(viewWeakReference.get(), bitmap);
                }
            }
        }
    }
}
