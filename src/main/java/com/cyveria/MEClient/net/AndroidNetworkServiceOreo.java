/*
 * Runs the network service on Oreo and later by feeding requests to a NetworkServiceExecutor.
 * onStartCommand sorts intents by action: boot reschedules every request stored in
 * OutboundMessageDatabase, send queues one new request, and resend schedules one for its next
 * attempt time. The service stops itself when an intent changes nothing and the executor has no
 * active requests. It also stops when the executor posts its finished event over EventBus;
 * onCreate and onDestroy register and unregister for that event. Bound clients use
 * NetworkServiceBinder to queue, cancel or clear requests, which touches both the executor and the
 * database.
 */
package com.cyveria.MEClient.net;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageResponseHandler;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AndroidNetworkServiceOreo implements IAndroidNetworkService {

    private static final Logger logger = LoggerFactory.getInstance().get("[NetService] ", AndroidNetworkService.LOG_TAG);

    /**
     * One executor per delegate; shutdownNow in onDestroy or clearQueue stops its work.
     */
    private final NetworkServiceExecutor executor = NetworkServiceExecutor.newInstance();

    /**
     * Weak, so this delegate does not keep the Android service alive; stopService does nothing
     * once the service is gone.
     */
    private final WeakReference<AndroidNetworkService> serviceWeakReference;
    private NetworkServiceBinder binder;

    public AndroidNetworkServiceOreo(AndroidNetworkService service) {
        this.serviceWeakReference = new WeakReference<>(service);
    }

    @Override
    public void onCreate() {
        logger.debug("onCreate()");
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy()");
        executor.shutdownNow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(NetworkServiceExecutor.Event ev) {
        // event 2: the executor has finished
        if (ev.id == 2) {
            stopService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {

        // A null intent is handled like a boot start.
        String action = (intent == null) ?
                Intent.ACTION_BOOT_COMPLETED :
                (intent.getAction() != null) ? intent.getAction() : "";

        boolean handled = false;
        boolean shouldStop = false;
        // A missing action arrives as an empty string, which the switch can take without throwing.
        // It lands in default, as unknown actions do, and stops the service.
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
                handled = onBoot();
                break;
            case AndroidNetworkService.ACTION_SEND:
                // Send and resend can read the intent, because a null intent never reaches these
                // cases.
                handled = onSend(intent);
                break;
            case AndroidNetworkService.ACTION_RESEND:
                handled = onResend(intent);
                break;
            default:
                shouldStop = true;
                break;
        }

        // Example: a send intent without a request gives handled false. With zero active requests
        // the service stops; with one or more it keeps running until the executor finishes.
        if (!handled) {
            logger.debug("No update to executor with this intent");
            // If the executor is not up, then shutdown this service.
            // Otherwise the executor shutdown will take care of it.
            shouldStop = (shouldStop || executor.getActiveRequests() <= 0);
        }

        if (shouldStop) {
            stopService();
            return Service.START_NOT_STICKY;
        }

        // START_STICKY lets Android restart the service after killing it, with a null intent that
        // the code above treats as a boot start.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One binder per delegate, returned to every client that binds.
        if (binder == null) {
            binder = new NetworkServiceBinder();
        }
        return binder;
    }

    private boolean onSend(Intent intent) {
        logger.debug("Received send request intent");
        return sendNewRequest(getRequestFromIntent(intent));
    }

    /**
     * Returns false for a null request or when the executor throws. In neither case is anything
     * thrown to the caller.
     */
    private boolean sendNewRequest(Request req) {
        try {
            if (req == null) {
                FileHelper.e(AndroidNetworkService.LOG_TAG, "Unable to send request. Request is null");
                logger.warn("Unable to send request. Request is null");
                return false;
            }
            executor.addNewRequest(req);
            return true;
        } catch (Exception e) {
            FileHelper.e(AndroidNetworkService.LOG_TAG, "Exception:", e);
            return false;
        }
    }

    private boolean onResend(Intent intent) {
        logger.debug("Received resend request intent");
        try {
            Request request = getRequestFromIntent(intent);
            if (request == null) {
                FileHelper.e(AndroidNetworkService.LOG_TAG, "Unable to send request. Request is null");
                logger.warn("Unable to resent request. Request is null");
                return false;
            }

            long now = System.currentTimeMillis();
            // Example: a next attempt time 5000 ms after now gives a delay of 5000. A time already
            // past gives zero or less, and the request is scheduled with no delay.
            long millisecsDelay = request.getNextAttemptTime() - now;

            if (millisecsDelay <= 0) {
                logger.debug("Resending request ", request.getId(), " now.");
                executor.scheduleRequest(request, 0);
            } else {
                logger.debug(String.format(Locale.getDefault(), "Resending request %d in %dms", request.getId(), millisecsDelay));
                executor.scheduleRequest(request, millisecsDelay);
            }

            return true;
        } catch (Exception e) {
            logger.error(e, "Failed to schedule the request");
            FileHelper.e(AndroidNetworkService.LOG_TAG, "Failed to schedule the request", e);
            return false;
        }
    }

    private boolean onBoot() {
        logger.debug("Received boot intent");

        // Reset any 'error' messages that were being processed when the application quit
        OutboundMessageDatabase.resetAllErrors();

        // Read after the error reset, so the loaded requests reflect the cleared states.
        Vector<Request> requests = OutboundMessageDatabase.getAll();
        int length = requests.size();
        // If there is a backlog of text messages to be sent, throw
        // them in the queue
        if (length > 0) {
            try {
                logger.debug("There are ", length, " requests in database. Adding them to the MessageQueue.");
                for (int i = 0; i < length; i++) {
                    Request request = requests.elementAt(i);
                    // Every stored request gets the same 30-second delay rather than being sent at
                    // once.
                    executor.scheduleRequest(request, 30000L);
                }

                logger.debug("Done adding messages to MessageQueue.");
                return true;
            }
            catch (Exception e) {
                // A failure partway through leaves the earlier requests scheduled but still
                // reports false.
                logger.error(e, "Exception while booting up.");
                FileHelper.e(AndroidNetworkService.LOG_TAG, "Exception while booting up.", e);
                return false;
            }
        }
        // Returning false lets onStartCommand stop the service when the executor is also idle.
        logger.debug("Nothing in the database.");
        return false;
    }

    private Request getRequestFromIntent(Intent intent) {
        // The intent is non-null here, because null intents take the boot path. A missing extra
        // yields null, which the callers treat as a failure.
        OutboundMessageDatabase.ParcelableRequest prequest = (OutboundMessageDatabase.ParcelableRequest) intent.getParcelableExtra(AndroidNetworkService.EXTRA_MESSAGE);
        if (prequest == null) {
            logger.warn("No request in the intent");
            FileHelper.e(AndroidNetworkService.LOG_TAG, "No request in the intent");
            return null;
        }
        return prequest.getRequest();
    }

    private void stopService() {
        AndroidNetworkService service = serviceWeakReference.get();
        if (service != null) {
            logger.debug("Stopping service");
            service.stopSelf();
        }
    }

    /**
     * Works on the enclosing delegate's executor, so bound calls and started intents feed the same
     * queue.
     */
    private class NetworkServiceBinder extends Binder implements AndroidNetworkService.INetworkServiceBinder {

        @Override
        public void queueRequestWhileRemovingMatchingRequests(Request toQueue, IRequestMatcher matcher) throws Exception {

            // Remove all matching requests from the queue
            Vector<Request> requests = OutboundMessageDatabase.getAll();
            int length = requests.size();

            // Loop through the pending requests in the queue, and select
            // those messages to delete
            for (int i = 0; i < length; i++) {
                Request existingRequest = requests.elementAt(i);
                if (matcher.requestMatches(existingRequest)) {
                    // An exception from cancelling ends the loop and propagates, so toQueue is
                    // then not queued.
                    cancelRequest(existingRequest);
                }
            }

            // The result of sendNewRequest is dropped, so a null toQueue is only logged.
            sendNewRequest(toQueue);
        }

        @Override
        public void queueRequest(Request r) throws Exception {
            sendNewRequest(r);
        }

        @Override
        public List<Request> getAllRequests() {
            return OutboundMessageDatabase.getAll();
        }

        @Override
        public void cancelRequest(Request request) throws Exception {
            logger.debug(String.format(Locale.getDefault(), "Removing request %d from queue", request.getId()));
            // Removed from the executor first and then from its database row, so a later boot
            // start will not reload it.
            executor.cancelRequest(request);
            OutboundMessageDatabase.delete(request.getRowId());
        }

        @Override
        public void clearQueue() {
            MessagePersistenceController persistenceController = MessagePersistenceController.getInstance();
            SendMessageResponseHandler responseHandler = new SendMessageResponseHandler(LoggerFactory.getInstance("NetworkService"),
                    persistenceController);

            List<Request> outboundMessages = getAllRequests();

            try {
                for (Iterator<Request> it = outboundMessages.iterator(); it.hasNext(); ) {

                    Request pendingRequest = it.next();
                    // Only requests that carry user data get a cancel notice through the response
                    // handler.
                    if (pendingRequest.getUserData() != null) {
                        responseHandler.onRequestCanceled(pendingRequest);
                    }
                }
            }
            catch (Exception e) {
                // One failing notice ends the loop, but the database is still cleared below.
                logger.error("Exception when canceling request", e);
                FileHelper.e(AndroidNetworkService.LOG_TAG, "Exception when canceling request", e);
            }
            OutboundMessageDatabase.deleteAll();

            // The executor is shut down after the rows are gone, dropping anything it still held.
            executor.shutdownNow();
        }
    }
}
