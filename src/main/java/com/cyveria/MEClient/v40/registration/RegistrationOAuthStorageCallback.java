/*
 * Keeps a registration's refresh token in step with the OAuth credentials the client receives, and
 * hands that token back when a refresh is needed. onStoreCredentials looks up the current physical
 * user's live registration by the id of the registration given at construction. It copies a
 * changed refresh token onto that registration and stores it synchronously. getRefreshToken reads
 * the token from the registration object held since construction, not from the looked-up copy.
 */
package com.cyveria.MEClient.v40.registration;

import android.text.TextUtils;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.network.oauth.OAuthStorageCallback;
import com.cyveria.MEClient.v40.utilities.storage.StoreAmcRegistrationOperation;
import com.cyveria.oauth.OAuthCredentials;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class RegistrationOAuthStorageCallback implements OAuthStorageCallback {
	private static final String TAG = RegistrationOAuthStorageCallback.class.getSimpleName(); 
	private final Logger logger = LoggerFactory.getInstance(TAG);
	
	/**
	 * Id captured at construction; getRefreshToken compares it with the held registration's
	 * current id and logs both when they differ.
	 */
	private String firstRegID ;
	private AmcRegistration registration;
	
	public RegistrationOAuthStorageCallback(AmcRegistration reg) {
		registration = reg;
		firstRegID = reg.getId().toString();
	}

	@Override
	public void onStoreCredentials(OAuthCredentials credentials) {
		logger.debug("Searching for registration by registrationId: " + registration.getId());
		
		AmcRegistration reg = PhysicalUser.getCurrentPhysicalUser().getRegistrationData()
				.findByRegistrationId(registration.getId());
		
		logger.debug("Registration " + ((reg == null) ? "NOT FOUND" : "FOUND"));

		if (reg != null) {
			// Null credentials, or a token equal to the stored one, leave the registration
			// untouched and skip storage. TextUtils.equals counts two nulls as equal.
			if (credentials != null && !TextUtils.equals(reg.getRefreshToken(), credentials.getRefreshToken())) {
				reg.setRefreshToken(credentials.getRefreshToken());
				
				// persist only when the registration has a valid physical user id
				if ( registration.getPhysicalUserId() >= 0){
					StoreAmcRegistrationOperation op = new StoreAmcRegistrationOperation(reg);
					// Synchronous, so the store finishes before this callback returns.
					op.setAsynchronous(false);
					op.execute();
				}
				
			}
		}else{
			// The lookup failed, so this logs every registration id the user holds to help
			// diagnose the mismatch.
			logger.debug("PU.RegData.HasRegistrations: " + PhysicalUser.getCurrentPhysicalUser().getRegistrationData().hasRegistrations());
			logger.debug("PU.RegData number of registrations: " + PhysicalUser.getCurrentPhysicalUser().getRegistrationData().getRegistrations().size());
			if (PhysicalUser.getCurrentPhysicalUser().getRegistrationData().hasRegistrations()){
				for (AmcRegistration reg1 : PhysicalUser.getCurrentPhysicalUser().getRegistrationData().getRegistrations())
				{
					logger.debug("Reg ID : " + reg1.getId().toString());
				}	
			}
			
			
		}
	}

	@Override
	public String getRefreshToken() {
		if (!registration.getId().toString().equals(firstRegID)){
			logger.error(null, "First set Registration ID"+ firstRegID);
			logger.error(null, "Current Registration ID"+ registration.getId());
		}	
		return registration.getRefreshToken();
	}

}
