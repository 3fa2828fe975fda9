/*
 * Deletes the given asset files on AsyncTask's background thread. Null paths and files that don't
 * exist are skipped.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.os.AsyncTask;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.File;

/**
 * Deletes asset files off the main thread. Null paths and missing files are skipped.
 */
public class AssetFileDeletionTask extends AsyncTask<String, Void, Void> {

    private static final Logger logger = LoggerFactory.getInstance(AssetFileDeletionTask.class.getSimpleName());

    @Override
    protected Void doInBackground(String... paths) {
        for (String path : paths) {
            if (path != null) {
                File file = new File(path);
                // exists() is checked first, so only a failed delete of a present file is logged.
                // Later paths are still tried after a failure.
                if (file.exists() && !file.delete()) {
                    logger.warn("Could not delete asset file ", path);
                }
            }
        }
        return null;
    }
}
