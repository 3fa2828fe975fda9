/*
 * Firebase messaging service that turns incoming data payloads into PushNotification objects for
 * PushNotificationsHandler and reacts to token refreshes. Data maps go through
 * SpokFirebasePushMessageInterpreter, while notification parts are only logged. A new token is
 * masked for logging, persisted through SpokFirebaseManager.storeId, and then sent to the server
 * with updatNotificationAddresOnServer.
 */
package com.talsaro.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.push.PushNotification;
import com.talsaro.push.PushNotificationsHandler;
import com.talsaro.utils.FileHelper;

public class SpokFirebaseMessagingService extends FirebaseMessagingService {

    private final Logger logger = LoggerFactory.getInstance().get(SpokFirebaseConstants.LOG_TAG);

    // If the application is in the foreground handling both data and notification messages here.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        logger.debug("From: ", remoteMessage.getFrom());
        FileHelper.d(getClass().getSimpleName(), "From FCM:" + remoteMessage.getFrom());

        // Only a non-empty data map is interpreted, and a null interpreter result is skipped.
        if (remoteMessage.getData().size() > 0) {
            logger.debug("Message data payload: ", remoteMessage.getData());
            FileHelper.d(getClass().getSimpleName(), "Message data payload: " + remoteMessage.getData());
            final PushNotification pushNotification = new SpokFirebasePushMessageInterpreter().encode(remoteMessage.getData());
            if (pushNotification != null) {
                PushNotificationsHandler.handlePushNotification(pushNotification);
            }
        }

        // The notification part is only logged here; it is not passed to the handler.
        if (remoteMessage.getNotification() != null) {
            logger.debug("Message Notification Body: ", remoteMessage.getNotification().getBody());
            FileHelper.d(getClass().getSimpleName(), "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        // Only a masked form keeping the first and last five characters is logged.
        logger.debug("Refreshed token: ", SpokFirebaseUtils.obfuscateId(new ImmutableSpokFirebaseId(s)));

        // Storing comes first. storeId ignores an empty token, yet the server update below still
        // runs.
        SpokFirebaseManager.storeId(new ImmutableSpokFirebaseId(s));
        SpokFirebaseManager.updatNotificationAddresOnServer();
    }
}
