package com.cyveria.MEClient.v40.utilities;

import com.cyveria.MEClient.CoreAPI.Protocol.GetMessagesRequest;
import com.cyveria.MEClient.CoreAPI.Protocol.SetConfigurationParameterRequest;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

public class OldRequestConfigurator {

	private static final String TAG = "OldRequestConfigurator";
	private static final Logger logger = LoggerFactory.getInstance(TAG);

	/**
	 * Attaches OAuth handling for the site's registration, then always sets the site id, even when
	 * there is no current user or no registration.
	 */
	public static final void sendMessageRequest(final String siteId, Request request) {
		// Without a current physical user the request gets no OAuth setup, only the site id.
		if (PhysicalUser.getCurrentPhysicalUser() == null) {
			logger.error("Physical user not set");
			FileHelper.e(TAG, "Physical user not set");
		}
		else {
			AmcRegistration registration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId);
			Site site = SiteDatabase.getInstance().findSiteById(siteId);
			// don't alter things if there's no v40 user on the site
			if (registration != null) {
				// configure Request to support newer API if it is supported
				if (request instanceof GetMessagesRequest) {
					// we always try to use newer API if they support it.
					if (Boolean.TRUE.equals(((GetMessagesRequest) request).getDoesSupportV3Messages())) {
						configureOAuthToSetAccessOrDeviceToken(registration, request);
					}
				} else if (request instanceof SetConfigurationParameterRequest) {
					// The header is updated before the OAuth configurators are attached.
					if (((SetConfigurationParameterRequest) request).doesSupportHeaderToken(site)) {
						((SetConfigurationParameterRequest)request).updateHeader();
						configureOAuthToSetAccessOrDeviceToken(registration, request);
					}
				} else {
					// Every other request type gets OAuth whenever the registration is OAuth
					// capable.
					configureOAuth(registration, request);
				}
			}
		}
		request.setSiteId(siteId);
	}


	/**
	 * Adds one OAuth configurator to the request, so it sets both oauth header and device token headers.
	 */
	public static void configureOAuthToSetAccessOrDeviceToken(AmcRegistration registration, Request request) {
		configureOAuth(registration, request);
		// configureOAuth leaves the listener unset for a registration that is not OAuth capable,
		// so the credentials configurator fills that gap.
		if (request.getoAuthListener() == null) {
			request.setoAuthListener(RegistrationConfiguration.getCredentialsConfigurator());
		}
	}

    /**
     * Configured request to use OAuth when sending.
     */
    public static void configureOAuth(AmcRegistration registration, Request request) {
        // A null or non-OAuth-capable registration leaves the request unchanged.
        if (registration != null && registration.isOAuthCapable()) {
            request.setoAuthListener(new RegistrationOAuthConfigurator(registration));
            request.setRequiresOAuth(true);
        }
    }

	/**
	 * Sets OAuth configurators for messages. This method should be used
	 * on site.
	 *
	 * @param site to set additional parameters
	 */
	public static void configureOAuth(Site site) {
		// Requires a current physical user to be set.
		AmcRegistration registration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySite(site);
		if (registration != null && registration.isOAuthCapable()) {
			site.setRequireOAuth(true);
			site.setoAuthConfigurator(new RegistrationOAuthConfigurator(registration));
		}
	}

}
