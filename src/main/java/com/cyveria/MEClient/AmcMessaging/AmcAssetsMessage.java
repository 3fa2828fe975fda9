/*
 * Message that also carries a list of attached assets. The copy constructor loads the assets for
 * the message's row id from AmcMessageAssetsDatabase, while the no-argument constructor starts
 * with an empty list. hasVideoAssets scans that list for an asset of type 1.
 */
package com.cyveria.MEClient.AmcMessaging;

import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;

import java.util.ArrayList;
import java.util.List;

public class AmcAssetsMessage extends AmcMessage {
	private List<AmcMessageAsset> assetsList;

	public AmcAssetsMessage() {
		assetsList = new ArrayList<AmcMessageAsset>();
	}
	
	public AmcAssetsMessage(AmcMessage message) {
	    	super(message);
	    	// Looked up by this object's row id once the parent constructor has run.
	    	assetsList = AmcMessageAssetsDatabase.getMessageAssets(this.getRowId());
	    	this.setContactId(message.getContactId());
	}
	
	public List<AmcMessageAsset> getAssetsList() {
		return assetsList;
	}
	
	/**
	 * Returns the same list as getAssetsList.
	 */
	public List<AmcMessageAsset> getFullAssetsList() {
		return assetsList;
	}
	
	public void setAssetsList(List<AmcMessageAsset> assetsList) {
		this.assetsList = assetsList;
	}
	
	/**
	 * An empty list gives false, which hasVideoAssets uses to return early.
	 */
	public boolean hasAssets() {
		return assetsList.size() > 0; 
	}
	
	public boolean hasVideoAssets() {
		if (!hasAssets())
			return false;
		
		// type 1 is a video asset
		for (AmcMessageAsset a : assetsList)
			if (a.getType() == 1)
				return true;
		
		return false;
	}
}
