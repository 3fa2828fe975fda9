package com.cyveria.MEClient.AmcMessaging.UI;

/**
 * This should be implemented by consumers to get notified about status update progress
 */
public interface UpdateStatusListener {
	/**
	 * Called when a status update was successful
	 */
	void onSuccess();
	/**
	 * Called when a status update failed
	 * 
	 * @param e The failure cause
	 */
	void onError(Exception e);
}
