/*
 * Sets up the Universal Image Loader singleton and supplies display options for image requests. It
 * also keeps a static slot for handing one Bitmap between callers. getImageLoaderInitiate must run
 * before ImageLoader.getInstance() is used to display images, and it also initializes
 * RequestManager with the same context. The static bitmap is shared across the process and stays
 * referenced until it is replaced.
 */
package com.nt.sdk.tyroo.imageutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nt.sdk.tyroo.utils.Utility;

import java.io.File;

/**
 *  Utility class to manage the imageloader configuration and the disk image cache that stores images for future use.
 */

public class ImageUtil
{
	/** The default DISKIMAGECACHE_SIZE. */
	private static int DISK_IMAGECACHE_SIZE = 1024*1024*10;

	/** The default DISKIMAGECACHE_COMPRESS_FORMAT. */
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

	/** The default DISKIMAGECACHE_QUALITY. */
	private static int DISK_IMAGECACHE_QUALITY = 80;

	private static Bitmap bitmap;

	/** The m context. */
	private Context mContext;

	/**
	 * Instantiates a new image util.
	 * 
	 * @param context
	 *            the context
	 */
	public ImageUtil(Context context)
	{
		mContext = context;
	}

	/**
	 * Image loader configuration.
	 */
	public void getImageLoaderInitiate()
	{
		RequestManager.init(mContext);
		// The cache directory, builder and downloader all use the application context, so the
		// long-lived loader keeps no reference to an activity passed in as mContext.
		File cacheDir = StorageUtils.getCacheDirectory(mContext.getApplicationContext());
		// This builds a 2 MB LRU memory cache and an UnlimitedDiscCache in that directory with
		// hash-code file names. Five worker threads run one below normal priority and take tasks
		// in FIFO order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext.getApplicationContext()).threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiscCache(cacheDir)).diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(mContext.getApplicationContext()))
				.imageDecoder(new BaseImageDecoder(true)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();

		// writeDebugLogs in the builder turns loader logging on; outside debug mode, this turns
		// library logging back off.
		if (!Utility.isNTDebug())
		{
			L.writeLogs(false);
		}

		ImageLoader.getInstance().init(config);
	}

	public static DisplayImageOptions getDisplayImageOptions()
    {
		// Images are cached in memory and on disk and scaled down exactly to the target size,
		// honoring EXIF orientation. They are decoded as ARGB_8888 at 4 bytes per pixel, with the
		// view cleared and a 100 ms delay before each load.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		        .cacheOnDisk(true)
		        .cacheInMemory(true)
		        .delayBeforeLoading(100)
		        .imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
		        .resetViewBeforeLoading(true)
		        .considerExifParams(true)
				.build();
		return options;
    }

	public static Bitmap getBitmap() {
		return bitmap;
	}

	public static void setBitmap(Bitmap bitmap) {
		ImageUtil.bitmap = bitmap;
	}
}
