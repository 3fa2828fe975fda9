/*
 * Callback telling an observer that the given asset's download status has changed.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

public interface IAssetDownloadStatusChangedListener {
	public void onDownloadStatusChanged(AmcMessageAsset asset);
}
