/*
 * Builds OAuth server parameters for one registration and uses OAuthManager to attach a Bearer
 * access token to outgoing requests. The constructor fills a synchronous OAuthRequestConfig with
 * token URL paths, the device client credentials, the auth code and a storage callback, and
 * registers itself as the config's configurator. configureRequest and configureConnection each
 * request credentials and park the calling thread on a ThreadBlocker until the listener resumes
 * it, then rethrow any error the listener stored. onUnauthorizedAccess invalidates the credentials
 * and throws.
 */
package com.cyveria.MEClient.v40.registration.odata;

import android.text.TextUtils;

import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.exception.CoreException;
import com.cyveria.MEClient.v40.exception.UnauthorizedAccessException;
import com.cyveria.MEClient.v40.network.oauth.OAuthManager;
import com.cyveria.MEClient.v40.network.oauth.OAuthRequestConfig;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.RegistrationOAuthStorageCallback;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.cyveria.MEClient.v40.utilities.ThreadBlocker;
import com.cyveria.oauth.OAuthCredentials;
import com.cyveria.oauth.OAuthException;
import com.cyveria.oauth.OAuthListener;
import com.cyveria.oauth.OAuthRequestConfigurator;
import com.cyveria.oauth.OAuthServerParameters;

import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpUriRequest;

public class RegistrationOAuthConfigurator implements OAuthRequestConfigurator {

	/**
	 * Created in the constructor and shared by every later call on this instance.
	 */
	private OAuthRequestConfig config;
	private static final String HEADER_NAME = "Authorization";
	private static final String HEADER_VALUE_PREFIX = "Bearer ";
	/**
	 * Key under which the listener hands an error to the waiting thread.
	 */
	private final static String EXCEPTION = "exception";
	
	
	public RegistrationOAuthConfigurator(final AmcRegistration registration) {
		OAuthServerParameters params = new OAuthServerParameters(registration.getRegUser().getRegTenant().getBaseUrl());
		params.setFullUrl(RegistrationConfiguration.getOAuthServiceUrlForRegistration(registration));
		//Here we should check wehther the version is equal or higher than 4.3
        Version ver = new Version(registration.getRegUser().getRegTenant().getAmcEnterpriseVersion());
        //TODO see what we do when the version is with sufixes (s1,s2)
		if (ver.isGreaterOrEqual("4.3")) {
			params.getAccessTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path_43"));
			params.getRefreshTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path_43"));
		} else {
			params.getAccessTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path")); //We set the path for the AccessToken
			params.getRefreshTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path")); //We set the path for the refreshAccessToken
		}
		// Access and refresh token requests use the same device client id and password.
		params.getAccessTokenParams().setClientId(registration.getDeviceClientId());
		params.getAccessTokenParams().setClientSecret(registration.getDeviceClientPassword());
		params.getRefreshTokenParams().setClientId(registration.getDeviceClientId());
		params.getRefreshTokenParams().setClientSecret(registration.getDeviceClientPassword());
		setConfig(new OAuthRequestConfig());
		getConfig().setAsynchronous(false);
		getConfig().setOAuthServerParams(params);
		getConfig().setAuthCode(registration.getAuthCode());
		getConfig().setRegistrationId(registration.getId());
		getConfig().setoAuthStorageCallback(new RegistrationOAuthStorageCallback(registration));
		getConfig().setPhysicalUserId(registration.getPhysicalUserId());
		// The config refers back to this configurator.
		getConfig().setoAuthConfigurator(this);
	}

	/**
	 * Overrides the synchronous default set in the constructor.
	 */
	public void setAsynchronous(boolean asynchronous) {
		getConfig().setAsynchronous(asynchronous);
	}

	@Override
	public void onUnauthorizedAccess() {
		// Credentials are invalidated first, then the call always ends by throwing.
		OAuthManager.invalidateCredentials(config);
		throw new UnauthorizedAccessException("Invalid credentials");
	}

	@Override
	public void configureRequest(final HttpUriRequest request) {
		final ThreadBlocker blocker = new ThreadBlocker("RegOAuthConfig");
		OAuthManager.requestCredentials(config, new OAuthListener() {
			@Override
			public void onRequestCompleted(final OAuthCredentials credentials, final OAuthException exception) {
				// A non-empty token is required: null credentials or an empty token without an
				// exception become a CoreException, so configureRequest throws rather than leaving
				// the request without the header.
				if (credentials != null && !TextUtils.isEmpty(credentials.getAccessToken())) {
					request.addHeader(HEADER_NAME, HEADER_VALUE_PREFIX+credentials.getAccessToken());
				} else if (exception == null) {
					blocker.putData(EXCEPTION, new CoreException("Failed to obtain oAuth Access Token"));
				} else {
					blocker.putData(EXCEPTION, exception);
				}
				
				// Resumed in every branch, so the waiting thread is released once the callback
				// runs.
				blocker.resumeThread();
			}
		});
		
		// The listener may already have run before requestCredentials returns; blocking only when
		// not yet resumed avoids waiting for a resume that already happened.
		if (!blocker.isResumed()) {
			blocker.blockThread();
		}
		
		// The stored error is rethrown on the calling thread once it resumes.
		RuntimeException exception = (RuntimeException) blocker.getData(EXCEPTION);
		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * Unlike configureRequest, an empty token is not an error here: the header is added whenever
	 * credentials are non-null, and only an exception passed to the listener is thrown.
	 */
	public void configureConnection(final HttpURLConnection conn) {
		final ThreadBlocker blocker = new ThreadBlocker("RegOAuthConn");
		OAuthManager.requestCredentials(config, new OAuthListener() {
			@Override
			public void onRequestCompleted(final OAuthCredentials credentials, final OAuthException exception) {
				if (credentials != null) {
					conn.addRequestProperty(HEADER_NAME, HEADER_VALUE_PREFIX+credentials.getAccessToken());
				}
				
				blocker.putData(EXCEPTION, exception);
				blocker.resumeThread();
			}
		});
		
		if (!blocker.isResumed()) {
			blocker.blockThread();
		}
		
		OAuthException exception = (OAuthException) blocker.getData(EXCEPTION);
		if (exception != null) {
			throw exception;
		}
	}

	public OAuthRequestConfig getConfig() {
		return config;
	}

	public void setConfig(final OAuthRequestConfig config) {
		this.config = config;
	}

}
