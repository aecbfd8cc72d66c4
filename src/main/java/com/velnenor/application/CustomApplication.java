/*
 * Runs once at process start. It sets up JPush push messaging with debug logging off, then
 * configures the global Universal Image Loader instance.
 */
package com.velnenor.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.velnenor.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class CustomApplication extends Application{
	
	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		
		initImageLoader();
	}

	private void initImageLoader() {
		// One placeholder drawable covers loading, an empty URI and failure. Images are cached
		// both in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.zz_allpage_img_bgimg)
        .showImageForEmptyUri(R.drawable.zz_allpage_img_bgimg)
        .showImageOnFail(R.drawable.zz_allpage_img_bgimg)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
		// Uses three loader threads and keeps one decoded size per image URI in memory. Disk files
		// get MD5-hashed names, and LIFO order makes the most recently requested image load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
			.defaultDisplayImageOptions(defaultOptions)
			.threadPoolSize(3)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
		// Must run before any ImageLoader display call, which is why it happens in
		// Application.onCreate.
		ImageLoader.getInstance().init(config);
	}
	
}
