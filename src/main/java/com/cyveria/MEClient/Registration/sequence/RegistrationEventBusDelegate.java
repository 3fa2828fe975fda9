/*
 * Forwards step events to the RegistrationEventBus singleton as RegistrationEvent objects while
 * enabled; dispose mutes it and reset turns it back on.
 */
package com.cyveria.MEClient.Registration.sequence;

import com.cyveria.MEClient.Registration.RegistrationEventBus;

public class RegistrationEventBusDelegate implements RegistrationEventDelegate {

    private boolean enabled = true;

    @Override
    public synchronized void postEvent(int eventId) {
        // With no error the event carries null.
        postEvent(eventId, null);
    }

    @Override
    public synchronized void postEvent(int eventId, Throwable error) {
        // Events posted after dispose are dropped, not queued.
        if (enabled) {
            RegistrationEventBus.getInstante().post(new RegistrationEventBus.RegistrationEvent(
                    eventId,
                    error
            ));
        }
    }

    @Override
    public synchronized void dispose() {
        this.enabled = false;
    }

    @Override
    public void reset() {
        this.enabled = true;
    }
}
