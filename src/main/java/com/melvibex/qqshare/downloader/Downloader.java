/*
 * Opens an HTTP connection to the URL and decodes the whole response body into a Bitmap, closing
 * the stream even when decoding throws; connection and read errors reach the caller.
 */
package com.melvibex.qqshare.downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image; called on a worker thread.
 */
public class Downloader {

	public static Bitmap downloadBitmap(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
