/*
 * New-message callback; the notification center passes the address id as the argument.
 */
package com.cyveria.MEClient.notification;

public interface INewMessageObserver {

	public void onUpdate(String textMessage);

}
