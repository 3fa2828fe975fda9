/*
 * EventBus subscriber contract for client events from on-premise connections.
 */
package com.cyveria.MEClient.onpremise;

import org.greenrobot.eventbus.Subscribe;

public interface OnPremiseMessageHandler {

    @Subscribe
    void onMessageReceived(OnPremiseClientEvent event);
}
