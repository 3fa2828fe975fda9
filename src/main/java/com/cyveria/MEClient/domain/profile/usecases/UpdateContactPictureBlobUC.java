/*
 * Reads a picture file from disk into memory and hands the bytes to the contact provider as the
 * picture blob for one contact, site and physical user. The contact external ID and the file path
 * come from setters and are read when call runs; with no path set, a null blob is passed.
 */
package com.cyveria.MEClient.domain.profile.usecases;

import com.cyveria.MEClient.domain.common.usecases.UseCase;
import com.cyveria.MEClient.domain.profile.gateways.IContactProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UpdateContactPictureBlobUC extends UseCase<Void> {

    private final IContactProvider contactProvider;
    private String contactExtID;
    private String assetPath;
    private final long physicalUserID;
    private final String siteID;

    public UpdateContactPictureBlobUC(IContactProvider contactProvider, long physicalUserID, String siteID) {
        this.contactProvider = contactProvider;
        this.physicalUserID = physicalUserID;
        this.siteID = siteID;
    }

    @Override
    public Void call() throws Exception {
        byte[] photo = getBlobFromPath();
        contactProvider.updatePictureBlob(physicalUserID, contactExtID, siteID, photo);
        return null;
    }

    private byte[] getBlobFromPath() throws IOException {
        if (assetPath == null) return null;

        File file = new File(assetPath);
        // The buffer size comes from file.length() cast to int, so the whole file goes into one
        // array.
        byte[] photo = new byte[(int)file.length()];
        FileInputStream fis = new FileInputStream(file);
        try {
            //noinspection ResultOfMethodCallIgnored
            fis.read(photo);
        } finally {
            // The finally block closes the stream even when read throws.
            fis.close();
        }

        return photo;
    }

    public void setContactExtID(String val) {
        this.contactExtID = val;
    }

    public void setAssetPath(String path) {
        assetPath = path;
    }
}
