/*
 * Plain data holder for one asset record, with a no-argument constructor for filling through
 * setters and a full constructor that takes every field at once. Getters and setters store and
 * return values as given, with no checks, conversions or derived fields, so whatever fills the
 * object decides what each value holds. A record built with the no-argument constructor keeps 0 in
 * its numeric fields and null in its strings until set.
 */
package com.cyveria.MEClient.domain.common.entities;

/**
 * A file attached to a message or used as a profile picture: where it is on the device, its
 * server id, size, checksum and transfer status.
 */
public class Asset extends SpokEntity {
    /**
     * Record id; left at 0 by the no-argument constructor until a caller sets it.
     */
    private long id;
    private long physicalUserID;
    private long msgRowID;
    private String conversationID;
    /**
     * Stored as a bare int; this class attaches no meaning to its values, and neither does status
     * below.
     */
    private int type;
    private String path;
    private int status;
    private long createdTime;
    private String displayName;
    /**
     * Thumbnail and file ids are plain longs; nothing here ties them to other records or checks
     * that they exist.
     */
    private long assetThumbID;
    private long assetFileID;
    private String serverAssetID;
    private String checksum;
    private String siteID;
    private long fileSize;
    private String mimeType;

    public Asset() {
    }

    /**
     * Parameters are positional and follow the order of the field declarations; several neighbours
     * share a type (long, String), so a swapped argument still compiles. Keep callers in step when
     * a field is added or moved.
     */
    public Asset(long id,
                 long physicalUserID,
                 long msgRowID,
                 String conversationID,
                 int type,
                 String path,
                 int status,
                 long createdTime,
                 String displayName,
                 long assetThumbID,
                 long assetFileID,
                 String serverAssetID,
                 String checksum,
                 String siteID,
                 long fileSize,
                 String mimeType) {
        this.id = id;
        this.physicalUserID = physicalUserID;
        this.msgRowID = msgRowID;
        this.conversationID = conversationID;
        this.type = type;
        this.path = path;
        this.status = status;
        this.createdTime = createdTime;
        this.displayName = displayName;
        this.assetThumbID = assetThumbID;
        this.assetFileID = assetFileID;
        this.serverAssetID = serverAssetID;
        this.checksum = checksum;
        this.siteID = siteID;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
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
}
