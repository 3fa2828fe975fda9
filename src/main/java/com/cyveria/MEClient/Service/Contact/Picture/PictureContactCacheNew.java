package com.cyveria.MEClient.Service.Contact.Picture;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Prototype of Picture Contact Cache
 */

public class PictureContactCacheNew {
	
	private static final String TAG = "PictureContactCache";
	private LruCache<Long, Bitmap> mMemoryCache;
	private final Logger logger = LoggerFactory.getInstance(TAG);

	private static PictureContactCacheNew mInstance;

	/**
	 * Created lazily on first call. ImageUtils calls this when its class is loaded.
	 */
	public static PictureContactCacheNew getInstance() {
		if (mInstance == null)
			mInstance = new PictureContactCacheNew();
		return mInstance;
	}

	public PictureContactCacheNew() {
		logger.debug("Creating PictureContactCache instance");

		// Maximum heap converted to kilobytes. The cache gets an eighth, e.g. a 256 MB heap gives
		// 32768 KB.
		final int memoryClass = (int) (Runtime.getRuntime().maxMemory() / 1024);

		final int cacheSize = memoryClass / 8;

		mMemoryCache = new LruCache<Long, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Long key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than
				// number of items.
				int sizeInKb = bitmap.getByteCount() / 1024;

				return sizeInKb;
			}
		};

	}

	/**
	 * Add the image to the cache if none is stored for the key yet.
	 * 
	 * @param key
	 *            Unique identifier
	 * @param bitmap
	 *            the image
	 */
	public void addBitmap(long key, Bitmap bitmap) {
		// The first bitmap stored for a key is kept and later ones are ignored. The getBitmap
		// check also marks the entry as recently used.
		if (getBitmap(key) == null) {
			logger.debug("Saving to cache bitmap for " + key);
			mMemoryCache.put(key, bitmap);
		}
	}

	/**
	 * Get the image for the provided key
	 * 
	 * @param key
	 *            Unique identifier
	 * @return the bitmap image
	 */
	public Bitmap getBitmap(long key) {
		return mMemoryCache.get(key);
	}



	public void clear() {
		logger.debug("Clear cache for PictureContact");

		mMemoryCache.evictAll();

		// Posted sticky so subscribers that register after the clear still receive it.
		EventBus.getDefault().postSticky(new PictureContactCacheEvent());
	}

	/**
	 * Marker event with no payload; its arrival alone signals that the cache was emptied.
	 */
	public static class PictureContactCacheEvent {

	}
}
