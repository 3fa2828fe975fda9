package com.talsaro.push;

import android.text.TextUtils;

import com.cyveria.MEClient.CoreAPI.AndroidCoreController;
import com.cyveria.MEClient.CoreAPI.CoreController;
import com.cyveria.MEClient.CoreAPI.Protocol.PushMessage;
import com.cyveria.MEClient.CoreAPI.Protocol.PushMessageBase;
import com.cyveria.MEClient.CoreAPI.Protocol.ProjectionsPushMessage;
import com.cyveria.MEClient.CoreAPI.Protocol.PushMessageBuilder;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.v40.network.push.TrackPushNotificationOperation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * Acts on a received push: fetches the waiting messages and tells the server the notification
 * arrived.
 */
public class PushNotificationsHandler {

    private static final String TAG = "PushNotifications";

    /**
     * A push naming its core's URLs starts GetMessages on that site; a push whose message can't be
     * read starts it on every site. A projections push fetches nothing. A push with an id is then
     * tracked, against the site it names if that is known.
     */
    public static void handlePushNotification(PushNotification pushNotification) {
        Logger logger = LoggerFactory.getInstance(TAG);
        CoreController core = AndroidCoreController.getInstance();
        Site site = null;
        PushMessageBase message = null;
        try {
            message = PushMessageBuilder.buildPushMessage(pushNotification.getMessage());
        } catch (Exception e) {
            logger.warn(e, "Push message is not a core push: ", pushNotification.getMessage());
        }
        try {
            if (message instanceof PushMessage) {
                PushMessage push = (PushMessage) message;
                Site.SiteUrls urls = new Site.SiteUrls(push.coreUrls);
                site = core.getSiteProvider().findSiteByUrls(urls.getUrl1(), urls.getUrl2());
                core.startGetMessagesRequest(push);
            } else if (!(message instanceof ProjectionsPushMessage)) {
                core.startGetMessagesRequest();
            }
        } catch (Exception e) {
            logger.error(e, "Failed to fetch messages for push ", pushNotification.getId());
        }
        if (!TextUtils.isEmpty(pushNotification.getId())) {
            new TrackPushNotificationOperation(pushNotification.getId(), site).execute();
        }
    }
}
