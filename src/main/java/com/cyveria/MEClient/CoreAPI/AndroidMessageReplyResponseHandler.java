/*
 * Records the outcome of sending a reply on the locally stored message. The request's user data
 * holds the message's row id as a decimal string. A finished request sets send status 2 with the
 * server's created time, and an unauthorized error sets status 4 and result code 1. Both paths go
 * through updateMessageStatus, which loads the message by row id and writes it back unless it is
 * already at status 4.
 */
package com.cyveria.MEClient.CoreAPI;

import android.content.Context;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.CoreAPI.Protocol.SendMessageRequest;
import com.cyveria.MEClient.net.NetworkResponseHandler;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.Date;

public class AndroidMessageReplyResponseHandler implements NetworkResponseHandler {

    private static final String LOG_TAG = "AMC_MessageReplyHandler";

    /**
     * Stays null until an unauthorized error has been handled.
     */
    private Integer resultCode = null;

    private final Logger logger = LoggerFactory.getInstance("AMC_MessageReplyHandler");

    @Override
    public void onHttpRequestFinished(final Context context, final Request inRequest, String inResponse) {

        if (inRequest.getUserData() != null) {
            try {
                updateMessageStatus(inRequest, 2, SendMessageRequest.getServerCreatedTimeFromResponse(inResponse));
            } catch (Exception e) {
                logger.error("Exception handling MessageReply response", e);
                FileHelper.e(LOG_TAG, "Exception handling MessageReply response", e);
            }
        }
    }

    @Override
    public void onHttpRequestError(final Context context, final Request inRequest, String error) {
        // Matches only when the error string equals the toString form of the UnauthorizedException
        // class; any other error is ignored.
        if (UnauthorizedException.class.toString().equals(error)) {
            try {
                updateMessageStatus(inRequest, 4, null);
                // Set after the update, so if updateMessageStatus throws, as it does when the user
                // data is missing, resultCode stays null.
                resultCode = 1;
            } catch (Exception e) {
                logger.error("Exception handling MessageReply response", e);
                FileHelper.e(LOG_TAG, "Exception handling MessageReply response", e);
            }
        }
    }

    @Override
    public void onRequestCanceled(Context context, Request inRequest) {
        //No implementation needed
    }

    private static void updateMessageStatus(Request inRequest, int messageStatus, Date date) throws Exception {
        if (inRequest.getUserData() == null) {
            FileHelper.e(LOG_TAG, "Request message did not include a message Id");
            throw new Exception("Request message did not include a message Id");
        }
        AmcMessage message = getMessageById(inRequest.getUserData());
        // a message already in status 4 keeps its status
        if (message.getSendStatus() != 4) {
            message.setSendStatus(messageStatus);
            // A null date, as on the unauthorized path, leaves the updated time as it was.
            if (date != null) {
                message.setUpdatedTime(date);
            }
            MessagePersistenceController.getInstance().updateMessage(message);
        }
    }

    private static AmcMessage getMessageById(String inMessageRowId) throws Exception {
        // A non-numeric row id throws NumberFormatException, which both callbacks catch and log.
        long rowId = Long.parseLong(inMessageRowId);
        return MessagePersistenceController.getInstance().findByRowId(rowId);
    }

    @Override
    public Integer getResultCode() {
        return resultCode;
    }
}
