/*
 * Receives the reply to a set-configuration request. When the payload starts with a Binary
 * element, it extracts that element's text, decrypts it and logs the result at debug level.
 * Errors, cancels and decrypt failures are only logged, nothing is stored, and the result code is
 * always null.
 */
package com.cyveria.MEClient.CoreAPI;

import android.content.Context;

import com.cyveria.MEClient.net.NetworkResponseHandler;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.util.ConfigurationResponseEncryptionUtils;
import com.cyveria.MEClient.util.ConfigurationResponseXMLUtils;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

public class AndroidSetConfigurationResponseHandler implements NetworkResponseHandler {

    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    private static final String LOG_TAG = "AMC_SetConfiguration";
    private static final String XML_TAG_NAME = "Binary";
    /**
     * onHttpRequestFinished needs the payload to begin with exactly this opening tag; any other
     * payload, including XML with a declaration or leading whitespace, is ignored.
     */
    private static final String XML_TAG = '<' + XML_TAG_NAME + '>';

    @Override
    public void onHttpRequestError(Context context, Request r, String exceptionMessage) {
        String msg = "Exception handling SetConfigurationParameter response";
        logger.error(msg, exceptionMessage);
        // FileHelper is given the error text wrapped in a new Exception, the same throwable form
        // the catch in onHttpRequestFinished passes.
        FileHelper.e(LOG_TAG, msg, new Exception(exceptionMessage));
    }

    @Override
    public void onHttpRequestFinished(Context context, Request r, String messagePayload) {

        if (messagePayload == null) {
            return;
        }

        if (messagePayload.startsWith(XML_TAG)) {

            //get the response
            try {
                String responseStr = ConfigurationResponseXMLUtils.getString(XML_TAG_NAME,
                        ConfigurationResponseXMLUtils.loadXML(messagePayload));
                String responsePayload = ConfigurationResponseEncryptionUtils.decrypt(responseStr);

                logger.debug("SetConfigurationParameter response" + responsePayload);

            } catch (Exception e) {
                String msg = "Exception handling SetConfigurationParameter response";
                logger.error(msg, e);
                FileHelper.e(LOG_TAG, msg, e);
            }
        }
    }

    @Override
    public void onRequestCanceled(Context context, Request r) {
        logger.error("Request SetConfigurationParameter cancelled");
    }

    @Override
    public Integer getResultCode() {
        return null;
    }
}
