/*
 * Wraps a push-messaging token as an immutable SpokPushMessagingId. A null token becomes the
 * EMPTY_FIREBASE_ID constant, so getToken never returns null.
 */
package com.talsaro.firebase;

import com.talsaro.push.SpokPushMessagingId;

class ImmutableSpokFirebaseId implements SpokPushMessagingId {
    final String token;

    public ImmutableSpokFirebaseId() {
        this(null);
    }

    public ImmutableSpokFirebaseId(String token) {
        if (token == null) {
            this.token = SpokFirebaseConstants.EMPTY_FIREBASE_ID;
        } else {
            this.token = token;
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean isEmpty() {
        // Case-insensitive comparison against the empty-id constant; token is non-null by
        // construction.
        return token.equalsIgnoreCase(SpokFirebaseConstants.EMPTY_FIREBASE_ID);
    }
}
