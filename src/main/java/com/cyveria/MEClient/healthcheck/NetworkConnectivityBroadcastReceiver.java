/*
 * Receiver that passes connectivity broadcasts to an updater. On API 21 and up it also produces
 * those broadcasts itself. Building the receiver starts a timer. Each timer run registers a fresh
 * network callback with the system connectivity manager. That callback sends the custom
 * connectivity action with the no-connectivity extra set to false when a network becomes available
 * and to true when one is lost. When that broadcast reaches this receiver, onReceive forwards it
 * to the updater with fromHealthCheck false.
 */
package com.cyveria.MEClient.healthcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.cyveria.MEClient.AmcApplication;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkConnectivityBroadcastReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "AMC_NetworkConnectivityBroadcastReceiver";

    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    private IHealthCheckUpdater updater;
    /**
     * Holds the callback registered by the latest timer run, so the next run can unregister it.
     * The timer thread is the only code that writes it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Custom action on the broadcasts built by getConnectivityIntent. Receivers must register for
     * this action to get them.
     */
    public static final String LOLLIPOP_CONNECTIVITY_ACTION
            = "com.cyveria.MEClient.CONNECTIVITY_CHANGE";

    public NetworkConnectivityBroadcastReceiver(IHealthCheckUpdater updater) {
        this.updater = updater;
        registerConnectivityNetworkMonitorForAPI21AndUp();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("Network connectivity change");
        updater.onHealthCheckStatusUpdate(false, intent);
    }

    /**
     * Method periodically registers a network callback that broadcasts connectivity changes.
     */
    private void registerConnectivityNetworkMonitorForAPI21AndUp() {
        // Network callbacks need API 21, so on older versions no timer is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        final Context ctx = AmcApplication.getInstance();

        Timer timer = new Timer();
        // The first run is immediate, then one every 600000 ms (10 minutes); each run replaces
        // the network callback registered by the previous run.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {


                final ConnectivityManager cm =
                        (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

                // Network info is read once per timer run and reused by that run's callback. The
                // network type logged in onAvailable is therefore the one active when the run
                // started.
                final NetworkInfo netInfo = cm.getActiveNetworkInfo();
                NetworkRequest.Builder networkRequestBuilder = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    networkRequestBuilder = new NetworkRequest.Builder();
                }

                // This repeats the guard at the method start, so the builder is always non-null
                // when build() is called below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (networkCallback != null) {
                        // Unregistering first keeps at most one callback registered, however many
                        // runs have happened.
                        cm.unregisterNetworkCallback(networkCallback);
                    }
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            // An available network sends noConnectivity=false. Losing a network
                            // sends true.
                            Intent intent = getConnectivityIntent(false);

                            ctx.sendBroadcast(intent);
                            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                                if (netInfo.getTypeName() == null) {
                                    FileHelper.i(LOG_TAG, "Connected with network but unable to find network type");
                                } else {
                                    FileHelper.i(LOG_TAG, "There is an internet connection available! You are connected to a " + netInfo.getTypeName() + "network.");
                                }
                            }
                        }

                        @Override
                        public void onLost(Network network) {

                            Intent intent = getConnectivityIntent(true);

                            ctx.sendBroadcast(intent);
                            FileHelper.i(LOG_TAG, "No Internet Connection Available");
                        }
                    };
                    // The request uses a builder with no extra settings.
                    cm.registerNetworkCallback(networkRequestBuilder.build(), networkCallback);
                }

            }
        }, 0, 600000L);
    }

    /**
     * Method returns Intent with noConnectivity value based on the status of Internet connectivity.
     *
     * @param noConnectivity value to specify the status of internet connectivity.
     * @return Intent with noConnectivity value
     */
    private Intent getConnectivityIntent(boolean noConnectivity) {
        // The intent names no component or package, so any receiver registered for the action can
        // get it.
        Intent intent = new Intent();
        intent.setAction(LOLLIPOP_CONNECTIVITY_ACTION);
        // For example, getConnectivityIntent(true) puts EXTRA_NO_CONNECTIVITY=true, which marks
        // the connection as lost.
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity);

        return intent;
    }
}
