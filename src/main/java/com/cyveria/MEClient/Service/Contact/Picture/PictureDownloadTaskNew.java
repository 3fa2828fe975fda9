/*
 * Downloads a contact's profile picture over an OAuth-configured HTTP(S) connection, crops it to a
 * centered square, stores it in PictureContactDatabase and returns a bitmap. doInBackground reads
 * the ContactModel by local id. If the stored URL is empty or parses as a UUID, it asks the core
 * OData service for a fresh asset URL through loadPictureUrl. The body is streamed to a temp file
 * in the cache directory, then decoded, cropped and saved. All instances share a static list: a
 * task is added when constructed and removed in onPostExecute, and clearPendingDownloads cancels
 * every task still listed. Only a Bitmap result reaches the callback manager.
 */
package com.cyveria.MEClient.Service.Contact.Picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.net.SpokDefaultTLSSocketFactory;
import com.cyveria.MEClient.util.ParallelAsyncTask;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapper;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapperFactory;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;
import com.cyveria.odata.pojos.coremodel.CoreEntities;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class PictureDownloadTaskNew extends ParallelAsyncTask<Object, Void, Object> {
    private final static String TAG = "PictureDownloadTaskNew";
    private static PictureContactCacheNew mPictureContactCache = PictureContactCacheNew.getInstance();
    private static ContactImageLoader.PictureCallbackManager mPictureCallbackManager = new ContactImageLoader.PictureCallbackManager();
    private final static ContactImageLoader mContactImageLoader;

    /**
     * Holds tasks that have been constructed but have not yet reached onPostExecute, so
     * clearPendingDownloads can cancel them.
     */
    private static ArrayList<ParallelAsyncTask<?, ?, ?>> downloadTasks = new ArrayList<ParallelAsyncTask<?, ?, ?>>(8);
    private static final ModelsDaoProviderImpl modelsDao;
    private static final Logger logger;

    private final Context context;
    private final ContactImageLoader.PictureCallbackManager callbackManager;

    private final long contactId;
    private final long tag;
    private WeakReference<View> mProfileView;

    static {
        // Runs once, when the class is first used, and builds the DAO and the loader from the
        // application instance rather than from any caller's Context.
        modelsDao = new ModelsDaoProviderImpl(AmcApplication.getInstance());
        mContactImageLoader = ContactImageLoader.getInstance(AmcApplication.getInstance());
        logger = LoggerFactory
                .getInstance(PictureDownloadTaskNew.class.getSimpleName());
    }

    /**
     * Constructor
     *
     * @param context   Context
     * @param contactId ContactID
     */
    public PictureDownloadTaskNew(final Context context, final long contactId, final long tag, WeakReference<View> profileView) {
        super();
        this.context = context;
        this.contactId = contactId;
        this.tag = tag;
        this.mProfileView = profileView;
        this.callbackManager = ContactImageLoader.getInstance(context).getCallbackManager();
        // A task is registered at construction, before it is executed.
        downloadTasks.add(this);
    }

    /**
     * Download the picture into a file on the internal memory
     */
    @Override
    protected Object doInBackground(Object... arg0) {
        logger.info("Download picture");

        // The contact is looked up by local row id; if no row exists, the task ends with null.
        ContactModel dbModel = modelsDao.getSingle(ContactModel.class, "_ID = ?", new String[]{String.valueOf(contactId)});
        if (dbModel == null) {
            return null;
        }
        String url = dbModel.getPictureUrl();
        AmcRegistration registration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(dbModel.getSiteId());
        RegistrationOAuthConfigurator configurator = new RegistrationOAuthConfigurator(registration);
        // If no URL is stored, one is fetched. The result, possibly null, is written back together
        // with a cleared picture blob before success is checked.
        if (TextUtils.isEmpty(url)) {
            //fetch new url
            url = loadPictureUrl(dbModel.getExtContactId(),dbModel.getSiteId(), configurator);
            dbModel.setPictureUrl(url);
            dbModel.setPictureBlob(null);
            modelsDao.update(dbModel);

            //check if fetching succeeded, close if not
            if (TextUtils.isEmpty(url)) {
                logger.info("Empty picure url on server");
                return null;
            }
        }
        try {
            UUID guid = UUID.fromString(url);
            if (guid != null) {
                //fetch new url because we have local guid
                url = loadPictureUrl(dbModel.getExtContactId(), dbModel.getSiteId(), configurator);
            }
        } catch (Exception e) {
            FileHelper.e(TAG, "Exception thorw while converting picture url: ",e);
        }
        // This 64 KiB buffer is used both by the download copy and by the error-body read in the
        // catch block.
        byte[] buffer = new byte[65536];
        HttpURLConnection urlConnection = null;
        File f = null;
        BufferedOutputStream fo = null;

        try {

            // The connection is wrapped by New Relic instrumentation, then given the
            // registration's OAuth settings. HTTPS connections also get the app's TLS socket
            // factory.
            urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
            configurator.configureConnection(urlConnection);
            if (urlConnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection)urlConnection).setSSLSocketFactory(SpokDefaultTLSSocketFactory.getInstance());
            }

            InputStream is = urlConnection.getInputStream();

            // Save the picture into a temp. file, we call later BitmapFactory for resizing.
            f = File.createTempFile("amc", ".tmp", context.getCacheDir());
            fo = new BufferedOutputStream(new FileOutputStream(f));

            int len;
            // isCancelled is checked after each chunk, so cancel(true) from clearPendingDownloads
            // stops the copy early.
            while ((len = is.read(buffer)) != -1 && !isCancelled()) {
                fo.write(buffer, 0, len);
            }

            fo.flush();
            fo.close();
            is.close();
            // leave...
            if (isCancelled()) {
                logger.debug("Delete temp file " + f.getAbsolutePath());
                f.delete();
                return null;
            }

            String filePath = f.getAbsolutePath();
            logger.info("file path=" + filePath);
            Bitmap bm = ImageUtils.getDecodedBitmap(filePath);
            if (bm == null) {
                logger.error("Bitmap for " + filePath + " is null. Image corrupted?");
            } else {
                // here we crop the image to a centered square
                int height = bm.getHeight();
                int width = bm.getWidth();
                int min = Math.min(height, width);
                int top = min == height ? 0 : (height - min) / 2;
                int left = min == width ? 0 : (width - min) / 2;
                bm = Bitmap.createBitmap(bm, left, top, min, min);
            }

            // Save bm to DB...
            PictureContactDatabase.updatePicture(contactId, bm);

            f.delete();
            // The return value is built by ImageUtils.readBitmap from the cropped bitmap, which is
            // the same helper PictureContactLoadTaskNew uses on stored pictures.
            return ImageUtils.readBitmap(bm, context);

        } catch (IOException e) {
            // On an IOException, the status code, the status message and any error body are
            // logged. The exception object itself is returned, and onPostExecute ignores it
            // because it is not a Bitmap.
            logger.error("Unable to download picture" + e.toString());

            if (urlConnection != null) {
                try {
                    // log the error response
                    logger.error("HTTP Response Code=" + urlConnection.getResponseCode() + " message=" + urlConnection.getResponseMessage());

                    if (urlConnection.getResponseCode() == 401) {
                        logger.error("Unauthorized");
                    }

                    InputStream is = urlConnection.getErrorStream();

                    if (is != null) {
                        int len = 0;
                        ByteArrayOutputStream bo = new ByteArrayOutputStream();

                        // The error body is read until its end or until the task is cancelled, and
                        // is then decoded as UTF-8 for the log.
                        while ((len = is.read(buffer)) != -1 && !isCancelled()) {
                            bo.write(buffer, 0, len);
                        }
                        is.close();
                        byte[] b = bo.toByteArray();
                        String errorMsg = new String(b, "UTF-8");

                        logger.error("error=" + errorMsg);
                    }
                } catch (IOException e1) {
                    logger.error(e1, "Exception");
                }
            }
            return e;
        } finally {
            // This runs on every exit, including the success and cancel returns, so the stream,
            // the temp file and the connection are released on each path.
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException ignored) {
                }
            }
            if (f != null) {
                f.delete();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Hands a downloaded bitmap to the callback manager
     */
    @Override
    protected void onPostExecute(Object result) {
        // The task leaves the pending list whatever the result, before anything is delivered.
        downloadTasks.remove(this);

        // Only a Bitmap is delivered. A null or exception result produces no callback.
        if (result instanceof Bitmap){
            Bitmap bitmap = (Bitmap)result;
            if (callbackManager != null) {
                callbackManager.onPictureDownloaded(bitmap, mProfileView, tag);
            }
        }

    }

    /**
     * Builds the picture URL from the per-site core URL stored in preferences. It finds the
     * contact through OData by the sender id parsed as a UUID, then reads its profile picture
     * asset id. It returns null when the preference is missing, the contact or the asset id is
     * null, or any exception is thrown, such as a sender id that is not a UUID.
     */
    private static String loadPictureUrl(String senderId,
                                         String siteId,
                                         RegistrationOAuthConfigurator configurator) {

        logger.debug("senderid=" + senderId);

        PreferenceManager prefs = PreferenceManager.getInstance();

        String amcCoreUrl = prefs.getString(siteId, "cyveria.core.url",null);
        logger.debug("cyveria.core.url "+amcCoreUrl);

        if (amcCoreUrl == null)
            return null;
        try
        {
            EntityContainerFactoryWrapper factory = EntityContainerFactoryWrapperFactory.getFactoryInstance(amcCoreUrl);
            // The OAuth configurator is set before the entity container is obtained.
            factory.setOAuthConfigurator(configurator);

            CoreEntities ec = factory.getEntityContainer(CoreEntities.class);

            UUID i;

            logger.info("senderid=" + senderId);

            i = UUID.fromString(senderId);

            Contact c  = ec.getContacts().get(i);
            if (c == null) {
                logger.error("Contact is null, exiting loadPictureUrl");
                return null;
            }
            UUID pictureAssetId = c.getProfilePictureAssetId();

            if (pictureAssetId == null) {
                logger.error("Image asset id is null");
                return null;
            }

            // This is plain string concatenation. A core URL "X/" and asset id G give
            // "X/Assets(guid'G')/$value", so the stored core URL needs its trailing separator.
            return amcCoreUrl + "Assets(guid'" + pictureAssetId.toString() + "')/$value";
        }
        catch(Exception e)
        {
            logger.error("Exception when loading picture asset", e);
            FileHelper.fileLogging("Error" + File.separator + "PictureDownloadTaskNew", "Exception when loading picture asset" + e.toString());
            return null;
        }
    }

    public static void clearPendingDownloads(){
        logger.debug("Clear pending " + downloadTasks.size() + " downloads");
        // Each listed task is cancelled with interruption allowed. A running download then sees
        // isCancelled in its copy loop. The list is emptied afterwards.
        for (ParallelAsyncTask<?, ?, ?> task : downloadTasks) {
            task.cancel(true);
        }
        downloadTasks.clear();
    }
}
