/*
 * Gives registration code one shared greenrobot EventBus and a RegistrationEvent type for posting
 * results.
 */
package com.cyveria.MEClient.Registration;

import org.greenrobot.eventbus.EventBus;

public class RegistrationEventBus
{
	/**
	 * With no-subscriber logging and events turned off, events posted when nobody listens are
	 * dropped silently.
	 */
	private static final EventBus eventBus = EventBus.builder()
			.logNoSubscriberMessages( false ).sendNoSubscriberEvent( false ).build();


	public static EventBus getInstante(){
		return eventBus;
	}

	public static void register( Object obj ){
		// The check makes a repeat register a no-op, since EventBus throws when an object is
		// registered twice.
		if ( !eventBus.isRegistered( obj ) ){
			eventBus.register( obj );
		}
	}
	public static void unregister( Object obj ){
		eventBus.unregister( obj );
	}

	public static class RegistrationEvent {
		public final int eventId;
		public final Throwable exception;

		public RegistrationEvent( int res ) {
			this( res, null );
		}

		public RegistrationEvent( int res, Throwable e ) {
			this.eventId = res;
			this.exception = e;
		}
	}

}
