/*
 * Derives an asset's MIME type from the extension of its display name. Also builds a Uri, paired
 * with its File, for a new external output file of a given media type, which the intent's handlers
 * can use.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class AssetUtils {
    public static String getAssetMimeType(AmcMessageAsset asset) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Takes the text after the last dot, lowercased, so "Scan.PDF" gives "pdf". A name without
        // a dot yields the whole name, because lastIndexOf returns -1 and substring then starts at
        // 0.
        String extension = asset.getDisplayName().substring(asset.getDisplayName().lastIndexOf('.') + 1).toLowerCase();
        // MimeTypeMap returns null for an extension it does not know.
        return mime.getMimeTypeFromExtension(extension);
    }

    public static FileUriPair getExternalOutputAssetFileUri(Context context, int mediaType, Intent intent) {
        final File file = AmcMessageAsset.getExternaOutputAssetFile(mediaType);

        Uri $ = null;

        // A FileProvider content Uri is used unless the model contains G900 and the SDK is below
        // M; those devices fall back to a file Uri below.
        if ((!Build.MODEL.contains("G900") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            $ = FileProvider.getUriForFile(context, "com.cyveria.MEClient.provider.assets", file);
        }

        // Try direct
        if ($ == null) {
            try {
                $ = Uri.fromFile(file);
            } catch (Exception e) {

            }
        }

        // A pair with both fields null tells the caller that no Uri could be made.
        if ($ == null) {
            return new FileUriPair(null, null);
        }
        // On API 19, each activity that can handle the intent is granted read and write access to
        // the Uri explicitly.
        if (Build.VERSION.SDK_INT == 19) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, $, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        return new FileUriPair($, file);
    }

    public static final class FileUriPair {
        public final Uri uri;
        public final File file;

        public FileUriPair(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }
    }
}
