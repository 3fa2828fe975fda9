/*
 * Holds a token and an exception, and wraps the token as an immutable id.
 */
package com.talsaro.firebase;

import com.talsaro.push.SpokPushMessagingId;

public class SpokMobileTokenResult {
    String token;
    Exception exception;
    SpokPushMessagingId getSpokFirebaseIdInstance(){
        return new ImmutableSpokFirebaseId(this.token);
    }
}
