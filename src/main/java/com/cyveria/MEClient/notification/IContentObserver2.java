/*
 * Content callback that receives a change code; the two-argument notifyChange passes 0, which is
 * none of these constants.
 */
package com.cyveria.MEClient.notification;

public interface IContentObserver2 {

	static final int RECORD_ADD = 1;
	static final int RECORD_UPDATE = 2;
	static final int RECORD_DELETE = 3;

	public void onContentChange(int changeType);

}
