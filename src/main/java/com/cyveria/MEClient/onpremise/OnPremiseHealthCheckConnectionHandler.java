/*
 * Keeps a separate MQTT connection for health checks. connect builds a fresh Paho client from the
 * stored configuration and subscribes to the configured topic, and sendMessage publishes to that
 * same topic. Only delivery completion is reported, as a MESSAGE_DELIVERED event on the default
 * EventBus; lost connections and arriving messages are ignored. configure must run before connect.
 * Failures are rethrown as RuntimeException, and connect and disconnect release the client when
 * they fail.
 */
package com.cyveria.MEClient.onpremise;

import android.os.Handler;
import android.text.TextUtils;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.net.SpokDefaultTLSSocketFactory;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;
import com.talsaro.logger.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

public class OnPremiseHealthCheckConnectionHandler implements OnPremiseConnectionHandler {

	/**
	 * Null when there is no connection; only connect sets it and releaseClient clears it.
	 */
	private MqttClient client;
	private OnPremiseConfiguration configuration;

	private MqttCallback mqttCallback = new MqttCallback() {

		@Override
		public void connectionLost(final Throwable cause) {
		}

		@Override
		public void messageArrived(final String topic, final MqttMessage message) throws Exception {
		}

		// The event carries a null message, and OnPremiseC2DMMessageHandler ignores this state.
		@Override
		public void deliveryComplete(final IMqttDeliveryToken token) {
			EventBus.getDefault().post(OnPremiseClientEvent.Instance.obtain(OnPremiseClientEvent.State.MESSAGE_DELIVERED, null));
		}
	};

	@Override
	public void connect() {
		try {
			if (configuration == null) {
				throw new IllegalStateException("No configuration");
			}
			// Connecting also needs a non-empty "physicalDeviceID" global preference.
			if (TextUtils.isEmpty(PreferenceManager.getInstance().getGlobalString("physicalDeviceID", null))) {
				throw new IllegalStateException("Device not properly registered");
			}
			// Drops any earlier client first, so a reconnect never leaves a second connection
			// open.
			releaseClient();
			MemoryPersistence persistence = new MemoryPersistence();
			// The prefix gives an id distinct from the configured client id, because an MQTT
			// broker drops an existing session when another client connects with the same id.
			// Memory persistence keeps in-flight messages only for the life of this process.
			client = new MqttClient(configuration.getMqttHost(), "HealthCheck_" + configuration.getMqttClientId(), persistence);
			client.setCallback(mqttCallback);
			MqttConnectOptions connectOptions = new MqttConnectOptions();
			// With clean session off, the broker keeps this client id's subscription and queued
			// messages between connects.
			connectOptions.setCleanSession(false);
			connectOptions.setUserName(configuration.getMqttUsername());

			if (configuration.getMqttPassword() != null) {
				connectOptions.setPassword(configuration.getMqttPassword().toCharArray());
			}
			if (configuration.getMqttHost().startsWith("ssl://")) {
				configureSsl(connectOptions);
			}
			client.setCallback(mqttCallback);
			client.connect(connectOptions);
			client.subscribe(configuration.getMqttTopic(), configuration.getMqttQualityOfService());
		} catch (Exception e) {
			// The configuration checks above land here too, so a half-built client is released and
			// callers only ever see RuntimeException.
			releaseClient();
			throw new RuntimeException("Failed to connect to server", e);
		}
	}

	private void configureSsl(MqttConnectOptions connectOptions) throws Exception {
		connectOptions.setSocketFactory(new SpokDefaultTLSSocketFactory());
	}

	@Override
	public void disconnect() {
		try {
			if (client != null) {
				client.disconnect();
			}
		} catch (MqttException e) {
			throw new RuntimeException("Failed to disconnect", e);
		} finally {
			// The client is closed and dropped even if disconnect throws.
			releaseClient();
		}
	}

	private void releaseClient() {
		if (client == null) {
			return;
		}
		try {
			if (client.isConnected()) {
				// Paho's close refuses a connected client, so a client that is still connected is
				// forcibly disconnected first.
				client.disconnectForcibly();
			}
			client.close();
		} catch (MqttException e) {
			// Best effort; the client is dropped either way.
		} finally {
			client = null;
		}
	}

	@Override
	public void sendMessage(String message) {
		try {
			// The message is not retained, and its text is encoded with the platform default
			// charset. Without a prior connect, client is null, and the resulting
			// NullPointerException is wrapped like any other failure.
			client.publish(configuration.getMqttTopic(), message.getBytes(), configuration.getMqttQualityOfService(), false);
		} catch (Exception e) {
			throw new RuntimeException("Failed to send healthcheck message", e);
		}
	}

	@Override
	public OnPremiseConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * Only stores the configuration, which takes effect on the next connect.
	 */
	@Override
	public void configure(final OnPremiseConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public void dispose() {
		disconnect();
	}

	@Override
	public boolean isConnected() {
		return client != null && client.isConnected();
	}

	/**
	 * This setter and setLogger both ignore their argument in this handler.
	 */
	@Override
	public void setHandler(final Handler externalHandler) {
	}

	@Override
	public void setLogger(final Logger logger) {
	}
}
