/*
 * Receives registration step events, with an optional error, and can be muted and restored.
 */
package com.cyveria.MEClient.Registration.sequence;

public interface RegistrationEventDelegate {

    void postEvent(int eventId);

    void postEvent(int eventId, Throwable error);

    void dispose();

    void reset();
}
