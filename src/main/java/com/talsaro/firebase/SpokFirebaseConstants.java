/*
 * Shared values for the Firebase package: the empty-token marker, the logger tag, preference keys
 * for the stored token and app version, and event ids.
 */
package com.talsaro.firebase;

public interface SpokFirebaseConstants {
    String EMPTY_FIREBASE_ID = "";
    String LOG_TAG= "FA";

    String KEY_FCM_TOKEN_ID = "FCMTokenId";
    String KEY_FCM_REGISTERED_VERSION = "FCMRegisteredVersion";

    public interface Event{
        int ON_TOKEN_RETRIEVED = 4005;
    }
}
