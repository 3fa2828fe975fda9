/*
 * Downloads one message asset from the site's asset service into a local file while driving that
 * asset's progress bar, size texts and stored status. The constructor registers the task in a
 * static map keyed by asset id. onPreExecute marks the asset as running, doInBackground streams
 * the response through updateProgress, and onPostExecute or onCancelled colours the bar, notifies
 * the listener, deletes any partial file on failure and drops the map entry. getTaskIfExists and
 * updateRefs let a newly built asset object reattach to a running task, and stopDownload sets a
 * flag that the read loop checks between chunks.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.widget.TextView;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.net.SpokSSLHttpClient;
import com.cyveria.MEClient.util.ParallelAsyncTask;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class FileDownloadAsyncTask extends ParallelAsyncTask<Void, Integer, Void> implements ProgressUpdateListener {

    private static final String TAG = "FileDownloadAsyncTask";
    /**
     * Shared by all instances and created lazily by the first constructor. It holds running tasks
     * by asset id until onPostExecute or onCancelled removes them, so getTaskIfExists can find the
     * task for an asset whose UI objects were rebuilt.
     */
    private static Map<Long, FileDownloadAsyncTask> currentThreads;

    private AmcMessageAsset asset;
    private IAssetDownloadStatusChangedListener onAssetDownloadStatusChangedListener;
    private AmcMessageAssetsDatabase assetsDB;
    private HttpGet httpGet;
    /**
     * The bar maximum and progress are kept in KiB so byte counts fit the int progress scale; for
     * example, a 5,000,000-byte asset gives 4882.
     */
    private int fileSizeKb;
    private long fileSize;
    private long bytesDownloaded = 0;
    private String assetPath;
    /**
     * Status written to the asset and the database: 1 while running, 2 after a complete download,
     * 3 when cancelled, and 4 on any other failure or a stop.
     */
    private int stat;

    /**
     * Time of the last publishProgress call, used for throttling; it starts at 0, so the first
     * chunk always publishes.
     */
    private long lastUpdateTime;
    /**
     * Polled once per chunk by the read loop. Unlike cancel(), a stop still ends through the
     * normal post-execute path.
     */
    private boolean isDowloadStopCalled;

    private final Logger logger = LoggerFactory.getInstance(TAG);

    public FileDownloadAsyncTask(AmcMessageAsset asset, IAssetDownloadStatusChangedListener onAssetDownloadStatusChangedListener) {
        this.asset = asset;

        fileSize = asset.getFileSize();
        fileSizeKb = (int)(fileSize / 1024);
        this.onAssetDownloadStatusChangedListener = onAssetDownloadStatusChangedListener;
        assetsDB = new AmcMessageAssetsDatabase();

        if(currentThreads == null) {
            currentThreads = new HashMap<Long, FileDownloadAsyncTask>();
        }
        // Store the reference to this task/thread (AsyncTask object) for later use
        // If task with asset id exists it should get overwritten => that should not happen
        currentThreads.put(asset.getId(), this);

        logger.debug("Download task for " + asset.getDisplayName() + " created");
    }

    /**
     * Cancel hook, also reached through the cancel(true) issued after an aborted read. It fills
     * the bar and turns it red, records status 3, hides the size texts, unregisters the task and
     * deletes any partly written file.
     */
    @Override
    protected void onCancelled(Void result) {

        logger.debug("Asset download CANCELED!");

        if (asset.getProgressBar().isIndeterminate())
        {
            asset.getProgressBar().setIndeterminate(false);
        }

        asset.getProgressBar().setProgress(fileSizeKb);
        stat = 3;
        asset.setStatus(stat);
        AmcMessageAssetsDatabase.updateAsset(asset);
        FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(), FileUploadAsyncTask.ProgressBarColors.RED, fileSizeKb);
        onAssetDownloadStatusChangedListener.onDownloadStatusChanged(asset);
        asset.getCompletedSizeTextView().setVisibility(TextView.GONE);
        asset.getSizeSeparatorTextView().setVisibility(TextView.GONE);
        currentThreads.remove(asset.getId());

        removePartiallyDownloadedFile();
    }

    /**
     * Resets the bar to the default colour, sizes it in KiB and leaves it indeterminate until the
     * first progress update. Status 1 is saved and reported before any bytes move, so listeners
     * and updateRefs see the download as running.
     */
    @Override
    protected void onPreExecute() {

        FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(), FileUploadAsyncTask.ProgressBarColors.DEFAULT, 0);
        asset.getProgressBar().setMax(fileSizeKb);
        asset.getProgressBar().setIndeterminate(true);
        stat = 1;
        asset.setStatus(stat);
        AmcMessageAssetsDatabase.updateAsset(asset);
        onAssetDownloadStatusChangedListener.onDownloadStatusChanged(asset);
        asset.getCompletedSizeTextView().setText(AmcMessageAsset.readableFileSize(bytesDownloaded));
        asset.getCompletedSizeTextView().setVisibility(TextView.VISIBLE);
        asset.getSizeSeparatorTextView().setVisibility(TextView.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... v) {

        // A non-empty stored path counts as already downloaded. In that case no request is made,
        // and bytesDownloaded is simply set to the full size.
        if (!isAssetAlreadyDownloaded(asset))
        {
            logger.debug("Asset " + asset.getDisplayName() + " not downloaded => starting!");

            String downloadResult = downloadFileFromServer();
            // Success needs both the "success" result and a byte count equal to the asset's
            // declared size; for example, a stream that ends at 900 of 1000 bytes still gives
            // status 4. The local path is stored only on success, and isAssetAlreadyDownloaded
            // checks it later.
            if(downloadResult != null && downloadResult.equals("success") && bytesDownloaded == fileSize)
            {
                stat = 2;
                asset.setPath(assetPath);
            } else {
                stat = 4;
            }
            asset.setStatus(stat);
            AmcMessageAssetsDatabase.updateAsset(asset);
        }
        else
        {
            // No need to download the file since it is already on the device
            bytesDownloaded = fileSize;
            logger.debug("Asset already downloaded => skipping the download! Asset File Path: " + asset.getPath());
        }

        return null;
    }

    /**
     * Receives the KiB count from updateProgress. The first update switches the bar from
     * indeterminate to determinate, and the size texts are shown again if they are hidden.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        if(asset.getProgressBar().isIndeterminate())
        {
            asset.getProgressBar().setIndeterminate(false);
        }

        asset.getProgressBar().setProgress(progress[0]);
        asset.getCompletedSizeTextView().setText(AmcMessageAsset.readableFileSize(bytesDownloaded));

        if(asset.getCompletedSizeTextView().getVisibility() == TextView.GONE) {
            asset.getCompletedSizeTextView().setVisibility(TextView.VISIBLE);
        }

        if(asset.getSizeSeparatorTextView().getVisibility() == TextView.GONE) {
            asset.getSizeSeparatorTextView().setVisibility(TextView.VISIBLE);
        }
    }

    /**
     * Branches on the status that doInBackground stored. Status 2 gives a full green bar; any
     * other status gives a full red bar and deletes whatever was written to assetPath. In both
     * cases the size texts are hidden, the listener is told, and the task leaves the map.
     */
    @Override
    protected void onPostExecute(Void unused) {

        if (asset.getProgressBar().isIndeterminate())
        {
            asset.getProgressBar().setIndeterminate(false);
        }

        if(asset.getStatus() == 2) {
            asset.getProgressBar().setProgress(fileSizeKb);
            FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(), FileUploadAsyncTask.ProgressBarColors.GREEN, fileSizeKb);
        } else {
            asset.getProgressBar().setProgress(fileSizeKb);
            FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(), FileUploadAsyncTask.ProgressBarColors.RED, fileSizeKb);
            removePartiallyDownloadedFile();
        }

        asset.getCompletedSizeTextView().setVisibility(TextView.GONE);
        asset.getSizeSeparatorTextView().setVisibility(TextView.GONE);
        onAssetDownloadStatusChangedListener.onDownloadStatusChanged(asset);
        currentThreads.remove(asset.getId());
    }

    /**
     * Returns "success" when the stream is read to its end, "canceled" when stopped or cancelled
     * mid-read, "assetServiceUrlNotFound" when the site has no asset URL, and null on a missing
     * entity or any caught exception. doInBackground treats every value other than "success" as
     * failure.
     */
    private String downloadFileFromServer()
    {
        int bufferSize = 1024 * 1024; // 1MB
        InputStream iStream = null;
        BufferedOutputStream oStream = null;

        try
        {
            String assetUrlString = SiteDatabase.getSiteAssetsUploadUrl(asset.getSiteID());
            if(assetUrlString == null) {
                logger.debug("Asset service URL: " + "NOT FOUND!");
                return "assetServiceUrlNotFound";
            }

            // Appends Assets(guid'<server asset id>')/$value directly to the site's base URL, so
            // that base has to end with a path separator.
            String assetUrl = String.format(assetUrlString + "Assets"
                    + "(guid'%s')/$value", asset.getServerAssetID());

            logger.debug("Asset service URL: " + assetUrl);

            HttpClient httpClient = new SpokSSLHttpClient();
            httpGet = new HttpGet(assetUrl);

            AmcRegistration userReg = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(asset.getSiteID());
            RegistrationOAuthConfigurator configurator = null;

            // OAuth is used only when the registration exists, reports OAuth capability, and has a
            // tenant enterprise version of at least 4.4. Otherwise the registration token is sent
            // as a bearer token.
            if(userReg != null && userReg.isOAuthCapable() && checkIfPremiseCanHandleOAuth(userReg)) {
                configurator = new RegistrationOAuthConfigurator(userReg);
                configurator.configureRequest(httpGet);
            } else {
                // Fall back to the registration token as bearer
                httpGet.addHeader("Authorization", "Bearer " + RegistrationConfiguration.getRegToken());
            }

            HttpResponse httpResponse = httpClient.execute(httpGet);

            // A 401 is retried once, and only on the OAuth path, after configureRequest rebuilds
            // the header; a second 401 is not retried.
            if(httpResponse.getStatusLine().getStatusCode() == 401 && configurator != null) {
                // Configure auth header again and retry the request
                configurator.configureRequest(httpGet);
                httpResponse = httpClient.execute(httpGet);
            }

            HttpEntity httpEntity = httpResponse.getEntity();

            bytesDownloaded = 0;

            if (httpEntity == null)
            {
                return null;
            }

            iStream = httpEntity.getContent();
            byte[] bufferArray = new byte[bufferSize];
            int readBytes;

            // The local path is recorded before the file is opened, so every failure path after
            // this point can delete the partly written file through removePartiallyDownloadedFile.
            File localAssetFile = AmcMessageAsset.getOutputAssetFile(asset.getType(), asset.getDisplayName());
            assetPath = localAssetFile.getPath();

            oStream = new BufferedOutputStream(new FileOutputStream(localAssetFile));

            do
            {
                // Checked before each read, so a stop or cancel takes effect at the next chunk
                // boundary of up to 1 MB. Aborting the request also ends the pending response.
                if (isCancelled() || isDowloadStopCalled) {
                    httpGet.abort();
                    return "canceled";
                }

                // Read data from web to buffer - will block until data becomes available.
                // Always completes with success or exception.
                readBytes = iStream.read(bufferArray);

                // End of stream is signalled by -1, which ends the loop without writing.
                if (readBytes > 0)
                {
                    oStream.write(bufferArray, 0, readBytes);
                    // Adds the chunk to the running total and hands the total to updateProgress,
                    // which may publish it.
                    updateProgress(bytesDownloaded += readBytes);
                }
            }
            while (readBytes > 0);

            return "success";
        }
        catch (ClientProtocolException e)
        {
            logger.error("File download exception: ", e);
            FileHelper.e(TAG, "File download exception: ", e);
            return null;
        }
        catch (IllegalStateException e)
        {
            logger.error("File download exception: ", e);
            FileHelper.e(TAG, "File download exception: ", e);
            return null;
        }
        catch (FileNotFoundException e)
        {
            logger.error("File download exception: ", e);
            FileHelper.e(TAG, "File download exception: ", e);
            return null;
        }
        catch (IOException e)
        {
            // If the request had been aborted, the failure becomes a task cancellation so that the
            // cancel hook does the cleanup.
            if (httpGet.isAborted())
            {
                logger.debug("File download aborted");
                cancel(true);
            }
            logger.error("File download exception: ", e);
            FileHelper.e(TAG, "File download exception: ", e);
            return null;
        }
        finally
        {
            // Output is flushed and closed before the input, so the file keeps every written byte
            // whichever path left the try block. A failure while closing is only logged.
            try
            {
                if (oStream != null)
                {
                    oStream.flush();
                    oStream.close();
                }
                if (iStream != null)
                {
                    iStream.close();
                }
            }
            catch (IOException e)
            {
                logger.debug("Failed closing streams: ", e);
                FileHelper.e(TAG, "Failed closing streams: ", e);
            }
        }
    }

    /**
     * True only when the tenant's enterprise version parses and is 4.4 or later. Any exception,
     * such as a missing tenant or an unparsable version, yields false and so selects the
     * bearer-token fallback.
     */
    private boolean checkIfPremiseCanHandleOAuth(AmcRegistration userReg) {
        boolean ret = false;

        try {
            Version prVersion = new Version(userReg.getRegUser().getRegTenant().getAmcEnterpriseVersion());
            ret =  prVersion.isGreaterOrEqual("4.4");
        } catch (Exception e) {
            FileHelper.e(TAG, "Failed to get version: ", e);
        }

        return ret;
    }

    /**
     * Treats any non-null, non-empty stored path as a finished download; whether the file exists
     * on disk is not checked.
     */
    private boolean isAssetAlreadyDownloaded(AmcMessageAsset uploadAsset)
    {
        return uploadAsset.getPath() != null && !uploadAsset.getPath().equals("");
    }

    // Publishes progress at most once per 250 ms so the main (UI) thread
    // isn't flooded with updates
    @Override
    public void updateProgress(long bytesUploaded)
    {
        this.bytesDownloaded = bytesUploaded;

        // For example, with lastUpdateTime at 10,000, a chunk at 10,200 only stores the count and
        // a chunk at 10,251 publishes. The count is always stored, so onProgressUpdate shows the
        // latest bytes even after skipped publishes.
        if(System.currentTimeMillis() > lastUpdateTime + 250) {
            publishProgress((int)(bytesDownloaded / 1024)); // triggers call to onProgressUpdate() method
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns null before any task has been created, or once the asset's task has finished and
     * removed itself.
     */
    public static FileDownloadAsyncTask getTaskIfExists(long assetId) {

        if (currentThreads != null) {
            // If the key is not present within the map "null" is returned.
            return currentThreads.get(assetId);
        }
        return null;
    }

    /**
     * Points the task at a new asset object, whose views then receive later updates, and redraws
     * them from that object's status. Status 2 shows finished, 3 or 4 show failed or cancelled, 1
     * shows the current byte progress in the default colour, and any other value shows an
     * indeterminate bar.
     */
    public void updateRefs(AmcMessageAsset oAsset) {

        asset = oAsset;
        stat = oAsset.getStatus();

        logger.debug("Updating references for asset " + asset.getDisplayName());
        logger.debug("Current task status : " + this.getStatus());
        logger.debug("Current asset status : " + stat);

        switch(stat)
        {
            case 2:
                asset.setUploadDownloadFinishedProgress();
                break;

            case 3:
            case 4:
                asset.setUploadDownloadFailedCanceledProgress();
                break;

            case 1:
                asset.getProgressBar().setMax(fileSizeKb);
                asset.getProgressBar().setProgress((int)(bytesDownloaded / 1024));
                asset.getCompletedSizeTextView().setText(AmcMessageAsset.readableFileSize(bytesDownloaded));
                FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(), FileUploadAsyncTask.ProgressBarColors.DEFAULT, (int)(bytesDownloaded / 1024));
                break;

            default:
                asset.getProgressBar().setIndeterminate(true);
                asset.getCompletedSizeTextView().setText(AmcMessageAsset.readableFileSize(bytesDownloaded));
                break;
        }
    }

    /**
     * Deletion runs in its own task. Nothing is deleted if the download never got as far as
     * choosing a local file.
     */
    private void removePartiallyDownloadedFile() {
        if(assetPath != null) {
            new AssetFileDeletionTask().execute(assetPath);
        }
    }

    /**
     * Unlike cancel(), this lets doInBackground return normally, so onPostExecute records the stop
     * as status 4 with a red bar.
     */
    public void stopDownload()
    {
        this.isDowloadStopCalled = true;
    }
}
