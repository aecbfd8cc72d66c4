package com.velnenor.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.velnenor.R;

import unnamed.FileNameGenerator;
import unnamed.DisplayOptions;
import unnamed.DisplayOptionsBuilder;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfig;
import unnamed.ImageLoaderConfigBuilder;
import unnamed.QueueProcessingType;

/**
 * Process-wide setup. It runs once per process before any activity is created.
 */
public class CustomApplication extends Application{
	
	@Override
	public void onCreate() {
		super.onCreate();
		// JPush debug logging is turned off, then JPush is initialised.
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		
		initImageLoader();
	}

	private void initImageLoader() {
		// One placeholder image is shown for loading, an empty URI and failure. Images are cached
		// in memory and on disk.
		DisplayOptions defaultOptions = new DisplayOptionsBuilder()
        .showImageOnLoading(R.drawable.zz_allpage_img_bgimg)
        .showImageForEmptyUri(R.drawable.zz_allpage_img_bgimg)
        .showImageOnFail(R.drawable.zz_allpage_img_bgimg)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
		// Three loader threads. LIFO loads the most recently requested images first. Only one size
		// of each image is kept in memory.
		ImageLoaderConfig config = new ImageLoaderConfigBuilder(getApplicationContext())
			.defaultDisplayImageOptions(defaultOptions)
			.threadPoolSize(3)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
		ImageLoader.getInstance().init(config);
	}
	
}
