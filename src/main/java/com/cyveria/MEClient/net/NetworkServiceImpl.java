/*
 * A lazily created singleton that hands requests to AndroidNetworkService by starting it with a
 * send-request intent built from the request. The replacing variant first deletes every stored
 * outbound request that the matcher selects. It then starts the SPOK master service and queues the
 * new request. Only the application context is kept.
 */
package com.cyveria.MEClient.net;

import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.Service.SpokMasterService;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.Vector;

public class NetworkServiceImpl implements INetworkService {

    protected static final String LOG_TAG = "NetworkServiceImpl";

    private static NetworkServiceImpl instance;
    private Context context;

    protected NetworkServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context of the first caller is used. The context passed on later calls is ignored
     * once the instance exists.
     */
    public static NetworkServiceImpl getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkServiceImpl(context);
        }
        return instance;
    }

    @Override
    public void queueRequest(Request request) throws Exception {
        Intent serviceIntent = AndroidNetworkService.createSendRequestIntent(context, request);
        // The request is only handed over in the intent. Storing and sending it are left to
        // AndroidNetworkService.
        context.startService(serviceIntent);

    }

    @Override
    public void queueRequestWhileRemovingMatchingRequests(Request request,
                                                          IRequestMatcher matcher) throws Exception {

        OutboundMessageDatabase outboundMessageDatabase = new OutboundMessageDatabase();
        // Log which url type is used, for testing.
        logTheSupportedURLTypeInLoggerFile(request.getRelativeUrl());
        // Remove from the queue any requests that the matcher selects.
        try {
            // Any error while reading or deleting is logged and swallowed, so the new request is
            // still queued afterwards.
            Vector<Request> unsentRequests = OutboundMessageDatabase.getAll();
            for (int indexOfTheRequest = 0, size1 = unsentRequests.size(); indexOfTheRequest < size1; indexOfTheRequest++) {
                Request oldRequest = unsentRequests.elementAt(indexOfTheRequest);
                if (matcher.requestMatches(oldRequest)) {
                    // Deletion uses the stored row id of the old request rather than its request
                    // id.
                    long rowId = oldRequest.getRowId();
                    OutboundMessageDatabase.delete(rowId);
                }
            }
        } catch (Exception e) {
            FileHelper.e("NetworkServiceImpl", "Error removing matching requests:", e);
            Logger logger = LoggerFactory.getInstance("AMC_NetService");
            logger.error("Error removing matching requests:", e);
        }
        // Start the SPOK master service.
        SpokMasterService.startFromBackground(context);

        // Queue the new request.
        Intent serviceIntent = AndroidNetworkService.createSendRequestIntent(context, request);
        context.startService(serviceIntent);
    }

    // Logs which url type is used, for testing.
    private void logTheSupportedURLTypeInLoggerFile(String aRelativeURL) {
        // Only the v3 and v2 GetMessages paths write a log line; any other path logs nothing. A
        // null path makes the String switch throw a NullPointerException, which happens before any
        // removal.
        switch (aRelativeURL) {
            case "ClientMessaging/v3/GetMessages":
                FileHelper.i(getClass().getName(), "Site Version V3 Supported.");
                break;
            case "ClientMessaging/v2/GetMessages":
                FileHelper.i(getClass().getName(), "Site Version is V2." +
                        "It does not support Version V3.");
                break;

        }
    }
}
