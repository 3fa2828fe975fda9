/*
 * The default factory behind AndroidNetworkService. It builds the intent that queues a request and
 * starts the service with a boot action so stored requests are rescheduled. It also picks the
 * delegate by platform version: AndroidNetworkServiceOreo from Oreo on, and
 * AndroidNetworkServiceLegacy before that.
 */
package com.cyveria.MEClient.net;

import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.util.AndroidVersionUtil;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

public class AndroidNetworkServiceFactory implements IAndroidNetworkServiceFactory {

    @Override
    public Intent createSendRequestIntent(Context context, Request request)
    {
        Intent i = new Intent(context, AndroidNetworkService.class);
        i.setAction(AndroidNetworkService.ACTION_SEND);
        // The Request is wrapped in a Parcelable so it can travel in the intent; the delegate
        // unwraps it from EXTRA_MESSAGE.
        i.putExtra(AndroidNetworkService.EXTRA_MESSAGE,
                new OutboundMessageDatabase.ParcelableRequest(request));

        return i;
    }

    @Override
    public void startFromBoot(Context context) {
        LoggerFactory.getInstance(AndroidNetworkService.LOG_TAG).info("Received boot intent. Starting network service.");
        FileHelper.i(AndroidNetworkService.LOG_TAG, "Received boot intent. Starting network service.");
        Intent intent = new Intent(context, AndroidNetworkService.class);
        intent.setAction(Intent.ACTION_BOOT_COMPLETED);
        context.startService(intent);
    }

    @Override
    public IAndroidNetworkService newServiceInstance(AndroidNetworkService service) {
        if (AndroidVersionUtil.isOreoAtLeast()) {
            return new AndroidNetworkServiceOreo(service);
        } else {
            return new AndroidNetworkServiceLegacy(service);
        }
    }
}
