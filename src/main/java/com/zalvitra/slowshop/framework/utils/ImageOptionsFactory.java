/*
 * Builds Universal Image Loader options that show one placeholder for loading, empty and failed
 * images and cache in memory and on disk. Images are decoded with integer subsampling into
 * RGB_565, which uses 2 bytes per pixel instead of 4 and has no alpha.
 */
package com.zalvitra.slowshop.framework.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载参数
 */
public class ImageOptionsFactory {

	/**
	 * 加载中、地址为空和加载失败时都显示 defaultResId
	 */
	public static DisplayImageOptions buildOptions(int defaultResId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
