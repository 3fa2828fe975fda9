/*
 * Holds the notification id and the two fixed namespace URIs that the request interpreter writes
 * as xmlns and xmlns:i attributes. The tag constants name the root element and its single child
 * element.
 */
package com.cyveria.MEClient.v40.network.push;

public class TrackPushNotificationRequestBean
{
	public static final String TAG_TRACK_NOTIFICATION_REQUEST = "TrackNotificationRequest";
	public static final String TAG_NOTIFICATION_ID = "NotificationId";
	
	private final String xmlns = "http://schemas.datacontract.org/2004/07/Cyveria.Amc.Domain.Entity.Amc";
	private final String xmlnsInstance = "http://www.w3.org/2001/XMLSchema-instance";

	private String notificationId;

	public String getNotificationId()
	{
		return notificationId;
	}

	public void setNotificationId(String notificationId)
	{
		this.notificationId = notificationId;
	}

	public String getXmlns()
	{
		return xmlns;
	}

	public String getXmlnsInstance()
	{
		return xmlnsInstance;
	}
	
}
