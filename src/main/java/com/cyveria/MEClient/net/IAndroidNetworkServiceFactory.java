/*
 * Creates send-request intents, service implementations and boot start-up; Instance.newInstance
 * always returns an AndroidNetworkServiceFactory, so callers depend only on this interface.
 */
package com.cyveria.MEClient.net;

import android.content.Context;
import android.content.Intent;

public interface IAndroidNetworkServiceFactory {
	public Intent createSendRequestIntent(Context context, Request req);

	public IAndroidNetworkService newServiceInstance(AndroidNetworkService service);
	
	public void startFromBoot(Context context);

	public static abstract class Instance {
		public static IAndroidNetworkServiceFactory newInstance() {
			return new AndroidNetworkServiceFactory();
		}
	}

}
