package com.cyveria.MEClient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetThumbLoaderTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the small JPEG copy of a picture that is uploaded as the user's profile picture.
 */
public class BitmapUtils {
	private static final int PROFILE_PICTURE_SIZE = 400;
	private static final String PROFILE_PICTURE_DIR = "profile";

	/**
	 * A copy of the picture at filePath, scaled to fit PROFILE_PICTURE_SIZE; returns its file URI.
	 */
	public static Uri scaleProfilePictureAndMakeCopy(Uri uri, String filePath, Context context) throws IOException {
		return writeCopy(scale(decode(uri, filePath, context)), uri, context);
	}

	/**
	 * As scaleProfilePictureAndMakeCopy, turning the picture upright by its EXIF orientation.
	 */
	public static Uri scaleProfilePictureAndMakeCopyAndRotate(Uri uri, String filePath, Context context) throws IOException {
		Bitmap bitmap = decode(uri, filePath, context);
		if (filePath != null && new File(filePath).isFile()) {
			bitmap = AmcMessageAssetThumbLoaderTask.fixImageOrientation(bitmap, filePath);
		}
		return writeCopy(scale(bitmap), uri, context);
	}

	/**
	 * Reads the file at filePath, or the URI's content where there is no such file.
	 */
	private static Bitmap decode(Uri uri, String filePath, Context context) throws IOException {
		Bitmap bitmap;
		if (filePath != null && new File(filePath).isFile()) {
			bitmap = AmcMessageAssetThumbLoaderTask.decodeSampledBitmapFromFile(filePath, PROFILE_PICTURE_SIZE, PROFILE_PICTURE_SIZE);
		} else {
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		}
		if (bitmap == null) {
			throw new IOException("Cannot decode picture " + uri);
		}
		return bitmap;
	}

	private static Bitmap scale(Bitmap bitmap) {
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= PROFILE_PICTURE_SIZE) {
			return bitmap;
		}
		float factor = (float) PROFILE_PICTURE_SIZE / longest;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
				Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
	}

	private static Uri writeCopy(Bitmap bitmap, Uri source, Context context) throws IOException {
		File dir = new File(context.getFilesDir(), PROFILE_PICTURE_DIR);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create " + dir);
		}
		String name = source.getLastPathSegment();
		if (name == null || !name.toLowerCase().endsWith(".jpg")) {
			name = "profile_" + System.currentTimeMillis() + ".jpg";
		}
		File copy = new File(dir, new File(name).getName());
		try (OutputStream out = new FileOutputStream(copy)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return Uri.fromFile(copy);
	}
}
