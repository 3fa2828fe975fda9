/*
 * Gives a message asset a Parcel form that carries only its display name, MIME type, file size and
 * server asset id. Every other field of a rebuilt object keeps whatever the no-argument
 * AmcMessageAsset constructor sets.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AmcMessageBoxAsset extends AmcMessageAsset implements Parcelable {
    private final Logger logger = LoggerFactory.getInstance(AmcMessageBoxAsset.class.getSimpleName());

    /**
     * Reads the four values in the same order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected AmcMessageBoxAsset(Parcel in) {
        setDisplayName(in.readString());
        setMimeType(in.readString());
        setFileSize(in.readLong());
        setServerAssetID(in.readString());
    }

    /**
     * Android uses this field to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<AmcMessageBoxAsset> CREATOR = new Creator<AmcMessageBoxAsset>() {
        @Override
        public AmcMessageBoxAsset createFromParcel(Parcel in) {
            return new AmcMessageBoxAsset(in);
        }

        @Override
        public AmcMessageBoxAsset[] newArray(int size) {
            return new AmcMessageBoxAsset[size];
        }
    };

    public void prepareAssetForDownload(Context context, IAssetDownloadStatusChangedListener listener) {
        logger.debug("Preparing box asset for download - ", getDisplayName());
    }

    @Override
    public void startDownload() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getDisplayName());
        dest.writeString(getMimeType());
        dest.writeLong(getFileSize());
        dest.writeString(getServerAssetID());
    }
}
