/*
 * Keeps one shared manager that owns the connections to on-premise servers. connectAll checks the
 * current user, drops any existing connections and asks the data bus for configurations under a
 * new request id. The answer arrives later through the EventBus subscriber, which acts only on the
 * latest request id. doConnect then builds a connection handler for each usable configuration and
 * starts a looper thread that connects them and registers the message handler; disconnectAll
 * undoes all of this. initialize must run first, because dataBus, logger and dataSource are only
 * assigned there.
 */
package com.cyveria.MEClient.onpremise;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;
import com.cyveria.MEClient.onpremise.data.OnPremiseDataBus;
import com.cyveria.MEClient.onpremise.data.OnPremiseDataSource;
import com.cyveria.MEClient.onpremise.data.OnPremiseDefaultDataSource;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * On Premise manager implementation
 * Implemented as singleton class. Public, so that EventBus may call its subscriber method by
 * reflection on any runtime.
 */
public class OnPremiseManagerImpl implements OnPremiseManager {

    /**
     * Created once when the class loads; the private constructor keeps this the only instance.
     */
    private static final OnPremiseManagerImpl instance = new OnPremiseManagerImpl();

    /**
     * Read and rebuilt only inside synchronized methods; each LooperThread copies it when created,
     * so later clears do not change a running thread's list.
     */
    private final List<OnPremiseConnectionHandler> connectionHandlers = new ArrayList<>();
    /**
     * Registered with EventBus by the looper thread just before it connects, and unregistered in
     * disconnectAll.
     */
    private final OnPremiseMessageHandler messageHandler = new OnPremiseC2DMMessageHandler();
    private OnPremiseDataBus dataBus;
    private OnPremiseDataSource dataSource;
    private LooperThread connectionThread;
    /**
     * Id of the most recent configuration request; responses carrying any other id are dropped.
     */
    private String lastRequestId;
    private Logger logger;

    /**
     * private constructor
     */
    private OnPremiseManagerImpl() {
    }

    /**
     * Returns instance of the manager
     *
     * @return OnPremiseManagerImpl
     */
    public static OnPremiseManagerImpl getInstance() {
        return instance;
    }

    @Override
    public void connectAll() {
        PhysicalUser user = PhysicalUser.getCurrentPhysicalUser();
        // A missing or temporary user throws; OnPremiseService.updateServiceState catches this and
        // stops the service.
        if (user == null || PhysicalUser.isTempPhysicalUser()) {
            throw new IllegalStateException("Invalid PhysicalUser");
        }

        // disconnect from all configured servers
        disconnectAll();

        // request for current configurations
        OnPremiseDataBus.Request request = OnPremiseDataBus.Instance.createRequest();
        request.setPhysicalUser(user);
        // Stored before the request is sent, so a response delivered during requestConfigurations
        // can still match it.
        lastRequestId = request.getRequestId();
        // dataBus is null until initialize has run.
        dataBus.requestConfigurations(request);

    }

    @Override
    public synchronized void disconnectAll() {
        // Unregistered first, so client events stop reaching the message handler before the
        // handlers are disposed.
        if (EventBus.getDefault().isRegistered(messageHandler)) {
            EventBus.getDefault().unregister(messageHandler);
        }

        if (connectionHandlers.size() > 0) {
            for (OnPremiseConnectionHandler connectionHandler : connectionHandlers) {
                connectionHandler.dispose();
            }
            connectionHandlers.clear();
        }

        // The reference is kept after quitting; doConnect replaces it with a new thread.
        if (connectionThread != null) {
            connectionThread.quit();
        }
    }

    @Override
    public void dispose() {
        disconnectAll();
        // Needs initialize to have run, since dataSource is only assigned there.
        dataSource.dispose();
    }

    @Override
    public synchronized boolean isConnected(String registrationId) {
        if (connectionHandlers.isEmpty()) {
            return false;
        }
        for (OnPremiseConnectionHandler connectionHandler : connectionHandlers) {
            final OnPremiseConfiguration configuration = connectionHandler.getConfiguration();
            // Several handlers may share a registration id, so the first one reporting connected
            // decides; TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(configuration.getRegistrationId(), registrationId)) {
                if (connectionHandler.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns OnPremiseDataSource instance with configuration information
     *
     * @return OnPremiseDataSource
     */
    @Override
    public OnPremiseDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void log(String message) {
        // The logger is null until initialize, so messages sent before that are dropped.
        if (logger != null) {
            logger.debug(message);
        }
    }

    /**
     * The instance must be initialized before other methods can be called
     *
     * @param context Context
     */
    public void initialize(Context context) {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataBus = OnPremiseDataBus.Instance.get();
        logger = LoggerFactory.getInstance("OnPremise");
        dataSource = new OnPremiseDefaultDataSource();
    }

    /**
     * Handles multiple configurations response
     *
     * @param event OnPremiseConfigurationDataEvent
     */
    @Subscribe
    public void onDataBusMultiConfigEvent(OnPremiseDataBus.OnPremiseConfigurationDataEvent event) {
        // only the response to the last request is handled
        if (TextUtils.equals(event.getRequest().getRequestId(), lastRequestId)) {
            int status = event.getRequest().getStatus();
            // Status -10 drops every connection, 100 connects with the returned configurations,
            // and any other status is ignored.
            if (status == -10) {
                disconnectAll();
            } else if (status == 100) {
                // null configurations are allowed and ignored by doConnect
                doConnect(event.getRequest().getConfigurations());
            }
        }
    }

    /**
     * Synchronized with disconnectAll and isConnected, so the handler list is never read while it
     * is being rebuilt. A null list returns early and keeps the existing connections.
     */
    private synchronized void doConnect(final List<OnPremiseConfiguration> configurationList) {
        if (configurationList == null) {
            return;
        }

        // Old handlers are disposed and the old thread is quit before the list is refilled.
        disconnectAll();

        // create connection handlers
        for (OnPremiseConfiguration configuration : configurationList) {
            OnPremiseConnectionHandler connectionHandler = createConnectionHandler(configuration);
            // Disabled or invalid configurations yield null and are skipped, so the list can be
            // shorter than the input, or empty.
            if (connectionHandler != null) {
                connectionHandlers.add(connectionHandler);
            }
        }

        // start connection thread
        connectionThread = new LooperThread();
        connectionThread.start();
    }

    private OnPremiseConnectionHandler createConnectionHandler(final OnPremiseConfiguration configuration) {

        OnPremiseConnectionHandler connectionHandler = null;

        // A handler is built only when MQTT is enabled and the configuration is valid.
        if (configuration.isMqttEnabled() && configuration.isValid()) {
            connectionHandler = OnPremiseConnectionHandler.Instance.obtain(configuration);
            connectionHandler.setLogger(logger);

        } else {
            // not configured
            if (!configuration.isMqttEnabled()) {
                // When a configuration is both disabled and invalid, only this message is logged.
                log("SNF disabled for " + configuration.getMqttHost());
            } else if (!configuration.isValid()) {
                log("Invalid configuration for " + configuration.getMqttHost());
            }
        }

        return connectionHandler;
    }

    private class LooperThread extends Thread {

        /**
         * Volatile because quit is called from other threads.
         */
        private volatile boolean isCancelled = false;
        /**
         * Null until run has prepared the looper; quit uses this to tell whether there is a looper
         * to stop.
         */
        private volatile Handler handler;
        // Snapshot taken in doConnect, so this thread only connects its own handlers
        private final List<OnPremiseConnectionHandler> threadHandlers = new ArrayList<>(connectionHandlers);

        @Override
        public void run() {
            log("SNF thread started");
            // An empty snapshot ends the thread at once, without preparing a looper or registering
            // the message handler.
            if (isCancelled || threadHandlers.isEmpty()) {
                // quit was called before this thread started, or there is nothing to connect
                log("SNF Thread canceled");
                return;
            }
            Looper.prepare();
            log("SNF Looper prepared");

            handler = new Handler(Looper.myLooper());

            // Closes the gap where quit ran before handler was set: quit then had no looper to
            // stop, so the thread quits its own. With both fields volatile, either quit sees the
            // handler or this check sees the flag.
            if (isCancelled) {
                log("SNF Thread canceled");
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                return;
            }

            // The message handler is registered only once there are handlers to connect.
            if (!EventBus.getDefault().isRegistered(messageHandler)) {
                EventBus.getDefault().register(messageHandler);
            }

            // connect handlers
            for (OnPremiseConnectionHandler connectionHandler : threadHandlers) {
                // Each handler receives this thread's Handler before connect is called.
                connectionHandler.setHandler(handler);
                connectionHandler.connect();
            }

            log("SNF Connection handlers connected");

            // blocks
            Looper.loop();

            // Reached once quit stops the looper and loop returns.
            log("SNF Thread Exited");
        }

        void quit() {

            // Set before handler is read, so a run that has not created its handler yet will see
            // the flag and stop.
            isCancelled = true;

            if (handler != null) {
                // clean up resources if they have been initialized
                try {
                    log("Calling quit on SNF thread");
                    // Any exception from quitting the looper is ignored.
                    handler.getLooper().quit();
                } catch (Exception ignore) {
                }
            }
        }
    }

}
