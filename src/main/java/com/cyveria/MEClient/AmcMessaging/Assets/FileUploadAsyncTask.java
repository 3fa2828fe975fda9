/*
 * Uploads one message attachment file to the asset service on a background thread, and shows its
 * progress and outcome on the asset's progress bar, size label and separator. onPreExecute puts
 * the bar into an indeterminate default-coloured state. doInBackground hashes the file with SHA-1,
 * picks the upload URL and authorization from the site's registration, streams the file through a
 * progress-reporting entity, and stores the id the server returns. updateProgress throttles byte
 * counts into publishProgress. onPostExecute or onCancelled then set the final status and colour
 * and notify the asset's upload listener.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.SpokSSLHttpClient;
import com.cyveria.MEClient.util.ParallelAsyncTask;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class FileUploadAsyncTask extends ParallelAsyncTask<Boolean, Integer, Void>
		implements ProgressUpdateListener {

	/**
	 * Colour choices for setProgressBarColor; each selects one progress drawable, and DEFAULT's
	 * drawable is also used for any unmatched value.
	 */
	public enum ProgressBarColors {
		GREEN, DEFAULT, RED,
	}

	private static final String TAG = "FileUploadAsyncTask";

	private final Logger logger = LoggerFactory.getInstance(TAG);

	private AmcMessageAsset asset;

	private HttpClient httpClient;

	/**
	 * Latest byte count reported by the upload entity, written on the upload thread; UI callbacks
	 * read it to show the completed size and to rebuild progress in updateProgressElements.
	 */
	private long bytesSent = 0;

	/**
	 * Time in milliseconds of the last publishProgress; it starts at 0, so the first report is
	 * always published.
	 */
	private long lastUpdateTime;

	/**
	 * Tracks whether this task left the bar indeterminate, so updateProgressElements can restore
	 * the same mode on another ProgressBar while status is 1.
	 */
	private boolean isProgressIndeterminate;

	private long fileSize;

	/**
	 * File size in whole KiB, used as the bar maximum; progress values are also in KiB so both
	 * share one scale, e.g. 2,500,000 bytes gives 2441.
	 */
	private int fileSizeKb;

	/**
	 * Set only by stopUpload, letting callers tell a stop requested through it from other
	 * cancellations.
	 */
	private boolean isStopUploadCalled;

	public FileUploadAsyncTask(AmcMessageAsset asset) {
		this.asset = asset;
		fileSize = asset.getFileSize();
		fileSizeKb = (int) (fileSize / 1024);

	}

	/**
	 * Replaces the bar's progress drawable with the one for the given colour, keeping the bar's
	 * drawing area and showing the given progress.
	 */
	public static void setProgressBarColor(ProgressBar progressBar,
			ProgressBarColors color, int progress) {
		Drawable progressDrawable;
		switch (color) {
		case GREEN:
			progressDrawable = AmcApplication.getInstance()
					.getApplicationContext().getResources()
					.getDrawable(R.drawable.green_progress);
			break;
		case DEFAULT:
			progressDrawable = AmcApplication.getInstance()
					.getApplicationContext().getResources()
					.getDrawable(R.drawable.default_progress);
			break;
		case RED:
			progressDrawable = AmcApplication.getInstance()
					.getApplicationContext().getResources()
					.getDrawable(R.drawable.red_progress);
			break;
		default:
			progressDrawable = AmcApplication.getInstance()
					.getApplicationContext().getResources()
					.getDrawable(R.drawable.default_progress);
			break;
		}
		// Dropping to 0 first makes the later setProgress(progress) a real change, because
		// ProgressBar ignores a value equal to its current one; the new drawable is then drawn at
		// the right level.
		progressBar.setProgress(0);
		// The fresh drawable has no bounds yet; copying the old drawable's bounds keeps it inside
		// the bar's area.
		progressDrawable.setBounds(progressBar.getProgressDrawable()
				.getBounds());
		progressBar.setProgressDrawable(progressDrawable);
		progressBar.setProgress(progress);
	}

	@Override
	protected void onCancelled(Void result) {
		logger.debug("File Upload thread for " + asset.getDisplayName()
				+ " CANCELED!");
		if (asset.getProgressBar().isIndeterminate()) {
			asset.getProgressBar().setIndeterminate(false);
			isProgressIndeterminate = false;
		}
		asset.getProgressBar().setProgress(fileSizeKb);
		asset.setStatus(3);
		FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(),
				ProgressBarColors.RED, fileSizeKb);
		asset.getOnFileUploadStatusChangedListener().onUploadStatusChanged();
	}

	@Override
	protected void onPreExecute() {
		FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(),
				ProgressBarColors.DEFAULT, 0);
		asset.getProgressBar().setMax(fileSizeKb);
		// The bar stays indeterminate until the first byte count arrives, since hashing the file
		// comes before any bytes are sent.
		asset.getProgressBar().setIndeterminate(true);
		isProgressIndeterminate = true;
		asset.setStatus(1);
		asset.getOnFileUploadStatusChangedListener().onUploadStatusChanged();
		asset.getCompletedSizeTextView().setText(
				AmcMessageAsset.readableFileSize(bytesSent));
		asset.getCompletedSizeTextView().setVisibility(TextView.VISIBLE);
		asset.getSizeSeparatorTextView().setVisibility(TextView.VISIBLE);
	}

	@Override
	protected Void doInBackground(Boolean... useNewApi) {
		asset.setServerAssetID(sendFileToServer(useNewApi[0]));
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// The first update switches the bar to determinate. values[0] is KiB sent, while the label
		// shows bytesSent as read now, which may be newer.
		if (asset.getProgressBar().isIndeterminate()) {
			asset.getProgressBar().setIndeterminate(false);
			isProgressIndeterminate = false;
		}
		asset.getProgressBar().setProgress(values[0]);
		asset.getCompletedSizeTextView().setText(
				AmcMessageAsset.readableFileSize(bytesSent));
		if (asset.getCompletedSizeTextView().getVisibility() == TextView.GONE) {
			asset.getCompletedSizeTextView().setVisibility(TextView.VISIBLE);
		}
		if (asset.getSizeSeparatorTextView().getVisibility() == TextView.GONE) {
			asset.getSizeSeparatorTextView().setVisibility(TextView.VISIBLE);
		}

	}

	@Override
	protected void onPostExecute(Void result) {
		if (asset.getProgressBar().isIndeterminate()) {
			asset.getProgressBar().setIndeterminate(false);
			isProgressIndeterminate = false;
		}
		// A non-empty server id means success (status 2, green); null or empty means failure
		// (status 4, red). In both cases the bar is filled to its maximum and the size labels are
		// hidden.
		if (asset.getServerAssetID() != null
				&& !asset.getServerAssetID().equals("")) {
			asset.getProgressBar().setProgress(fileSizeKb);
			asset.setStatus(2);
			FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(),
					ProgressBarColors.GREEN, fileSizeKb);
		} else {
			asset.getProgressBar().setProgress(fileSizeKb);
			asset.setStatus(4);
			FileUploadAsyncTask.setProgressBarColor(asset.getProgressBar(),
					ProgressBarColors.RED, fileSizeKb);
		}
		asset.getCompletedSizeTextView().setVisibility(TextView.GONE);
		asset.getSizeSeparatorTextView().setVisibility(TextView.GONE);
		asset.getOnFileUploadStatusChangedListener().onUploadStatusChanged();
		asset.getDownloadThumbImageView().setId(R.id.valid_asset);

	}

	@Override
	public void updateProgress(long newBytesSent) {
		this.bytesSent = newBytesSent;
		// Called by the upload entity as bytes go out. It publishes at most once per 250 ms;
		// counts in between are only stored. For example, 1,048,576 bytes publishes 1024, on the
		// same KiB scale as fileSizeKb.
		if (System.currentTimeMillis() > lastUpdateTime + 250) {
			publishProgress((int) (newBytesSent / (1024)));
			lastUpdateTime = System.currentTimeMillis();
		}
	}

	/**
	 * Returns the server asset id, or "canceled" if the task was cancelled after hashing. It
	 * returns null when offline, when the path is empty, when no old-API upload URL exists, when
	 * the response has no body, when the id can't be parsed, or when the request fails.
	 */
	private String sendFileToServer(boolean newApiHeader) {
		if (Utilities.isConnectedToInternet(AmcApplication.getInstance())) {

			long startTime = System.currentTimeMillis();

			// A checksum cached on the asset by an earlier attempt is reused, so a retry skips
			// hashing.
			String checksum = asset.getAssetFileChecksum();

			if (checksum == null) {
				String assetPath = asset.getPath();

				if (TextUtils.isEmpty(assetPath)) {
					logger.error("Empty asset path");
					return null;
				}

				checksum = getChecksum(assetPath);

				long endTime = System.currentTimeMillis();
				logger.debug("Calculating SHA-1 checksum took: "
						+ (endTime - startTime) + " milisecs");
				logger.debug("Asset file SHA-1 checksum: " + checksum);

				// getChecksum stops reading early on cancellation, leaving a hash of only part of
				// the file; so the result is cached only if the task was not cancelled.
				if (!isCancelled()) {
					asset.setAssetChecksum(checksum);
				}
			} else {
				logger.debug("Asset file checksum already calculated: "
						+ checksum);
			}

			if (isCancelled()) {
				return "canceled";
			}

			// reg may be null; in that case the OAuth branch below is skipped and the bearer token
			// is used.
			final AmcRegistration reg = PhysicalUser.getCurrentPhysicalUser()
					.getRegistrationData().findBySiteId(asset.getSiteID());

			// determine upload url, depending on new api or old api
			String uploadUrlStr;
			if (newApiHeader) {
				uploadUrlStr = RegistrationConfiguration.getAssetServiceUrl(reg);
			} else {// old api upload url
				String assetsUploadUrl = SiteDatabase.getSiteAssetsUploadUrl(asset.getSiteID());
				if (assetsUploadUrl == null) {
					logger.debug("Asset service URL: NOT FOUND!");
					return null;
				}
	
				// The old API posts to the site's assets base URL with "Assets/" appended.
				uploadUrlStr = Utilities.appendUrl(assetsUploadUrl,
						"Assets/");
			}

			logger.debug("Asset service URL: " + uploadUrlStr);

			HttpParams params;
			HttpPost httpPost;

			params = new BasicHttpParams();
			// With Expect: 100-continue the server can refuse the request on its headers, for
			// example on authorization, before the file body is sent.
			params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, true);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			httpClient = new SpokSSLHttpClient(params);

			httpPost = new HttpPost(uploadUrlStr);

			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Connection", "Keep-Alive");
			httpPost.setHeader("Content-Type", asset.getMimeType());
			httpPost.setHeader("Slug", asset.getDisplayName());
			httpPost.setHeader("X-Cyveria-TenantName", "Cyveria");
			httpPost.setHeader("X-Cyveria-DisplayName", "");
			httpPost.setHeader("X-Cyveria-Checksum", checksum);

			RegistrationOAuthConfigurator oauthConfigurator;
			try {
			// OAuth is used only if the registration exists, supports it, and either the new API
			// is in use or the server reports version 4.4 or later. In every other case the
			// registration token is sent as a bearer header.
			if (reg != null && reg.isOAuthCapable() && (newApiHeader || checkIfPremiseCanHandleOAuthForAssets(reg))) {
				
				
				oauthConfigurator = new RegistrationOAuthConfigurator(reg);
				oauthConfigurator.configureRequest(httpPost);
			} else {
				oauthConfigurator = null;
				httpPost.addHeader("Authorization", "Bearer "
						+ RegistrationConfiguration.getRegToken());
			}

				File file = new File(asset.getPath());

				// The entity reports bytes written to updateProgress on this task.
				HttpEntity enttiy = new FileEntityWithProgressBar(file,
						httpPost, this);
				httpPost.setEntity(enttiy);
				HttpResponse response = httpClient instanceof HttpClient ? ApacheInstrumentation
						.execute(httpClient, httpPost)
						: httpClient.execute(httpPost);
				// retry request if unauthorized
				if (response.getStatusLine().getStatusCode() == 401
						&& oauthConfigurator != null) {
					// On a 401 with OAuth in use, the request is configured again and sent once
					// more; a second 401 goes on like any other response.
					oauthConfigurator.configureRequest(httpPost);
					response = httpClient instanceof HttpClient ? ApacheInstrumentation
							.execute(httpClient, httpPost)
							: httpClient.execute(httpPost);
				}
				HttpEntity resEntity = response.getEntity();
				if (resEntity == null) {
					return null;
				}

				String responseString = EntityUtils.toString(resEntity);

				String serverAssetGUID = extractServerAssetGuidFromResponseString(
						newApiHeader, responseString);
				logger.debug("Server Asset GUID: " + serverAssetGUID);

				return serverAssetGUID;
			} catch (Exception e) {
				// An IOException on an aborted post is treated as a stop: cancel(true) routes the
				// end of the task to onCancelled, so the asset shows as cancelled rather than
				// failed.
				if (e instanceof IOException && httpPost.isAborted()) {
					logger.debug("Asset upload was aborted");
						cancel(true);
						return null;

				} else {
					logger.error("Send Asset Error:", e);
					return null;
				}
			} finally {
				// Shuts down the client's connection manager once the attempt finishes, whichever
				// way it ends.
				httpClient.getConnectionManager().shutdown();
			}

		} else {
			logger.info("No network");
			return null;
		}
	}

	// supported from 4.4
	private boolean checkIfPremiseCanHandleOAuthForAssets(AmcRegistration reg) {
		// Compares the enterprise version reported for the registration's tenant against 4.4. Any
		// exception while reading or parsing it gives false, which selects bearer-token auth.
		try {
			Version premiseVersion = new Version(reg.getRegUser().getRegTenant()
					.getAmcEnterpriseVersion()); 
			return premiseVersion.isGreaterOrEqual("4.4");
		} catch (Exception ex) {
			return false;
		}

	}

	
	/**
	 * Any JSON error, such as a missing "d" or "Id" key, is logged and yields null, which
	 * onPostExecute reports as a failure.
	 */
	private String extractServerAssetGuidFromResponseString(
			boolean newApiHeader, String responseString) {
		try {
			JSONObject jObj = new JSONObject(responseString);
			String guid;
			// new api response : {"Id":"XXXXXXXXXXXX",...}
			// old api response : d: {Id:"XXXXXXXXXXXX"
			// ,...}
			if (newApiHeader) {
				guid = jObj.getString("Id");
			} else {
				JSONObject jObjD = jObj.getJSONObject("d");
				guid = jObjD.getString("Id");
			}
			return guid;

		} catch (JSONException e) {
			logger.warn(e, "Exception");
			return null;
		}
	}

	/**
	 * Reads the file in 8 KiB chunks into a SHA-1 digest and writes each byte as two lowercase hex
	 * digits, so 20 bytes become 40 characters. Returns null if the algorithm is unavailable or
	 * the file can't be opened or read.
	 */
	private String getChecksum(String filepath) {
		Formatter formatter = new Formatter();
		InputStream fis = null;
		try {
			MessageDigest SHA1 = MessageDigest.getInstance("SHA1");
			fis = new FileInputStream(filepath);
			byte[] data = new byte[8192];
			int read = 0;
			// Cancellation ends the loop early, and the digest then covers only the bytes read so
			// far.
			while ((read = fis.read(data)) >= 0 && !isCancelled()) {
				SHA1.update(data, 0, read);
			}
			fis.close();
			byte[] hashBytes = SHA1.digest();

			for (byte b : hashBytes) {
				formatter.format("%02x", b);
			}

			return formatter.toString();
		} catch (NoSuchAlgorithmException e) {
			logger.warn(e, "Exception");
			return null;
		} catch (FileNotFoundException e) {
			logger.warn(e, "Exception");
			return null;
		} catch (IOException e) {
			logger.warn(e, "Exception");
			return null;
		} finally {
			formatter.close();
			// Closes the stream here as well for paths where an exception skipped the close above.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logger.warn(e, "Exception");
				}
			}
		}
	}

	/**
	 * Re-applies the asset's status to the given views. Status 1 restores the indeterminate mode
	 * with bytesSent/1024 as progress, 2 shows green at that progress, 3 and 4 show a full red
	 * bar, and any other status only sets the label visibility or does nothing.
	 */
	public void updateProgressElements(ProgressBar pb, TextView crtSizeTV,
			TextView sizeSeparator) {
		switch (asset.getStatus()) {
		case 0:
			if (pb.isIndeterminate()) {
				pb.setIndeterminate(true);
			}
			crtSizeTV.setVisibility(TextView.VISIBLE);
			sizeSeparator.setVisibility(TextView.VISIBLE);
			break;
		case 1:
			pb.setIndeterminate(isProgressIndeterminate);
			FileUploadAsyncTask.setProgressBarColor(pb,
					ProgressBarColors.DEFAULT, (int) (bytesSent / 1024));
			crtSizeTV.setVisibility(TextView.VISIBLE);
			sizeSeparator.setVisibility(TextView.VISIBLE);

			break;
		case 2:
			if (pb.isIndeterminate()) {
				pb.setIndeterminate(false);
			}
			FileUploadAsyncTask.setProgressBarColor(pb,
					ProgressBarColors.GREEN, (int) (bytesSent / 1024));
			crtSizeTV.setVisibility(TextView.GONE);
			sizeSeparator.setVisibility(TextView.GONE);

			break;
		case 3:
		case 4:
			if (pb.isIndeterminate()) {
				pb.setIndeterminate(false);
			}
			FileUploadAsyncTask.setProgressBarColor(pb, ProgressBarColors.RED,
					fileSizeKb);
			crtSizeTV.setVisibility(TextView.GONE);
			sizeSeparator.setVisibility(TextView.GONE);
			break;
		default:
		}
	}

	/**
	 * Requests cancellation without interrupting the thread; the background work notices it at its
	 * isCancelled checks.
	 */
	public void stopUpload() {
		isStopUploadCalled = true;
		cancel(false);
	}

	public boolean isStopUploadCalled() {
		return isStopUploadCalled;
	}
}
