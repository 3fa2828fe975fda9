/*
 * Parameterless callback called for the thread and message keys in the notification center.
 */
package com.cyveria.MEClient.notification;

public interface IContentObserver {

	public void onUpdate();

}
