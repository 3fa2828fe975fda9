/*
 * Holds a snapshot of an asset (id, file path, type, private flag and status) that can travel
 * through a Parcel and be rebuilt on the other side. Only the status can change after
 * construction.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetParcelable implements Parcelable {
    private int assetType;
    private boolean privateAsset;
    private String filePath;
    private int status;

    private String assetId;

    /**
     * Required by Parcelable; Android calls it to recreate single objects and arrays.
     */
    public static final Creator<AssetParcelable> CREATOR = new Creator<AssetParcelable>() {
        @Override
        public AssetParcelable createFromParcel(Parcel in) {
            return new AssetParcelable(in);
        }

        @Override
        public AssetParcelable[] newArray(int size) {
            return new AssetParcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: id, path, type, private
        // flag, status.
        dest.writeString(assetId);
        dest.writeString(filePath);
        dest.writeInt(assetType);
        // The boolean travels as an int, 1 for true and 0 for false.
        dest.writeInt(privateAsset ? 1 : 0);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AssetParcelable(String assetId, String filePath, int assetType, boolean privateAsset, int status) {
        this.assetId = assetId;
        this.filePath = filePath;
        this.assetType = assetType;
        this.privateAsset = privateAsset;
        this.status = status;
    }

    protected AssetParcelable(Parcel in) {
        assetId = in.readString();
        filePath = in.readString();
        assetType = in.readInt();
        // Only 1 reads back as true; any other value becomes false.
        privateAsset = in.readInt() == 1;
        status = in.readInt();
    }

    public String getFilePath() {
        return filePath;
    }

    public int getAssetType() {
        return assetType;
    }

    public boolean isPrivateAsset() {
        return privateAsset;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAssetId() {
        return assetId;
    }
}
