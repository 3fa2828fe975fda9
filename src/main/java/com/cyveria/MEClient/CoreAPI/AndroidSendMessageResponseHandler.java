/*
 * Handles the server's reply to a send-message request by updating the stored message whose row id
 * the request carries as user data. On success, the reply's conversation id and server creation
 * time are written along with status 2. On an unauthorized error, the message is marked 4 and the
 * result code becomes 1, while other errors and cancels change nothing. Both paths share one
 * private updateMessage that loads the row, applies only the non-null fields and saves it back.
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

import javax.annotation.Nullable;

public class AndroidSendMessageResponseHandler implements NetworkResponseHandler {

    private static final String LOG_TAG = "AMC_SendMessageResponse";

    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);

    /**
     * Stays null until an unauthorized error is handled; getResultCode hands this value back to
     * whoever runs the handler.
     */
    private Integer resultCode = null;

    @Override
    public void onHttpRequestFinished(Context context, Request r, String response) {

        if (r.getUserData() != null) {
            try {

                // The user data is the stored message's row id as text; a non-numeric value throws
                // here and is only logged by the catch below.
                int rowId = Integer.parseInt(r.getUserData());
                if (rowId == -1) {
                    // A row id of -1 means there is no stored message to update
                    return;
                }

                // Update the message sending status in DB (2 = uploaded)
                updateMessage(r, 2,
                        SendMessageRequest.getConversationIdFromResponse(response),
                        SendMessageRequest.getServerCreatedTimeFromResponse(response));
            } catch (Exception e) {
                logger.error("Exception handling SendMessage response", e);
                FileHelper.e(LOG_TAG, "Exception handling SendMessage response", e);
            }
        }

    }

    @Override
    public void onHttpRequestError(Context context, Request r, String exceptionMessage) {

        // Class.toString yields "class " plus the full class name, so only an error message of
        // exactly that form counts as unauthorized; any other error leaves the message untouched.
        if (UnauthorizedException.class.toString().equals(exceptionMessage)) {
            try {
                // Update the message sending status in DB (4 = failed)
                updateMessage(r, 4);
                resultCode = 1;
            } catch (Exception e) {
                logger.error("Exception handling MessageReply response", e);
                FileHelper.e(LOG_TAG, "Exception handling MessageReply response", e);
            }
        }
    }

    /**
     * Status-only update used on the error path, where there are no reply fields to apply.
     */
    private static void updateMessage(Request r, int sendStatus)
        throws Exception {

        updateMessage(r, sendStatus, null, null);
    }

    private static void updateMessage(Request r, int sendStatus, String conversationId,
            Date updatedTime)
        throws Exception {

        String rowIdStr = r.getUserData();
        // Checked again here because the error path reaches this method without the null test done
        // in onHttpRequestFinished.
        if (rowIdStr == null) {
            String msg = "Request message did not include a row Id";
            FileHelper.e(LOG_TAG, msg);
            throw new Exception(msg);
        }

        int rowId = Integer.parseInt(rowIdStr);
        if (rowId == -1) {
            // A row id of -1 means there is no stored message to update
            return;
        }

        AmcMessage m = getMessageById(rowIdStr);
        // A failed status (4) is never overwritten
        if (m.getSendStatus() != 4) {
            m.setSendStatus(sendStatus);
        }
        // Null means keep the stored value, so the status-only overload leaves the existing thread
        // id and updated time as they were.
        if (conversationId != null) {
            m.setThreadId(conversationId);
        }
        if (updatedTime != null) {
            m.setUpdatedTime(updatedTime);
        }
        MessagePersistenceController msgPersistence =
            MessagePersistenceController.getInstance();
        msgPersistence.updateMessage(m);
    }

    /**
     * Parses the row id again, this time as a long, because the lookup takes a long key while the
     * callers only checked it as an int.
     */
    private static AmcMessage getMessageById(String messageId)
        throws Exception {

        // Throws if parsing fails; the caller logs it
        long id = Long.parseLong(messageId);

        MessagePersistenceController msgPersistence =
            MessagePersistenceController.getInstance();
        return msgPersistence.findByRowId(id);
    }

    @Nullable
    @Override
    public Integer getResultCode() {
        return resultCode;
    }

    @Override
    public void onRequestCanceled(Context context, Request r) {}
}
