/*
 * Builds an asynchronous HTTP POST with OAuth that reports a push notification id to the server.
 * The request configuration supplies the URL and the XML body, and the result interpreter parses
 * the reply into a response bean. When the request completes, a parsed reply whose success flag is
 * false marks the response as failed, and onRetry always allows a retry.
 */
package com.cyveria.MEClient.v40.network.push;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.v40.network.standard.StandardHttpPostRequest;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;

public class TrackPushNotificationOperation extends StandardHttpPostRequest<TrackPushNotificationResponseBean>{

	public TrackPushNotificationOperation(String notificationId, Site site)
	{

		// Defining the OAuth configurator
		this.setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
		setStandardRequestConfig(new TrackPushNotificationRequestConfiguration(notificationId, site));
		setRequiresOAuth(true);
		setAsynchronous(true);
		setResultInterpreter(new TrackPushNotificationResultInterpreter());
	}
	
	/** {@inheritDoc} */
	@Override
	public void onCompleted()
	{
		// The parsed reply bean decides the outcome, so a reply that does not report success marks
		// the response failed.
		if(!getResult().isSuccess())
			getResponse().setFailed(true);
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean onRetry()
	{
		// If the operation fails, retry
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void onOperationSuccess()
	{

	}
	
	/** {@inheritDoc} */
	@Override
	public void onOperationFailed()
	{
	}

}
