/*
 * Delegate that turns start commands and binder calls into persisted requests scheduled on a
 * background dispatcher. onCreate must run before any other call, because it creates the handler
 * thread and Dispatcher that every dispatch uses. onStartCommand chooses a path by the intent's
 * action. SEND stores the request and schedules it at once; RESEND schedules it at its next
 * attempt time; boot or a null intent reloads every stored row. The binder lets clients queue,
 * cancel or clear requests through the same database and dispatcher.
 */
package com.cyveria.MEClient.net;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;

import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageResponseHandler;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.List;
import java.util.Vector;

/**
 * Pre-Oreo delegate: persisted requests are sent one at a time by a Dispatcher on its own handler
 * thread; the ResultReceiver deletes sent ones and sends failed ones back as RESEND intents, which
 * are dispatched again at their next attempt time. The service stays started.
 */
public class AndroidNetworkServiceLegacy implements IAndroidNetworkService {

    private static final Logger logger = LoggerFactory.getInstance().get("[NetService] ", AndroidNetworkService.LOG_TAG);

    private final AndroidNetworkService service;
    /**
     * Both stay null until onCreate and are replaced on each create; onDestroy uses them without a
     * null check.
     */
    private HandlerThread dispatcherThread;
    private Dispatcher dispatcher;
    private NetworkServiceBinder binder;

    public AndroidNetworkServiceLegacy(AndroidNetworkService service) {
        this.service = service;
    }

    @Override
    public void onCreate() {
        logger.debug("onCreate()");
        dispatcherThread = new HandlerThread(Dispatcher.LOG_TAG);
        // The thread is started first so getLooper has a running looper to hand to the Dispatcher.
        dispatcherThread.start();
        dispatcher = new Dispatcher(dispatcherThread.getLooper(), new ResultReceiver(service));
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy()");
        // The dispatcher is stopped before its thread's looper quits.
        dispatcher.stop();
        dispatcherThread.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed comes with a null intent and reloads the queue.
        String action = (intent == null || intent.getAction() == null) ? Intent.ACTION_BOOT_COMPLETED : intent.getAction();
        switch (action) {
            case AndroidNetworkService.ACTION_SEND:
                sendNewRequest(getRequestFromIntent(intent));
                break;
            case AndroidNetworkService.ACTION_RESEND:
                Request request = getRequestFromIntent(intent);
                if (request != null) {
                    // The delay is negative when the attempt time has already passed; dispatch
                    // clamps it, so a request due 5000 ms ago gives -5000 and runs with no delay.
                    dispatch(request, request.getNextAttemptTime() - System.currentTimeMillis());
                }
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                onBoot();
                break;
            default:
                logger.debug("Unknown action ", action);
                break;
        }
        // START_STICKY asks Android to recreate the service after the process is killed, which
        // leads to the null-intent branch above.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Created on first bind and then reused, so every client gets the same binder.
        if (binder == null) {
            binder = new NetworkServiceBinder();
        }
        return binder;
    }

    private void onBoot() {
        // Requests that were being sent when the application quit are sent again.
        OutboundMessageDatabase.resetAllErrors();
        Vector<Request> requests = OutboundMessageDatabase.getAll();
        logger.debug("There are ", requests.size(), " requests in database.");
        // Each stored request is scheduled for its own next attempt time, so requests that are
        // already overdue run at once and later ones wait.
        for (Request request : requests) {
            dispatch(request, request.getNextAttemptTime() - System.currentTimeMillis());
        }
    }

    private void sendNewRequest(Request request) {
        if (request == null) {
            FileHelper.e(AndroidNetworkService.LOG_TAG, "Unable to send request. Request is null");
            logger.warn("Unable to send request. Request is null");
            return;
        }
        // The row is stored before it is scheduled, so the request is still in the database, and
        // is reloaded at boot, if the process dies before it is sent.
        OutboundMessageDatabase.insert(request);
        dispatch(request, 0);
    }

    private void dispatch(Request request, long delay) {
        dispatcher.sendMessageDelayed(dispatcher.createMessage(request), Math.max(delay, 0));
    }

    private Request getRequestFromIntent(Intent intent) {
        // The intent must be non-null here; only the SEND and RESEND branches call this, and their
        // action comes from a real intent.
        OutboundMessageDatabase.ParcelableRequest prequest = intent.getParcelableExtra(AndroidNetworkService.EXTRA_MESSAGE);
        if (prequest == null) {
            logger.warn("No request in the intent");
            FileHelper.e(AndroidNetworkService.LOG_TAG, "No request in the intent");
            return null;
        }
        return prequest.getRequest();
    }

    private class NetworkServiceBinder extends Binder implements AndroidNetworkService.INetworkServiceBinder {

        @Override
        public void queueRequestWhileRemovingMatchingRequests(Request toQueue, IRequestMatcher matcher) throws Exception {
            // Every stored request the matcher accepts is cancelled before the new one is queued.
            // If none match, this is the same as queueRequest.
            for (Request existingRequest : OutboundMessageDatabase.getAll()) {
                if (matcher.requestMatches(existingRequest)) {
                    cancelRequest(existingRequest);
                }
            }
            sendNewRequest(toQueue);
        }

        @Override
        public void queueRequest(Request request) throws Exception {
            sendNewRequest(request);
        }

        @Override
        public List<Request> getAllRequests() {
            return OutboundMessageDatabase.getAll();
        }

        @Override
        public void cancelRequest(Request request) throws Exception {
            // The request is dropped from the dispatcher and then its row is deleted by row id.
            dispatcher.removeRequest(request);
            OutboundMessageDatabase.delete(request.getRowId());
        }

        @Override
        public void clearQueue() {
            SendMessageResponseHandler responseHandler = new SendMessageResponseHandler(LoggerFactory.getInstance("NetworkService"),
                    MessagePersistenceController.getInstance());
            try {
                // Only requests with user data are reported as cancelled. An exception on one
                // request stops reporting for the rest, but the queue below is still cleared.
                for (Request pendingRequest : getAllRequests()) {
                    if (pendingRequest.getUserData() != null) {
                        responseHandler.onRequestCanceled(pendingRequest);
                    }
                }
            } catch (Exception e) {
                logger.error("Exception when canceling request", e);
                FileHelper.e(AndroidNetworkService.LOG_TAG, "Exception when canceling request", e);
            }
            OutboundMessageDatabase.deleteAll();
            // Removes queued Handler messages whose what code is 0, then stops the dispatcher.
            dispatcher.removeMessages(0);
            dispatcher.stop();
        }
    }
}
