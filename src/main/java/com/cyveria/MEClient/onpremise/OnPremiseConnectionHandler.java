/*
 * Contract for one MQTT connection: configure, connect, send, check and tear down. The two obtain
 * methods in Instance are package-private and build OnPremiseStandardConnectionHandler, while the
 * public obtainHealthCheck returns the health-check handler. ConnectionStatus holds the status
 * strings.
 */
package com.cyveria.MEClient.onpremise;

import android.os.Handler;

import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;
import com.talsaro.logger.Logger;

import org.eclipse.paho.client.mqttv3.MqttException;

public interface OnPremiseConnectionHandler {

	abstract class Instance {
		static OnPremiseConnectionHandler obtain(final OnPremiseConfiguration configuration) {
			return new OnPremiseStandardConnectionHandler(configuration);
		}

		static OnPremiseConnectionHandler obtain() {
			// Passes null as the configuration argument.
			return new OnPremiseStandardConnectionHandler(null);
		}

		public static OnPremiseConnectionHandler obtainHealthCheck() {
			return new OnPremiseHealthCheckConnectionHandler();
		}
	}

	void connect();

	void disconnect();

	void sendMessage(String message) throws MqttException;

	OnPremiseConfiguration getConfiguration();

	void configure(OnPremiseConfiguration configuration);

	void dispose();

	void setHandler(Handler externalHandler);

	boolean isConnected();

	void setLogger(Logger logger);

	interface ConnectionStatus {
		String CONNECTED = "Connected";
		String DISCONNECTED = "Disconnected";
		String RETRYING = "Retrying";
		String UNKNOWN = "Unknown";
	}
}
