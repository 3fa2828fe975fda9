package com.talsaro.utils;

import com.cyveria.MEClient.AmcApplication;

import java.io.File;
import java.io.IOException;

/**
 * Named folders of files under the app's cache directory.
 */
public class FileCacheUtil {

    /**
     * The file name in the cache folder dirName; the folder is made if missing.
     */
    public static File getCacheFile(String dirName, String name) throws IOException {
        File dir = getCacheDir(dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create cache folder " + dir);
        }
        return new File(dir, name);
    }

    /**
     * Deletes the cache folder dirName with everything in it.
     */
    public static void clearCache(String dirName) {
        delete(getCacheDir(dirName));
    }

    private static File getCacheDir(String dirName) {
        return new File(AmcApplication.getInstance().getCacheDir(), dirName);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
