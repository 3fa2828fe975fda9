/*
 * Mutable presentation-layer mirror of a domain Asset with the same sixteen fields. One
 * constructor copies every field from an Asset, and toAsset copies every field back into a new
 * Asset through the getters. The no-argument constructor fills sentinel values that stand for no
 * asset. Type and status are plain ints compared against the constants below; nothing here checks
 * a value against them.
 */
package com.cyveria.MEClient.presentation.entities;

import com.cyveria.MEClient.domain.common.entities.Asset;

/**
 * This class serves only as an adapter class the presentation layer needs to operate with the domain entities.
 *
 */
public class PresenterAsset extends PresentationEntity {

	/**
	 * Values for type; the no-argument constructor sets type to -1, which matches none of these.
	 */
	public static final int ASSET_TYPE_IMAGE = 0;
	public static final int ASSET_TYPE_VIDEO = 1;
	public static final int ASSET_TYPE_FILE = 2;

	/**
	 * Values for status; ASSET_STATUS_UNKNOWN (0) is also the status of an asset built with the
	 * no-argument constructor.
	 */
	public static final int ASSET_STATUS_UNKNOWN = 0;
	public static final int ASSET_STATUS_IN_PROGRESS = 1;
	public static final int ASSET_STATUS_FINISHED = 2;
	public static final int ASSET_STATUS_INTERRUPTED = 3;
	public static final int ASSET_STATUS_FAILED = 4;

	/**
	 * Ids, times and sizes are -1 and String fields null when built with the no-argument
	 * constructor.
	 */
	private long id;
	private long physicalUserID;
	private long msgRowID;
	private String conversationID;
	private int type;
	private String path;
	private int status;
	private long createdTime;
	private String displayName;
	private long assetThumbID;
	private long assetFileID;
	private String serverAssetID;
	private String checksum;
	private String siteID;
	private long fileSize;
	private String mimeType;

	/**
	 * Default constructor, usually used when no assets are found to indicate the absence of assets for this purpose.
	 *
	 */
	public PresenterAsset() {
		// Every long and the type become -1, every String null, and status UNKNOWN, so a caller
		// can recognise an empty result, for instance by id == -1.
		this.id = -1L;
		this.physicalUserID = -1L;
		this.msgRowID = -1L;
		this.conversationID = null;
		this.type = -1;
		this.path = null;
		this.status = ASSET_STATUS_UNKNOWN;
		this.createdTime = -1L;
		this.displayName = null;
		this.assetThumbID = -1L;
		this.assetFileID = -1L;
		this.serverAssetID = null;
		this.checksum = null;
		this.siteID = null;
		this.fileSize = -1L;
		this.mimeType = null;
	}

	/**
	 * Constructor used to create a PresenterAsset from an actual Asset.
	 *
	 * @param asset Parameter to init this object with.
	 */
	public PresenterAsset(Asset asset) {
		// Field-by-field copy; asset must be non-null, or the first getter call throws
		// NullPointerException.
		this.id = asset.getId();
		this.physicalUserID = asset.getPhysicalUserID();
		this.msgRowID = asset.getMsgRowID();
		this.conversationID = asset.getConversationID();
		this.type = asset.getType();
		this.path = asset.getPath();
		this.status = asset.getStatus();
		this.createdTime = asset.getCreatedTime();
		this.displayName = asset.getDisplayName();
		this.assetThumbID = asset.getAssetThumbID();
		this.assetFileID = asset.getAssetFileID();
		this.serverAssetID = asset.getServerAssetID();
		this.checksum = asset.getChecksum();
		this.siteID = asset.getSiteID();
		this.fileSize = asset.getFileSize();
		this.mimeType = asset.getMimeType();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPhysicalUserID() {
		return physicalUserID;
	}

	public void setPhysicalUserID(long physicalUserID) {
		this.physicalUserID = physicalUserID;
	}

	public long getMsgRowID() {
		return msgRowID;
	}

	public void setMsgRowID(long msgRowID) {
		this.msgRowID = msgRowID;
	}

	public String getConversationID() {
		return conversationID;
	}

	public void setConversationID(String conversationID) {
		this.conversationID = conversationID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public long getAssetThumbID() {
		return assetThumbID;
	}

	public void setAssetThumbID(long assetThumbID) {
		this.assetThumbID = assetThumbID;
	}

	public long getAssetFileID() {
		return assetFileID;
	}

	public void setAssetFileID(long assetFileID) {
		this.assetFileID = assetFileID;
	}

	public String getServerAssetID() {
		return serverAssetID;
	}

	public void setServerAssetID(String serverAssetID) {
		this.serverAssetID = serverAssetID;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Copies all fields of this presentation asset into a new domain asset.
	 *
	 * @return Representation of the presentation asset in the domain layer.
	 */
	public Asset toAsset() {
		// Builds a fresh Asset on each call, so later setter calls on this PresenterAsset do not
		// change an Asset already returned; a round trip new PresenterAsset(asset).toAsset()
		// yields an Asset holding the same sixteen values.
		Asset asset = new Asset();
		asset.setId(getId());
		asset.setPhysicalUserID(getPhysicalUserID());
		asset.setMsgRowID(getMsgRowID());
		asset.setConversationID(getConversationID());
		asset.setType(getType());
		asset.setPath(getPath());
		asset.setStatus(getStatus());
		asset.setCreatedTime(getCreatedTime());
		asset.setDisplayName(getDisplayName());
		asset.setAssetThumbID(getAssetThumbID());
		asset.setAssetFileID(getAssetFileID());
		asset.setServerAssetID(getServerAssetID());
		asset.setChecksum(getChecksum());
		asset.setSiteID(getSiteID());
		asset.setFileSize(getFileSize());
		asset.setMimeType(getMimeType());
		return asset;
	}
}
