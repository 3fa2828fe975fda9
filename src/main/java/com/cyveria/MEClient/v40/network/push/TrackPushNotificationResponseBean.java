package com.cyveria.MEClient.v40.network.push;

/**
 * The server's answer to TrackNotification: whether it recorded the notification.
 */
public class TrackPushNotificationResponseBean
{
	private boolean success;

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}
}
