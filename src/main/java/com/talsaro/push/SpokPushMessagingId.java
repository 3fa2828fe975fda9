package com.talsaro.push;

/**
 * The token under which the push service reaches this device.
 */
public interface SpokPushMessagingId {
    String getToken();

    /** True while the device has no token yet. */
    boolean isEmpty();
}
