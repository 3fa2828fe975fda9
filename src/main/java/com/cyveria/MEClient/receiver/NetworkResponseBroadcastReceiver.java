package com.cyveria.MEClient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyveria.MEClient.net.NetworkResponseHandler;
import com.cyveria.MEClient.net.NetworkResponseHandlerFactory;
import com.cyveria.MEClient.net.OutboundMessageDatabase;
import com.cyveria.MEClient.net.Request;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes network request results to the handler registered for the request's class.
 */
public class NetworkResponseBroadcastReceiver extends BroadcastReceiver {

    private static final Set<String> handledActions = new HashSet<String>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A repeated unique identifier is dropped, so each response is processed only once.
        if (isIntentHandled(intent)) {
            return;
        }
        Parcelable parcelable = intent.getParcelableExtra("request");
        // The "request" extra must hold an OutboundMessageDatabase.ParcelableRequest.
        Request request = ((OutboundMessageDatabase.ParcelableRequest) parcelable).getRequest();

        NetworkResponseHandler handler = NetworkResponseHandlerFactory.obtainResponseHandler(request.getClass());

        if (handler != null) {

            if ("com.cyveria.MEClient.net.REQUEST_COMPLETE".equals(intent.getAction())) {
                handler.onHttpRequestFinished(context, request, intent.getStringExtra("response"));
            } else if ("com.cyveria.MEClient.net.REQUEST_FAILED".equals(intent.getAction())) {
                handler.onHttpRequestError(context, request, intent.getStringExtra("exceptionType"));
            } else if ("com.cyveria.MEClient.net.REQUEST_CANCELED".equals(intent.getAction())) {
                handler.onRequestCanceled(context, request);
            }

            Integer resultCode = handler.getResultCode();
            // The result code is set only when the handler supplies one; otherwise it is left
            // unchanged.
            if (resultCode != null) {
                setResultCode(resultCode);
            }
        }
    }

    /**
     * Checks if the intent is already handled. Intents with the same unique identifier can be received
     * multiple times. Only the first received response should be used, the rest should be ignored.
     *
     * @param intent The intent that may already have been processed
     * @return true if intent was already handled, otherwise false
     */
    private boolean isIntentHandled(final Intent intent) {
        String uniqueIdentifier = intent.getStringExtra("ExtraBroadcastUniqueIdentifier");
        // Intents with no identifier are never tracked and are processed every time.
        if (TextUtils.isEmpty(uniqueIdentifier)) {
            return false;
        }
        // The check and the add happen under one lock, so two intents with the same identifier
        // cannot both see it as new.
        synchronized (handledActions) {
            if (handledActions.contains(uniqueIdentifier)) {
                return true;
            }
            handledActions.add(uniqueIdentifier);
            return false;
        }
    }
}
