/*
 * Keeps one MQTT connection alive for the on-premise channel. connect() either resets or keeps the
 * retry bookkeeping stored in the configuration, then starts a StandardRetryHandler. That
 * handler's ConnectRetryable calls connectToServer, which builds a fresh MqttClient, connects and
 * subscribes to the configured topic. Incoming messages and lost connections are posted to the
 * default EventBus as OnPremiseClientEvent objects, and losing a connection that had been
 * established calls connect() again. Each change of retry status, count or timestamp is written
 * back through the shared OnPremiseDataBus; configure() has to run before connect() (the
 * constructor does this), and dispose() ends retrying for good.
 */
package com.cyveria.MEClient.onpremise;

import android.os.Handler;
import android.text.TextUtils;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.net.SpokDefaultTLSSocketFactory;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;
import com.cyveria.MEClient.onpremise.data.OnPremiseDataBus;
import com.cyveria.MEClient.util.RetryHandler;
import com.cyveria.MEClient.util.Retryable;
import com.cyveria.MEClient.util.StandardRetryHandler;
import com.talsaro.logger.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

public class OnPremiseStandardConnectionHandler implements OnPremiseConnectionHandler {

    /**
     * Shared by all instances; updateConfigurationRecord sends every configuration change through
     * it.
     */
    private static final OnPremiseDataBus dataBus = OnPremiseDataBus.Instance.get();
    private Logger logger;
    private MqttClient client;
    private OnPremiseConfiguration configuration;
    private RetryHandler retryHandler;
    /**
     * Kept so that initializeRetryHandler can pass it on again when configure replaces the retry
     * handler.
     */
    private Handler onPremiseHandler;
    /**
     * Set true only after a successful connect and subscribe, and cleared by disconnect and
     * disposeClient, so connectionLost reconnects only a connection that was up and is not being
     * torn down here.
     */
    private boolean isConnected = false;

    private final MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            log("Connection lost - " + cause.getLocalizedMessage());
            EventBus.getDefault().post(OnPremiseClientEvent.Instance.obtain(OnPremiseClientEvent.State.CONNECTION_LOST, null));
            // The status is set to Disconnected before connect() runs, so connect() starts a new
            // cycle with the count at 0 and a new start time.
            if (isConnected) {
                configuration.setRetryStatus("Disconnected");
                updateConfigurationRecord(configuration);
                connect();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload bytes are decoded with the platform default charset.
            String messageText = new String(message.getPayload());
            log("Message arrived :" + messageText);
            EventBus.getDefault().post(OnPremiseClientEvent.Instance.obtain(OnPremiseClientEvent.State.MESSAGE_RECEIVED, messageText));
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            log("Delivery complete");
        }
    };
    /**
     * Set once by dispose and never cleared; execute and connectToServer both check it so that no
     * attempt outlives disposal.
     */
    private boolean disposed = false;

    public OnPremiseStandardConnectionHandler(OnPremiseConfiguration configuration) {
        configure(configuration);
    }

    /**
     * One connection attempt run by the retry handler, which also records the attempt's count,
     * time and outcome in the configuration.
     */
    private class ConnectRetryable implements Retryable {

        @Override
        public boolean execute() {
            boolean connected = false;
            try {
                log("Trying to connect " + configuration.getRetryCount());
                // connectToServer catches its own connect failures; this catch covers anything
                // else and leaves connected false.
                connected = connectToServer();
            } catch (Exception e) {
                logger.warn(e,"Exception");
            }

            // If dispose ran during the attempt, a client that has just connected is torn down and
            // the attempt is reported as failed without being counted.
            if (disposed) {
                disconnect();
                return false;
            }

            configuration.setLastRetryTimestamp(System.currentTimeMillis());
            // Every finished attempt is counted, whether it succeeded or not, and connect() sets
            // the count back to 0 when a new cycle starts; for example, after three failed
            // attempts the count is 3 and the status is Retrying.
            configuration.setRetryCount(configuration.getRetryCount() + 1);

            if (connected) {
                configuration.setRetryStatus("Connected");
            } else {
                configuration.setRetryStatus("Retrying");
            }
            try {
                updateConfigurationRecord(configuration);
            } catch (Exception e) {
                // A failure to store the record doesn't stop the retry process
            }

            // Tells the retry handler whether this attempt succeeded.
            return connected;
        }
    }

    /**
     * Given to the retry handler as its action for reaching the retry limit; it clears the
     * connected flag and tears down any client.
     */
    private class MaxRetryCountReachedRunnable implements Runnable {
        @Override
        public void run() {
            log("Connecting failed");
            isConnected = false;
            if (client != null) {
                disconnect();
            }
        }
    }

    @Override
    public void connect() {
        // When MQTT is disabled nothing happens and no retry cycle starts.
        if (configuration.isMqttEnabled()) {
            String status = configuration.getRetryStatus();
            // Retrying with a start time above 0 resumes the running cycle and keeps its count.
            // Retrying with a start time of 0 falls through and, like Disconnected, Unknown or any
            // other status, restarts the count at 0 with the current time. configure turns a null
            // or empty status into Unknown before this switch sees it.
            switch(status) {
                case "Retrying":
                    // keep the running retry cycle if it already has a start time
                    if (configuration.getRetryStartTimestamp() > 0)
                        break;
                case "Disconnected":
                case "Unknown":
                default:
                    configuration.setRetryCount(0);
                    configuration.setRetryStartTimestamp(System.currentTimeMillis());
                    updateConfigurationRecord(configuration);
                    break;
            }

            log("SNF Connection Handler started");

            // The attempts themselves run through ConnectRetryable, under the
            // OnPremiseRetryScheduler set in initializeRetryHandler.
            retryHandler.start();
        }
    }

    @Override
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void disconnect()  {
        // Retries are stopped even when there is no client, so disconnect also cancels a cycle
        // that has not yet connected.
        if (retryHandler != null) {
            retryHandler.stop();
        }
        isConnected = false;
        if (client == null) return;

        try {
            disposeClient();
        } catch (MqttException e) {
            logger.warn(e,"Exception");
            log(e.getMessage());
        } finally {
            configuration.setRetryStatus("Disconnected");
            updateConfigurationRecord(configuration);
            log("Disconnected");
        }
    }

    @Override
    public void sendMessage(String message) {
        // Copied to a local so that disposeClient setting the field to null between the check and
        // publish cannot cause a null dereference here.
        MqttClient current = client;
        if (current == null) {
            log("Failed to send message - not connected (" + message + ")");
            return;
        }
        // The message is sent non-retained, at the configured QoS, to the same topic this client
        // subscribes to; a publish failure is only logged.
        MqttMessage mqttMessage = new MqttMessage(message.getBytes());
        mqttMessage.setQos(configuration.getMqttQualityOfService());
        mqttMessage.setRetained(false);
        try {
            current.publish(configuration.getMqttTopic(), mqttMessage);
        } catch (MqttException e) {
            log("Failed to send message - " + e.getLocalizedMessage() + " (" + message + ")");
        }
    }

    @Override
    public OnPremiseConfiguration getConfiguration() {
        return this.configuration;
    }

    @Override
    public void setHandler(Handler handler) {
        this.onPremiseHandler = handler;
        if (retryHandler != null) {
            retryHandler.setHandler(this.onPremiseHandler);
        }
    }

    @Override
    public void configure(OnPremiseConfiguration configuration) {
        // Replaces the configuration and rebuilds the retry handler around it, stopping the old
        // handler first so it no longer runs attempts; an existing client is left as it is.
        this.configuration = configuration;
        if (TextUtils.isEmpty(this.configuration.getRetryStatus())) {
            configuration.setRetryStatus("Unknown");
        }
        if (retryHandler != null) {
            retryHandler.stop();
        }
        initializeRetryHandler();
        updateConfigurationRecord(configuration);
    }

    @Override
    public void dispose() {
        this.disposed = true;
        disconnect();
    }

    @Override
    public boolean isConnected() {
        // Asks the live client instead of the isConnected field, so the answer follows the
        // client's actual connection.
        return client != null && client.isConnected();
    }

    /**
     * Used before and after a connect attempt, where a failure to close must not stop the attempt;
     * errors are only logged.
     */
    private void disposeClientSilently()  {
        if (client != null) {
            try {
                disposeClient();
            } catch (Exception e) {
                logger.warn(e,"Exception");
                log("Failed to dispose client silently");
            }
        }
    }

    /**
     * Does nothing when client is null and leaves client null. First tries a graceful disconnect, then a
     * forced one if the client is still connected.
     */
    synchronized private void disposeClient() throws MqttException {
        isConnected = false;
        if (client == null) return;
        if (client.isConnected()) {
            client.disconnect();
            if (client.isConnected()) {
                client.disconnectForcibly();
            }
        }
        // close runs whether or not the client was connected, and the field is then nulled so that
        // sendMessage and isConnected() see no client.
        client.close();
        client = null;
        isConnected = false;
    }

    private void updateConfigurationRecord(OnPremiseConfiguration configuration) {
        // Each write wraps the configuration and the current physical user in a new request.
        OnPremiseDataBus.Request request = OnPremiseDataBus.Instance.createRequest(PhysicalUser.getCurrentPhysicalUser(), configuration);
        dataBus.putConfiguration(request);
    }

    private void initializeRetryHandler() {
        if (configuration != null) {
            // ConnectRetryable reads this handler's configuration field directly, so later changes
            // to that object are seen by its attempts.
            retryHandler = new StandardRetryHandler(new ConnectRetryable());
            retryHandler.setHandler(onPremiseHandler);
            retryHandler.setMaxRetryCount(-1);
            retryHandler.setMaxRetryCountReachedRunnable(new OnPremiseStandardConnectionHandler.MaxRetryCountReachedRunnable());
            retryHandler.setRetryScheduler(new OnPremiseRetryScheduler(configuration));
        }
    }

    private boolean connectToServer() {

        // Returns false without touching any client when MQTT is off, the configuration is
        // invalid, or the handler has been disposed.
        if (!configuration.isMqttEnabled() || !configuration.isValid() || disposed)
            return false;

        // Any earlier client is closed first, so every attempt starts from a new MqttClient.
        disposeClientSilently();

        try {

            MemoryPersistence persistence = new MemoryPersistence();
            client = new MqttClient(configuration.getMqttHost(), configuration.getMqttClientId(), persistence);
            client.setCallback(mqttCallback);

            MqttConnectOptions options = new MqttConnectOptions();
            // With a persistent session the broker keeps this client id's subscription and queued
            // messages across reconnects, while MemoryPersistence keeps in-flight state only for
            // this client object.
            options.setCleanSession(false);
            options.setUserName(configuration.getMqttUsername());
            options.setPassword(configuration.getMqttPassword().toCharArray());

            if (configuration.getMqttHost().startsWith("ssl://")) {
                log("Configuring SSL");
                configureSsl(options);
            }

            client.connect(options);
            // Subscribing happens only after connect succeeds. A failure in either step goes to
            // the catch, which closes the half-built client so the next attempt starts fresh.
            client.subscribe(configuration.getMqttTopic(), configuration.getMqttQualityOfService());

            isConnected = true;
            log("Connected to " + configuration.getMqttHost());
            return true;

        } catch (Exception e) {
            disposeClientSilently();
            log("Failed to connect to " + configuration.getMqttHost());
            log(e.getClass().getSimpleName() + " - " + e.getMessage());
            logger.warn(e,"Exception");
        }
        return false;
    }

    private void configureSsl(MqttConnectOptions options) throws Exception {
        options.setSocketFactory(new SpokDefaultTLSSocketFactory());
    }

    /**
     * Messages are dropped when no logger is set; when a configuration exists, the configured host
     * is added in parentheses.
     */
    private void log(String message) {
        if (logger != null) {
            String details = "";

            if (configuration != null) {
                details = " (" + configuration.getMqttHost() + ")";
            }

            logger.debug(message, details);
        }
    }
}
