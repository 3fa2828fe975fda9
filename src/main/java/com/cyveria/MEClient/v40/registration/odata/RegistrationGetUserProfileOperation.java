/*
 * Fetches the current user's profile through a GetUser instruction and, on success, brings the
 * locally stored contact picture in line with the profile picture asset the server reports.
 * onOperationSuccess takes the fetched AmcUser, refreshes the local device id synchronously,
 * downloads a new picture or clears a removed one, and prunes profile-picture assets for the site.
 * It then stores the registration and either clears the picture cache or posts a sticky change
 * event. downloadAssetSinchronously is a static, class-locked helper that builds the asset URL,
 * adds an OAuth bearer header, resends once on 401 and streams the body to a file, recording its
 * path on the asset.
 */
package com.cyveria.MEClient.v40.registration.odata;

import android.text.TextUtils;

import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Service.Contact.Picture.ImageUtils;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContact;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContactCacheNew;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContactDatabase;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.net.SpokSSLHttpClient;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcUser;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.greenrobot.eventbus.EventBus;

public abstract class RegistrationGetUserProfileOperation extends RegistrationUpdateOperation<AmcUser> {    //This operation will execute the GetUser instruction which will load all data for this specific user.
	
	public RegistrationGetUserProfileOperation(final AmcRegistration registration, final boolean poll) { //Initially set the getUser instruction which is unmodified.
		super(registration);
		GetUser instruction = new GetUser();
		instruction.setRegistration(registration);
		// The poll flag decides whether the GetUser request also asks for statuses.
		instruction.setObtainStatuses(poll);
		setInstruction(instruction);
	}
	
	@Override
	public void onOperationSuccess() {
		AmcUser user = getResult();
		ContactModel contactModel = null;
		boolean changed = false;
		if (user != null && user.getContact() != null) {
			// Snapshot of the contact as stored before this update, taken before anything below
			// changes it; its first and last names are compared at the end to decide whether
			// listeners must be told.
			contactModel = PictureContactDatabase.getContactByContactId(user.getContact().getId().toString(), 0, getRegistration().getRegUser().getRegTenant().getAmcSiteId());
			// Runs the device-id update on this thread before the picture work; whatever exception
			// it reports replaces this operation's exception.
			updateLocalDeviceId();
			PictureContact contact = PictureContactDatabase.getContact(user.getContact().getId().toString(),
					0/*TODO here we should get tenant ID from registartion*/, getRegistration().getRegUser().getRegTenant().getAmcSiteId());
			// A download happens when the server names a picture asset and the stored URL is empty
			// or does not contain that asset id; a stored URL containing id 42 with new id 42
			// counts as unchanged, with new id 43 it is downloaded.
			if (user.getContact().getProfilePictureAssetId() != null && isPictureURLCHanged(user.getContact().getProfilePictureAssetId().toString(), contact.getPictureUrl())) {
				AmcMessageAsset amcMessageAsset = new AmcMessageAsset();
				amcMessageAsset.setSiteID(getRegistration().getRegUser().getRegTenant().getAmcSiteId());
				amcMessageAsset.setServerAssetID(user.getContact().getProfilePictureAssetId().toString());
				amcMessageAsset.setType(0);
				// The display name, built from the user id, is what getOutputAssetFile receives to
				// pick the output file.
				amcMessageAsset.setDisplayName(user.getId().toString() + ".jpg");
				// Blocks for the download and only logs failures; the insert and picture update
				// below run only when a file was written.
				downloadAssetSinchronously(amcMessageAsset);
				if (!TextUtils.isEmpty(amcMessageAsset.getPath())) {
					AmcMessageAssetsDatabase.insertAsset(amcMessageAsset);
					PictureContactDatabase.updatePicture(contact, ImageUtils.getDecodedBitmap(amcMessageAsset.getPath()));
					changed = true;
				}
			} else if (user.getContact().getProfilePictureAssetId() == null && !TextUtils.isEmpty(contact.getPictureUrl())) {
				contact.setPictureUrl("");
				PictureContactDatabase.updatePictureContact(contact);
				PictureContactDatabase.updatePicture(contact, null);
				changed = true;
			}

			// Runs whenever the user has a contact, even with a null asset id, passing the current
			// asset id and the site id to the deletion.
			AmcMessageAssetsDatabase.deleteUnusedContactProfilePictureAssetsBySiteId(user.getContact().getProfilePictureAssetId(), getRegistration().getRegUser().getRegTenant().getAmcSiteId());
		}
		// Reached for a null result too, in which case the registration's user is set to null
		// before it is stored.
		getRegistration().setUser(user);
		//finished updating the registrations user object
		StorageUtilities.storeRegistration(getRegistration());

		// Listeners are told when no contact was stored before, the picture changed, or the first
		// or last name differs from the snapshot; otherwise nothing is posted.
		if(contactModel == null || changed || !TextUtils.equals(contactModel.getFirstName(), user.getContact().getFirstName()) ||
				!TextUtils.equals(contactModel.getLastName(), user.getContact().getLastName())) {

			if(changed) {
				// A picture change clears the whole picture cache instead of posting the sticky
				// event.
				PictureContactCacheNew.getInstance().clear();
			} else
				//If picture did not changed, just send event "Contact Changed"
				EventBus.getDefault().postSticky(new PictureContactCacheNew.PictureContactCacheEvent());
		}
	}
	
	/**
	 * Nothing is stored or posted when the request fails.
	 */
	@Override
	public void onOperationFailed() {
	}

	private boolean isPictureURLCHanged(String newPictureUrl, String oldPictureUrl) {
		// True when no old URL is stored or the old URL does not contain the given id as a
		// substring; newPictureUrl receives the asset id, not a URL.
		return  TextUtils.isEmpty(oldPictureUrl) || !oldPictureUrl.contains(newPictureUrl);
	}

	private void updateLocalDeviceId() {
		com.cyveria.MEClient.v40.registration.localdeviceid.RegistrationUpdateLocalDeviceIdOperation operation = new com.cyveria.MEClient.v40.registration.localdeviceid.RegistrationUpdateLocalDeviceIdOperation(getRegistration());
		// Synchronous, so the device-id update has finished before execute returns and
		// getException can be read.
		operation.setAsynchronous(false);
		operation.execute();											// execute the local device id operation
		setException(operation.getException());							//Set this operation's exception to returned exception
	}


	/**
	 * Synchronized on the class, so downloads run one at a time. The caught exceptions are only
	 * logged; callers see failure as no path being set on the asset.
	 */
	public static synchronized void downloadAssetSinchronously(final AmcMessageAsset amcMessageAsset) {
		HttpClient client;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			// The registration is found by the asset's site id on the current physical user, so
			// setSiteID must be called before this method.
			AmcRegistration amcRegistration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(amcMessageAsset.getSiteID());
			String assetServiceUrl = RegistrationConfiguration.getAssetServiceUrlWithId(amcRegistration);

			if (assetServiceUrl != null && !assetServiceUrl.equals("") ) {
				// The service URL is a format pattern; its placeholder receives the server asset
				// id.
				String fullUrl = String.format(assetServiceUrl, amcMessageAsset.getServerAssetID());
				AmcLogger.d("Asset service URL: "+fullUrl);
				client = new SpokSSLHttpClient();

				HttpGet get = new HttpGet(fullUrl);
				RegistrationOAuthConfigurator configurator = new RegistrationOAuthConfigurator(amcRegistration);
				// Blocks until an access token is available and adds it as a bearer header, or
				// throws.
				configurator.configureRequest(get);
				HttpResponse response;
				if (!(client instanceof HttpClient)) {
					response = client.execute(get);
				} else {
					response = ApacheInstrumentation.execute(client, get);
				}
				// On 401 the request is authorized again and resent once.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					configurator.configureRequest(get);
					if (!(client instanceof HttpClient)) {
						response = client.execute(get);
					} else {
						response = ApacheInstrumentation.execute(client, get);
					}
				}
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					in = entity.getContent();
					// 1 MiB buffer; the loop copies until read returns no more bytes.
					byte[] buffer = new byte[1024 * 1024];
					int bytesRead = 0;
					File output = AmcMessageAsset.getOutputAssetFile(amcMessageAsset.getType(),amcMessageAsset.getDisplayName());
					out = new BufferedOutputStream(new FileOutputStream(output));
					do {
						bytesRead = in.read(buffer);
						if (bytesRead > 0) {
							out.write(buffer, 0, bytesRead);
						}
					} while (bytesRead > 0);
					// The path is recorded only after the whole stream was copied without an
					// exception.
					amcMessageAsset.setPath(output.getPath());
				}
			} else {
				AmcLogger.d("Asset service URL: NOT FOUND!");
			}

		} catch (ClientProtocolException e) {
			AmcLogger.d("File download exception: ", e);
		} catch (IllegalStateException e) {
			AmcLogger.d("File download exception: ", e);
		} catch (FileNotFoundException e) {
			AmcLogger.d("File download exception: ", e);
		} catch (IOException e) {
			AmcLogger.d("File download exception: ", e);
		}  finally {

			// The file stream is flushed and closed before the input stream; close failures are
			// logged, not thrown.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				AmcLogger.d("Failed closing streams: ", e);
			}
		}
	}

}
