/*
 * Builds Universal Image Loader display options; each set caches in memory and on disk, and every
 * call builds a new options object.
 */
package com.syreno.component.tool;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.syreno.R;

/**
 * How each kind of image is shown: tab icons as they are, list thumbnails with a placeholder,
 * avatars round with the logo in their place until they load.
 */
public class ImageOptions {

	/**
	 * No loading, failure or empty-address image is set for tab icons.
	 */
	public static DisplayImageOptions getTabOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getPublicNumberOptions(Context context) {
		return getListOptions();
	}

	/**
	 * Both user screens share the same round avatar options.
	 */
	public static DisplayImageOptions getUserFragmentOptions(Context context) {
		return avatar(context);
	}

	public static DisplayImageOptions getUserManageOptions(Context context) {
		return avatar(context);
	}

	private static DisplayImageOptions avatar(Context context) {
		// Radius of 40 dp in pixels, truncated; e.g. density 2.0 gives 80 px and density 1.5 gives
		// 60 px.
		int radius = (int) (40 * context.getResources().getDisplayMetrics().density);
		return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_logo)
				.showImageOnFail(R.mipmap.ic_logo).showImageForEmptyUri(R.mipmap.ic_logo)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(radius)).build();
	}
}
