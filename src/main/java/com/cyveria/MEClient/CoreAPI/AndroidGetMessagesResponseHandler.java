/*
 * Adapts Android network callbacks, which carry a Context, to the GetMessages response handler
 * that needs no Context. The handler is created on the first callback and bound to
 * AndroidCoreController.getInstance() at that moment, so initInstance must have run before any
 * GetMessages response arrives. Failures in the finished and error paths are logged to both the
 * logger and FileHelper and are not rethrown.
 */
package com.cyveria.MEClient.CoreAPI;

import android.content.Context;

import com.cyveria.MEClient.net.NetworkResponseHandler;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.net.ResponseHandler;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import javax.annotation.Nullable;

public class AndroidGetMessagesResponseHandler implements NetworkResponseHandler {

    private static final String TAG = "AndroidGetMessagesResponseHandler";

    private final Logger logger = LoggerFactory.getInstance("AndroidGetMessagesResponseHandler");

    private ResponseHandler responseHandler;

    private ResponseHandler getHandler() {
        if (responseHandler == null) {
            responseHandler = new AndroidGetMessagesResponseHandlerImplementation(AndroidCoreController.getInstance());
        }
        return responseHandler;
    }

    @Override
    public void onHttpRequestError(final Context context, final Request inRequest, String error) {
        try {
            // The error text is not passed on; the handler receives null.
            getHandler().onHttpRequestError(inRequest, null);
        } catch (Exception e) {
            logger.error(e, "ResponseHandler failed to handle get messages response");
            FileHelper.e(TAG, "ResponseHandler failed to handle get messages response", e);
        }
    }

    @Override
    public void onHttpRequestFinished(final Context context, final Request inRequest, String inResponse) {
        try {
            getHandler().onHttpRequestFinished(inRequest, inResponse);
        } catch (Exception e) {
            logger.error(e, "ResponseHandler failed to handle get messages response");
            FileHelper.e(TAG, "ResponseHandler failed to handle get messages response", e);
        }
    }

    @Override
    public void onRequestCanceled(Context context, Request inRequest) {
        // Unlike the other two callbacks, this one does not catch, so exceptions reach the caller.
        getHandler().onRequestCanceled(inRequest);
    }

    @Nullable
    @Override
    public Integer getResultCode() {
        //No implementation needed
        return null;
    }

}
