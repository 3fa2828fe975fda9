/*
 * Describes an event about an on-premise connection, carrying an int state code and an optional
 * message. Instance.obtain builds an immutable one that returns the captured values.
 */
package com.cyveria.MEClient.onpremise;

/**
 * Interface for OnPremise client event.
 */
public interface OnPremiseClientEvent {

	/**
	 * Fields of an annotation type are implicitly public static final, so State serves only as a
	 * set of int codes compared with getState().
	 */
	@interface State {
		int MESSAGE_DELIVERED = 1;
		int MESSAGE_RECEIVED = 2;
		int CONNECTION_LOST = 3;
	}

	int getState();

	String getMessage();

	abstract class Instance {
		public static OnPremiseClientEvent obtain(final int state, final String message) {
			return new OnPremiseClientEvent() {

				@Override
				public int getState() {
					return state;
				}

				@Override
				public String getMessage() {
					return message;
				}
			};
		}
	}
}
