/*
 * Loads a thumbnail for one message asset on a background thread, shows it in an image view, and
 * attaches tap and long-press handlers that open a preview or deal with the storage permission.
 * onPreExecute removes the click listener and shows the progress bar. doInBackground stores the
 * asset in a field, then chooses loadPrivateThumb or loadThumb, masks the result as a circle for
 * profile images or as a rounded rectangle otherwise, and stores the masked bitmap on the asset.
 * onPostExecute sets the image, attaches listeners and hides the progress bar. The asset field is
 * set only in doInBackground, so the code that reads it depends on that step having run.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import static com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.util.ParallelAsyncTask;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.talsaro.logger.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AmcMessageAssetThumbLoaderTask  extends ParallelAsyncTask<AmcMessageAsset, Void, Bitmap>
{
	/**
	 * Supplies resources for placeholder decoding and the context for previews and permission
	 * prompts; the weak reference keeps this task from holding the activity alive.
	 */
	private final WeakReference<AmcActivity> contextReference; 
	private final WeakReference<ImageView> imageViewReference;
	private final WeakReference<ProgressBar> progressBarReference;
	private final SpokPermissionsManager permissionsManager;
	/**
	 * Selects square MICRO_KIND or 192x192 sizes in chat, and wider MINI_KIND or 4:3 sizes
	 * elsewhere.
	 */
	private boolean isChatView;
	private boolean isProfileImageView;
	/**
	 * Null until doInBackground runs; it is then read by the masking helpers, getThumbFromBitmap,
	 * onPostExecute and getAssetPath.
	 */
	private AmcMessageAsset asset;
	
	public AmcMessageAssetThumbLoaderTask(AmcActivity context, SpokPermissionsManager permissionsManager, ImageView imageView, ProgressBar progressBar, boolean chat, boolean isUser, boolean isProfileImage)
	{
		contextReference = new WeakReference<>(context);
		imageViewReference = new WeakReference<>(imageView);
		progressBarReference = new WeakReference<>(progressBar);
		this.isChatView = chat;
		this.isProfileImageView = isProfileImage;
		this.permissionsManager = permissionsManager;
	}
	
	@Override
	protected void onPreExecute()
	{
		// Set loading state
		if (imageViewReference != null)
		{
			// Taps do nothing while the load runs; onPostExecute attaches new listeners when the
			// load finishes.
			imageViewReference.get().setOnClickListener(null);
		}
		if (progressBarReference != null)
		{
			progressBarReference.get().setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected Bitmap doInBackground(AmcMessageAsset... assetParams)
	{
		// Only the first parameter is used; any further assets are ignored.
		asset = assetParams[0];

		// Check if the asset is private
		Bitmap thumb;
		if (assetParams[0].isAssetPrivate())
		{
			// Load thumbs only from file
			thumb = loadPrivateThumb(assetParams[0]);
		}
		else
		{
			// Load thumbs from file or media gallery thumbnail cache
			thumb = loadThumb(assetParams[0]);
		}

		if (null != thumb)
		{
			if (isProfileImageView)
			{
				// Profile images return the circled bitmap directly; other thumbnails get rounded
				// corners and fall through to the shared return.
				return circledThumbnail(thumb);
			}
			else
			{
				thumb = roundThumbnail(thumb);
			}
		}
		
		return thumb;
	}

	private Bitmap roundThumbnail(Bitmap thumb)
	{
		// Builds a same-size ARGB copy filled through a clamped shader with a rounded rectangle of
		// radius 10, so the corner pixels stay transparent.
		Bitmap roundedThumb = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
		BitmapShader shader = new BitmapShader(thumb,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas c = new Canvas(roundedThumb);
        c.drawRoundRect(new RectF(0f, 0f, thumb.getWidth(), thumb.getHeight()), 10, 10, paint);
		
		asset.setThumb(roundedThumb);
		// The source is recycled because only the masked copy is kept, so callers must not touch
		// the passed bitmap afterwards.
		thumb.recycle();
		
		return roundedThumb;
	}
	
	private Bitmap circledThumbnail(Bitmap thumb)
	{
		Bitmap circledBitmap = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
		BitmapShader shader = new BitmapShader(thumb, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		Canvas c = new Canvas(circledBitmap);
		// The circle is centred, and its radius is half the height; for a 100x80 bitmap that is
		// centre (50,40) and radius 40, so on a wide bitmap the left and right sides are cut off.
		c.drawCircle(thumb.getWidth()/2, thumb.getHeight()/2, thumb.getHeight()/2, paint);

		asset.setThumb(circledBitmap);
		thumb.recycle();

		return circledBitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result)
	{
		// A cancelled task passes null to setImageBitmap below, which clears the view instead of
		// showing a stale image.
		if (isCancelled()) 
		{
			result = null;
		}

		if (null != imageViewReference)
		{
			ImageView imageView = imageViewReference.get();

			if (null != imageView)
			{
				// Asset type 2 is a text file
				if ((asset.getType() == 2 && new File(asset.getPath()).exists()) || null != result)
				{
					if (null != imageViewReference)
					{
						ImageView imgView = imageViewReference.get();
						imgView.setOnClickListener(createThumbPreviewOnClickListener(asset));
						imgView.setOnLongClickListener(createAssetContextMenu(asset));
					}
				}
				else
				{
					// Without a thumbnail, listeners are still attached when storage permission is
					// missing, so a tap can show the settings snackbar or ask for the permission.
					// In the remaining cases the view keeps no click listener.
					if (!asset.isAssetPrivate() && null != permissionsManager && !permissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) && !permissionsManager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE))
					{
						ImageView imgView = imageViewReference.get();
						imgView.setOnClickListener(createThumbPreviewOnClickListener(asset));
						imgView.setOnLongClickListener(createAssetContextMenu(asset));
					}
					else if (null != permissionsManager && !permissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) && permissionsManager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE))
					{
						ImageView imgView = imageViewReference.get();
						imgView.setOnClickListener(createThumbPreviewOnClickListener(asset));
						imgView.setOnLongClickListener(createAssetContextMenu(asset));
					}
				}
				
				// Runs whichever branch was taken above.
				imageView.setImageBitmap(result);
			}
		}
		
		// Remove loading state
		ProgressBar progressBar = null != progressBarReference ? progressBarReference.get() : null;
		if (null != progressBar)
		{
			progressBar.setVisibility(View.GONE);
		}
	}
	
	private void resetAssetStatus()
	{
		// When the asset's file has gone, the path is cleared, the status is set to 0 and the
		// change is written to the assets database; an existing file leaves the asset untouched.
		File file = new File(asset.getPath());
		if (!file.exists())
		{
			asset.setPath(null);
			asset.setStatus(0);
			AmcMessageAssetsDatabase.updateAsset(asset);
		}
	}
	
	private Bitmap loadPrivateThumb(AmcMessageAsset asset)
	{
		// Private assets are always decoded from their own file and never come from the media
		// store cache.
		return getThumbFromFile(asset, isChatView);
	}
	
	private Bitmap loadThumb(AmcMessageAsset asset)
	{
		Bitmap thumb;
		
		int kind = MediaStore.Images.Thumbnails.MINI_KIND;
		if (isChatView)
		{
			kind = MediaStore.Images.Thumbnails.MICRO_KIND;
		}
		
		// A non-negative media store id reads the system thumbnail cache; otherwise the file at
		// the asset path is decoded.
		if (asset.getAssetFileID() >= 0)
		{
			// Asset type 0 is an image, anything else is read as a video
			if (asset.getType() == 0)
			{
				thumb = MediaStore.Images.Thumbnails.getThumbnail(AmcApplication.getInstance().getContentResolver(), asset.getAssetFileID(), kind, null);
			}
			else
			{
				thumb = MediaStore.Video.Thumbnails.getThumbnail(AmcApplication.getInstance().getContentResolver(), asset.getAssetFileID(), kind, null);
			}
			
			// A null result from the cache passes through as null and then gets a placeholder
			// below.
			thumb = getThumbFromBitmap(thumb, isChatView);
		}
		else
		{
			thumb = getThumbFromFile(asset, isChatView);
		}
		
		// Profile views get the avatar placeholder, and the others get a square or rectangular
		// icon by type; an unlisted type stays null.
		if (null == thumb)
		{
			if (isProfileImageView)
			{
				thumb = BitmapFactoryInstrumentation.decodeResource(contextReference.get().getResources(), R.drawable.ic_avatar_circle);
			}
			else
			{
				switch (asset.getType())
				{
					case 0: // image
						thumb = BitmapFactoryInstrumentation.decodeResource(contextReference.get().getResources(), isChatView ? R.drawable.ic_img_square : R.drawable.ic_img_rectangle);
						break;
					case 2: // text
						thumb = BitmapFactoryInstrumentation.decodeResource(contextReference.get().getResources(), isChatView ? R.drawable.ic_txt_square : R.drawable.ic_txt_rectangle);
						break;
					case 1: // video
						thumb = BitmapFactoryInstrumentation.decodeResource(contextReference.get().getResources(), isChatView ? R.drawable.ic_video_square : R.drawable.ic_video_rectangle);
						break;
				}
			}
		}
		return thumb;
	}
	
	private Bitmap getThumbFromBitmap( Bitmap bitmap, boolean chat )
	{
		if (chat)
		{
			// extractThumbnail scales and centre-crops the rotated bitmap to exactly the requested
			// size.
			return ThumbnailUtils.extractThumbnail(fixImageOrientation(bitmap, asset.getPath()), 192, 192);
		}
		else
		{
			return ThumbnailUtils.extractThumbnail(fixImageOrientation(bitmap, asset.getPath()), 256, 192);
		}
	}
	
	private Bitmap getThumbFromFile( AmcMessageAsset asset, boolean chat )
	{
		// Serialises the decode on this task instance.
		synchronized(this)
		{
			// The target size comes from the asset's download thumbnail view, and the height is
			// forced to the width; for example, a 120x90 view gives a 120x120 target.
			int thumbDimension = asset.getDownloadThumbImageView().getWidth();
			int thumbHeight = asset.getDownloadThumbImageView().getHeight();
			// Keep the thumbnail square, based on the view width
			if (thumbDimension != thumbHeight)
			{
				thumbHeight = thumbDimension;
			}
			
			Bitmap bitmap = null;
			
			try
			{
				Bitmap bm = null;
				if (asset.getType() == 0)
				{
					if (chat)
					{
				        bitmap = decodeSampledBitmapFromFile(asset.getPath(), thumbDimension, thumbHeight);
				        bm = ThumbnailUtils.extractThumbnail(fixImageOrientation(bitmap, asset.getPath()), thumbDimension, thumbHeight);
					}
					else
					{
						if (isProfileImageView)
						{
							bitmap = decodeSampledBitmapFromFile(asset.getPath(), thumbHeight, thumbHeight);
							bm = ThumbnailUtils.extractThumbnail(fixImageOrientation(bitmap, asset.getPath()), thumbHeight, thumbHeight);
						}
						else
						{
							// Wide thumbnails use a 4:3 width from the height; for a height of
							// 120, (int)(120 * 1.33333) truncates 159.9996 to 159.
							bitmap = decodeSampledBitmapFromFile(asset.getPath(), (int)(thumbHeight * 1.33333), thumbHeight);
					        bm = ThumbnailUtils.extractThumbnail(fixImageOrientation(bitmap, asset.getPath()), (int)(thumbHeight * 1.33333), thumbHeight);
						}
					}
				}
				else if (asset.getType() == 1)
				{
					// Videos take a MINI_KIND frame and then get the same rotation and crop as
					// images.
					bitmap = ThumbnailUtils.createVideoThumbnail(asset.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
					Bitmap output;
			        if (chat)
			        {
			        	bm = ThumbnailUtils.extractThumbnail(fixImageOrientation(bitmap, asset.getPath()), thumbDimension, thumbHeight);
			        }
			        else
			        {
			        	output = fixImageOrientation(bitmap, asset.getPath());
			        	bm = ThumbnailUtils.extractThumbnail(output, (int)(thumbHeight * 1.33333), thumbHeight);
			        }
				}
				else
				{
					// Other types return the text placeholder without reading the file.
					return BitmapFactoryInstrumentation.decodeResource(contextReference.get().getResources(), isChatView ? R.drawable.ic_txt_square : R.drawable.ic_txt_rectangle);
				}
				return bm;
			}
			finally
			{
				// Recycles the intermediate decode on every exit; on the early placeholder return
				// it is still null.
				if (null != bitmap)
				{
					bitmap.recycle();
				}
			}
		}
	}
	
	public static Bitmap fixImageOrientation( Bitmap bitmap, String assetPath )
	{
		Bitmap output = bitmap;		
		if (output != null)
		{
			// If EXIF cannot be read, the matrix stays null and the bitmap is recreated without
			// rotation. Orientation values other than the three rotations leave an identity
			// matrix.
			Matrix rotateMatrix = null;
			try 
			{
				ExifInterface exif = new ExifInterface(assetPath);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		        rotateMatrix = new Matrix();
		        switch (orientation) 
		        {
		            case ExifInterface.ORIENTATION_ROTATE_90:
		            	rotateMatrix.setRotate(90);
		            	break;
		            case ExifInterface.ORIENTATION_ROTATE_180:
		            	rotateMatrix.setRotate(180); 
		            	break;
		            case ExifInterface.ORIENTATION_ROTATE_270:
		            	rotateMatrix.setRotate(270);
		            	break;
		        }
			}
			catch (IOException e)
			{
				LoggerFactory.getInstance("AmcMessageAssetThumbLoaderTask").warn(e, e.getMessage());
			}
			
	    	// Filtering smooths the rotated copy; a 90 degree rotation turns a 400x300 source into
	    	// 300x400.
	    	output = Bitmap.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), rotateMatrix, true);
		}
    	
    	return output;
	}
		
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) 
	{
	
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
	    // sample size is known before the real decode.
	    options.inJustDecodeBounds = true;
	    BitmapFactoryInstrumentation.decodeFile(path, options);
	
	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactoryInstrumentation.decodeFile(path, options);
	}
	
	/**
	 * Worked example: a 4000x3000 image requested at 256x192 doubles 1, 2, 4, 8 until 1500/8 is
	 * not above 192. The second loop leaves it at 8, so the decode is 500x375.
	 */
	private static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight )
	{
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    // A result of 1 decodes at full size; this happens when the image already fits the
	    // request.
	    int inSampleSize = 1;
	
	    if (height > reqHeight || width > reqWidth) 
	    {
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;
	
	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // height and width larger than the requested height and width.
	        while ((halfHeight / inSampleSize) > reqHeight
	                && (halfWidth / inSampleSize) > reqWidth) 
	        {
	            inSampleSize *= 2;
	        }
	        
	        // Keeps doubling while either side is more than twice its request. For a 4000x300
	        // image at 256x192 the first loop stays at 1, because 150 is not above 192, and this
	        // loop reaches 8, giving a width of 500.
	        while (((height / inSampleSize) > (reqHeight * 2)
	                || (width / inSampleSize) > (reqWidth * 2)))
	        {
	        	inSampleSize *= 2;
	        }
	    }
	
	    return inSampleSize;
	}
		
	public String getAssetPath()
	{
		// Returns null before doInBackground has stored an asset.
		return null == asset ? null : asset.getPath();
	}

	public View.OnLongClickListener createAssetContextMenu( final AmcMessageAsset asset )
	{
		if (null != contextReference)
		{
			// The activity is read once, when the listener is built, and later taps use that
			// value.
			final Activity activity = contextReference.get();
			
			return new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					// Permission denied permanently for a non-private asset: point the user to the settings
					if (!asset.isAssetPrivate() && null != permissionsManager && !permissionsManager.isPermissionGranted(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) && !permissionsManager.shouldRequestPermission(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE))
					{
						AmcMessageAssetThumbLoaderTask.this.permissionsManager.showPermissionSettingsSnackbar(activity, AmcMessageAssetThumbLoaderTask.this.imageViewReference.get(), SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
						return true;
					}
					// When permission may still be asked, long-press requests it. In every case
					// the press is consumed by returning true, even when nothing is done.
					if (null != permissionsManager && !permissionsManager.isPermissionGranted(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) && permissionsManager.shouldRequestPermission(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE))
					{
						AmcMessageAssetThumbLoaderTask.this.permissionsManager.requestPermission(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
					}
					return true;
				}
			};
		}
		
		return null;
	}
	
	public View.OnClickListener createThumbPreviewOnClickListener( final AmcMessageAsset asset )
	{
		if (null != contextReference)
		{
			final Activity activity = contextReference.get();
			return new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						// Cancel the pending alarm while the user previews the asset
						if (activity instanceof MessageActivity)
						{
							((MessageActivity)activity).cancelAlarm();
						}

						// For shared assets, a permanent denial shows the settings snackbar and a
						// missing but requestable permission is requested; both return before any
						// preview. Private assets skip both checks.
						if (!asset.isAssetPrivate())
						{
							if (null != permissionsManager && !permissionsManager.isPermissionGranted(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) && !permissionsManager.shouldRequestPermission(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE))
							{
								AmcMessageAssetThumbLoaderTask.this.permissionsManager.showPermissionSettingsSnackbar(activity, AmcMessageAssetThumbLoaderTask.this.imageViewReference.get(), SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
								return;
							}
						}
						
						if (!asset.isAssetPrivate())
						{
							if (null != permissionsManager && !permissionsManager.isPermissionGranted(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) && permissionsManager.shouldRequestPermission(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE))
							{
								AmcMessageAssetThumbLoaderTask.this.permissionsManager.requestPermission(SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
								return;
							}
						}
						
						Intent previewIntent = new Intent();
						previewIntent.setAction(Intent.ACTION_VIEW);
						// The authority must match a FileProvider declared for the app, and the
						// file must lie under its configured paths, otherwise getUriForFile throws
						// and the catch below shows a toast.
						Uri uri = FileProvider.getUriForFile(activity, "com.cyveria.MEClient.provider.assets", new File(asset.getPath()).getAbsoluteFile());
						// The read grant lets the receiving viewer open the content URI.
						previewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						previewIntent.putExtra(Intent.EXTRA_TITLE, "BLA BLA BLA");
						previewIntent.setDataAndType(uri, asset.getMimeType());
						activity.startActivity(previewIntent);
						AmcActivity.setExternalActivityOpened(true);
					}
					catch (Exception e)
					{
						Toast.makeText(view.getContext(), "Failed to open file for preview.", Toast.LENGTH_SHORT).show();
						LoggerFactory.getInstance().get("ThumbLoader").error(e, "Failed to load thumbnail");
					}
				}
			};
		}
		
		return null;
	}
	
	/**
	 * A change takes effect only in loads that read the flag after this call.
	 */
	public void setIsChatView(boolean isChatView)
	{
		this.isChatView = isChatView;
	}
}
