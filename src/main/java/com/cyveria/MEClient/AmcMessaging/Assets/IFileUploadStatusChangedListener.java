/*
 * Callback FileUploadAsyncTask fires when an upload starts, finishes, fails or is cancelled.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

public interface IFileUploadStatusChangedListener {
	public void onUploadStatusChanged();
}
