/*
 * Adds an OAuth bearer token to outgoing HTTP requests for one registration, blocking the calling
 * thread until the token request completes. The constructor builds the OAuth server parameters and
 * a request config from the registration's tenant, version, client credentials, auth code and
 * physical user id. configureRequest and configureConnection then ask OAuthManager for credentials
 * with that config. Each waits on a ThreadBlocker until the listener fires, adds an
 * "Authorization: Bearer <token>" header, and rethrows any OAuthException the listener reported.
 * onUnauthorizedAccess invalidates the stored credentials for the same config, so the next request
 * has to fetch new ones.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.util.Version;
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

public class RegistrationUpdateOAuthConfigurator implements OAuthRequestConfigurator
{
	/**
	 * Built once in the constructor and shared by every credential request and by the invalidation
	 * in onUnauthorizedAccess.
	 */
	private OAuthRequestConfig config;
	private static final String EXCEPTION = "exception";
	private static final String	HEADER_NAME				= "Authorization";
	private static final String HEADER_VALUE_PREFIX		= "Bearer ";
	
	public RegistrationUpdateOAuthConfigurator(AmcRegistration theRegistration)
	{
		// The tenant base URL is the server root, and setFullUrl then sets the
		// registration-specific OAuth service URL on the same parameters.
		OAuthServerParameters params = new OAuthServerParameters(theRegistration.getRegUser().getRegTenant().getBaseUrl());
		params.setFullUrl(RegistrationConfiguration.getOAuthServiceUrlForRegistration(theRegistration));
		
		// The token URL path depends on the tenant's enterprise version: for example "4.3" or
		// higher reads the "oauth_url_path_43" setting, while "4.2" reads "oauth_url_path". The
		// access-token and refresh-token parameters always receive the same path.
		if (new Version(theRegistration.getRegUser().getRegTenant().getAmcEnterpriseVersion()).isGreaterOrEqual(
				"4.3"))
		{
			params.getAccessTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path_43"));
			params.getRefreshTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path_43"));
		}
		else
		{
			params.getAccessTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path"));
			params.getRefreshTokenParams().setUrlPath(ApplicationConfiguration.getValue("oauth_url_path"));
		}

		// Access and refresh requests both authenticate with the registration's device client id
		// and password.
		params.getAccessTokenParams().setClientId(theRegistration.getDeviceClientId());
		params.getAccessTokenParams().setClientSecret(theRegistration.getDeviceClientPassword());
		
		params.getRefreshTokenParams().setClientId(theRegistration.getDeviceClientId());
		params.getRefreshTokenParams().setClientSecret(theRegistration.getDeviceClientPassword());
		
		setConfig(new OAuthRequestConfig());
		// Starts out synchronous; callers can change this later through setAsynchronous.
		getConfig().setAsynchronous(false);
		getConfig().setOAuthServerParams(params);
		getConfig().setAuthCode(theRegistration.getAuthCode());
		// The storage callback is bound to this registration, so credentials obtained through this
		// config are handed to it.
		getConfig().setoAuthStorageCallback(new RegistrationOAuthStorageCallback(theRegistration));
		getConfig().setPhysicalUserId(theRegistration.getPhysicalUserId());
	}
	
	public void setAsynchronous(boolean aAsyncFlag)
	{
		getConfig().setAsynchronous(aAsyncFlag);
	}

	@Override
	public void onUnauthorizedAccess()
	{
		// Credentials are invalidated before the exception is thrown, so they are gone even if the
		// caller catches UnauthorizedAccessException.
		OAuthManager.invalidateCredentials(config);
		throw new UnauthorizedAccessException("Invalid credentials");
	}

	@Override
	public void configureRequest(final HttpUriRequest theRequest)
	{
		// A fresh blocker per call, so concurrent calls each wait only for their own credential
		// request.
		final ThreadBlocker blocker = new ThreadBlocker("RegUpdOAuthConfig");

		OAuthManager.requestCredentials(config, new OAuthListener()
		{
	
			@Override
			public void onRequestCompleted(OAuthCredentials theCredentials, OAuthException theException)
			{
				if(theCredentials != null)
				{
					theRequest.addHeader(HEADER_NAME, HEADER_VALUE_PREFIX + theCredentials.getAccessToken());
				}
				
				// The exception is stored even when it is null. The later lookup then returns null
				// on success, and only a real failure is rethrown.
				blocker.putData(EXCEPTION, theException);
				
				blocker.resumeThread();
			}
		});
		
		// The listener may already have run and resumed the blocker before control gets here, for
		// example when the request runs synchronously. Blocking only when not yet resumed avoids
		// waiting for a signal that has already fired.
		if(!blocker.isResumed())
		{
			blocker.blockThread();
		}
		
		// The header has already been added if credentials arrived, so an exception here overrides
		// a partly configured request. Because it is thrown with no throws clause, OAuthException
		// must be unchecked.
		OAuthException e = (OAuthException) blocker.getData(EXCEPTION);
		if (e != null)
		{
			throw e;
		}
	}

	/**
	 * Same wait-and-rethrow sequence as configureRequest, but the bearer token goes onto an
	 * HttpURLConnection as a request property.
	 */
	public void configureConnection(final HttpURLConnection theConnection)
	{
		final ThreadBlocker blocker = new ThreadBlocker("RegUpdOAuthConn");

		OAuthManager.requestCredentials(config, new OAuthListener()
		{
	
			@Override
			public void onRequestCompleted(OAuthCredentials theCredentials, OAuthException theException)
			{
				if(theCredentials != null)
				{
					theConnection.addRequestProperty(HEADER_NAME, HEADER_VALUE_PREFIX + theCredentials.getAccessToken());
				}
				
				blocker.putData(EXCEPTION, theException);
				
				blocker.resumeThread();
			}
		});
		
		if(!blocker.isResumed())
		{
			blocker.blockThread();
		}
		
		OAuthException e = (OAuthException) blocker.getData(EXCEPTION);
		if (e != null)
		{
			throw e;
		}
	}

	public OAuthRequestConfig getConfig() 
	{
		return config;
	}

	public void setConfig(OAuthRequestConfig config) 
	{
		this.config = config;
	}
}
