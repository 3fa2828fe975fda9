package com.cyveria.MEClient.Service.Contact.Picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetThumbLoaderTask;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.concurrent.RejectedExecutionException;

/**
 * Static helpers that decode, square-crop, scale and circle-clip contact pictures and put them on
 * views.
 */
public class ImageUtils
{
	private static final String TAG = ImageUtils.class.getSimpleName();
	private static final int PROFILE_PICTURE_DEFAULT_SIZE = 400;

	private static PictureContactCacheNew mPictureContactCache = PictureContactCacheNew.getInstance();
	private static final Logger logger = LoggerFactory.getInstance(TAG);


	/**
	 * Decodes the file downsampled toward 400x400 px, then passes the decoded bitmap and the same
	 * path to fixImageOrientation. Orientation is applied after decoding, so it works on the
	 * smaller bitmap.
	 */
	public static Bitmap getDecodedBitmap(String filePath) {
		Bitmap decodedBitmap =	AmcMessageAssetThumbLoaderTask.decodeSampledBitmapFromFile(filePath, PROFILE_PICTURE_DEFAULT_SIZE, PROFILE_PICTURE_DEFAULT_SIZE);
		decodedBitmap = AmcMessageAssetThumbLoaderTask.fixImageOrientation(decodedBitmap, filePath);

		return decodedBitmap;
	}

	/**
	 * Returns null for null input. Otherwise it centre-crops to a square, scales to 60dp on each
	 * side and clips to a circle. The result is always square, whatever the input shape.
	 */
	public static Bitmap readBitmap(Bitmap bitmapPicture, Context context)
	{
		if (bitmapPicture == null)
		{
			return null;
		}

		int _sizeInPixels = getPictureLength(context);

		int _size = Math.min(bitmapPicture.getHeight(), bitmapPicture.getWidth());

		// The offset centres the crop on the longer side. For example, 300x200 gives _size 200, x
		// = 50 and y = 0.
		int x = (_size == bitmapPicture.getWidth()) ? 0 : (bitmapPicture.getWidth() - _size) / 2;
		int y = (_size == bitmapPicture.getHeight()) ? 0 : (bitmapPicture.getHeight() - _size) / 2;


		// Square input skips the crop; createScaledBitmap below handles it directly.
		if (bitmapPicture.getWidth() != bitmapPicture.getHeight())
		{
			bitmapPicture = Bitmap.createBitmap(bitmapPicture, x, y, _size, _size);
		}

		// With filter false the scaling does no bilinear smoothing.
		bitmapPicture = Bitmap.createScaledBitmap(bitmapPicture, _sizeInPixels, _sizeInPixels, false);

		return ImageUtils.getBitmapClippedCircle(bitmapPicture);
	}

	private static int getPictureLength(Context context)
	{
		final float cPictureDpWidth = 60; //size in dp
		// Converts 60dp to pixels for the current display density, e.g. density 2.0 gives 120 px.
		// The cast truncates any fraction.
		final int _sizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cPictureDpWidth, context.getResources().getDisplayMetrics());

		return _sizeInPixels;
	}

	/**
	 * The output keeps the input's width and height, so a non-square input gets a centred circle
	 * with transparent corners and side bands. ARGB_8888 is what keeps the area outside the circle
	 * transparent. The radius uses integer division, so an odd side such as 121 gives a radius of
	 * 60.
	 */
	public static Bitmap getBitmapClippedCircle(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int squareSize = Math.min(width, height);
		int radius = squareSize / 2;

		Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);

		Canvas canvas = new Canvas(outputBitmap);
		canvas.drawCircle(width / 2, height / 2, radius, paint);

		return outputBitmap;
	}

	/**
	 * The view must be an ImageView or contain a child with id imageview_contact.
	 */
	public static void setIcon(View view, Bitmap bitmap)
	{
		if (view instanceof ImageView)
		{
			((ImageView) view).setImageBitmap(bitmap);
		} else
		{
			((ImageView) view.findViewById(R.id.imageview_contact)).setImageBitmap(bitmap);
		}
	}

	public static void setIcon(View view, int imageResource)
	{
		if (view instanceof ImageView)
		{
			((ImageView) view).setImageResource(imageResource);
		} else
		{
			((ImageView) view.findViewById(R.id.imageview_contact)).setImageResource(imageResource);
		}
	}

	/**
	 * Get the profile picture of sender from the DB or download it form server
	 *
	 * @param message   messages containing the info about the sender
	 * @param context   the context that call the method
	 * @param reqWidth  the width of the picture
	 * @param reqHeight th height of the picture
	 * @return the profile picture
	 */
	public static Bitmap getSenderProfilePicture(AmcMessage message, Context context, int reqWidth, int reqHeight)
	{
		// Check context validity!
		if (context == null)
		{
			// Returns before message is used, so a null context never triggers a database lookup
			// or download.
			logger.info("Context not valid anymore, exiting picture download");
			return null;
		}

		// Contact type 0 is used. For a non-empty id with no stored row, getContact inserts a
		// placeholder row, so there is a database id to use for the cache and blob lookups.
		PictureContact pictureContact = PictureContactDatabase.getContact(message.getContactId(), 0, message.getSiteId());

		// TODO: Check if this can lead to OOM
		Bitmap pictureBitmap = mPictureContactCache.getBitmap(pictureContact.getId());

		if (pictureBitmap == null)
		{
			// Try getting new from db
			pictureBitmap = PictureContactDatabase.readPicture(pictureContact, reqWidth, reqHeight);
		} else
		{
			// Clone the cached bitmap
			pictureBitmap = pictureBitmap.copy(pictureBitmap.getConfig(), pictureBitmap.isMutable());
		}

		// A picture from either the cache or the database is returned circle-clipped, and no
		// download is started.
		if (pictureBitmap != null)
		{
			return getBitmapClippedCircle(pictureBitmap);
		}

		// This point is reached only when neither the cache nor the database had a picture.
		AmcRegistration amcRegistration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(message.getSiteId());

		if(amcRegistration != null && amcRegistration.isOAuthCapable()) {
			//Download the image from the server
			PictureDownloadTaskNew pdt = new PictureDownloadTaskNew(context, pictureContact.getId(), pictureContact.getId(), null);

			// The download runs in parallel and does not block, so this call still returns the
			// default avatar below.
			try {
				pdt.executeInParallel();
			} catch (RejectedExecutionException exc) {
				// A rejected download is only logged; the default avatar is still returned.
				logger.error("Picture download task rejected!", exc);
				FileHelper.e(TAG, "Picture download task rejected!: ", exc);
			}
		}


		// Default avatar returned whenever no stored picture exists yet, including right after a
		// download was started.
		return BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_notif_wear_avatar);
	}

	/**
	 * Decode a byte array into a bitmap that is scaled down to at most the
	 * specified size.
	 *
	 * @param imageData byte array containing the encoded bitmap
	 * @param reqWidth  image max width
	 * @param reqHeight image max height
	 * @return decoded bitmap
	 */

	public static Bitmap decodeBitmapFromByteArray(byte[] imageData, int reqWidth, int reqHeight)
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass allocates no pixels; it only fills outWidth and outHeight for
		// calculateInSampleSize.
		options.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeByteArray(imageData, 0, imageData.length, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		// The second pass decodes with inSampleSize applied. It returns null for data
		// BitmapFactory cannot decode.
		Bitmap bitmapPicture = BitmapFactoryInstrumentation.decodeByteArray(imageData, 0, imageData.length, options);
		// The data could not be decoded
		if (bitmapPicture == null)
			return null;
		/* cropping the large picture to be centered */
		int n = Math.min(bitmapPicture.getHeight(), bitmapPicture.getWidth());

		// Centre-crop to the shorter side, e.g. 500x375 gives n = 375, x = 62, y = 0.
		int x = (n == bitmapPicture.getWidth()) ? 0 : (bitmapPicture.getWidth() - n) / 2;
		int y = (n == bitmapPicture.getHeight()) ? 0 : (bitmapPicture.getHeight() - n) / 2;

		return Bitmap.createBitmap(bitmapPicture, x, y, n, n);
	}

	/**
	 * Calculate an inSampleSize for use in a {@link BitmapFactory.Options}
	 * object when decoding bitmaps using the decode* methods from
	 * {@link BitmapFactory}. This implementation calculates the closest
	 * inSampleSize that is a power of 2 and will result in the final decoded
	 * bitmap having a width and height equal to or larger than the requested
	 * width and height.
	 *
	 * @param options   options containing image dimensions
	 * @param reqWidth  image max width
	 * @param reqHeight image max height
	 * @return inSampleSize scale factor for image resize, resize the image by
	 * the power of 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
											 int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// The longer image side is compared against both requested sizes, so the result does not
		// depend on the image's orientation.
		int dimension = Math.max(height, width);
		if (dimension > reqHeight || dimension > reqWidth)
		{
			final int halfDimension = dimension / 2;
			// Doubles while half the longer side still exceeds both requests. For example,
			// 2000x1500 with 400x400 gives 1, 2, then stops at 4, and 4 decodes to 500x375.
			while ((halfDimension / inSampleSize) > reqHeight
					&& (halfDimension / inSampleSize) > reqWidth)
			{
				inSampleSize *= 2;
			}

			// This loop doubles while the longer side exceeds twice either request. Because it
			// uses OR, the smaller request decides. For example, 2000 with 100x1000 skips the
			// first loop and ends at 16, giving 125.
			while ((dimension / inSampleSize) > (reqHeight * 2)
					|| (dimension / inSampleSize) > (reqWidth * 2))
			{
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
