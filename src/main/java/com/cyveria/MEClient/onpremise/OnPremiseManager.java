/*
 * Declares how on-premise MQTT connections are managed as a group: connect or disconnect all,
 * check one host by its MQTT host string, reach the data source, log and dispose. Instance
 * forwards get and initialize to OnPremiseManagerImpl.getInstance().
 */
package com.cyveria.MEClient.onpremise;

import android.content.Context;

import com.cyveria.MEClient.onpremise.data.OnPremiseDataSource;

public interface OnPremiseManager {

	void connectAll();

	void disconnectAll();

	boolean isConnected(String mqttHost);

	OnPremiseDataSource getDataSource();

	void log(String message);

	void dispose();

	class Instance {
		public static OnPremiseManager get() {
			return OnPremiseManagerImpl.getInstance();
		}

		public static void initialize(final Context context) {
			OnPremiseManagerImpl.getInstance().initialize(context);
		}
	}
}
