/*
 * Builds the bundles for sharing to QQ friends and passes them to the SDK instance in
 * QQShare.mTencent, so QQShare.startShare has to create that instance before any method here runs.
 * Text and text-with-image shares go out at once. An image share with no local file downloads the
 * image URL on a worker thread, scales the image, saves it and posts back through a shared static
 * Handler, which then shares the saved file. QQShareUiListener turns every SDK callback into
 * ShareResultListener calls.
 */
package com.melvibex.qqshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.melvibex.qqshare.downloader.Downloader;
import com.melvibex.qqshare.downloader.ZoomPictrue;
import com.midezo.aar.QQShare;
import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;

public class DoQQShareHelp {
	/**
	 * Replaced on each startImage call, and the worker thread reads this field when it posts, so
	 * only the handler from the latest call receives what=1 or what=2.
	 */
	private static Handler handler;
	private static Bitmap bitmap;
	/**
	 * File name of the last saved download, written by the worker thread and read by the handler
	 * to build the full path.
	 */
	private static String pathurl = "";
	private static final  int REQWIDTH = 400;// 缩放后的图片宽度
	private static final int REQHEIGHT = 300;// 缩放后的图片高度

	public static void startTextImage(final ShareMessage shareMessage, final ShareResultListener shareResultListener) {
		final Bundle bundle = new Bundle();
		String imagePath = shareMessage.getImagePath();
		// A local path wins; a null or empty one falls back to the remote URL, so "imageUrl" may
		// carry either a path or a URL.
		if (imagePath == null || imagePath.equals("")) {
			imagePath = shareMessage.getImageUrl();
		}
		bundle.putInt("req_type", 1);
		bundle.putString("targetUrl", shareMessage.getIntentUrl());
		bundle.putString("imageUrl", imagePath);
		bundle.putString("title", shareMessage.getTitle());
		bundle.putString("summary", shareMessage.getContent());
		QQShare.mTencent.shareToQQ((Activity) BaseActivity.context, bundle, new QQShareUiListener(shareResultListener));
	}

	/**
	 * 分享图片
	 * 
	 * @param shareMessage
	 *            分享内容
	 * @param shareResultListener
	 */
	public static void startImage(final ShareMessage shareMessage, final ShareResultListener shareResultListener) {
		String imagePath = shareMessage.getImagePath();
		if (imagePath == null || imagePath.equals("")) {
			// 获取图片的单独线程
			final String imageurl = shareMessage.getImageUrl();
			new Thread() {
				@Override
				public void run() {
					try {
						bitmap = Downloader.downloadBitmap(imageurl);
						bitmap = ZoomPictrue.decodeSampleBitmapFromBitmap(bitmap, REQWIDTH, REQHEIGHT);
						// A millisecond timestamp name such as 1234567890123.jpg keeps each save
						// apart from earlier ones.
						pathurl = System.currentTimeMillis() + ".jpg";
						ZoomPictrue.saveFile(bitmap, pathurl);
						// Message 1 tells the handler the file is ready; message 2 in the catch
						// reports failure instead.
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						// A failed download or save ends the share as failed.
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
				}
			}.start();
		}
		// A no-argument Handler binds to the calling thread's Looper, so the share after a
		// download runs on that thread and not on the worker thread.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					// Rebuilds the full path from external storage, "/temp/" and the saved name,
					// for example <storage>/temp/1234567890123.jpg. It stores that path on the
					// message so toShareImage can read it.
					shareMessage.setImagePath(Environment.getExternalStorageDirectory() + "/temp/" + pathurl);
					System.out.println(Environment.getExternalStorageDirectory() + "/temp/" + pathurl);
					toShareImage(shareMessage, shareResultListener);
				} else if (msg.what == 2) {
					shareResultListener.shareError("分享失败");
				}
			}
		};
		// In the download case the handler shares once the file exists.
		if (imagePath != null && !imagePath.equals("")) {
			toShareImage(shareMessage, shareResultListener);
		}
	}

	/**
	 * Sends only the local image path; the message's title, summary and link are left out of this
	 * bundle.
	 */
	public static void toShareImage(ShareMessage shareMessage, final ShareResultListener shareResultListener) {
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 5);
		bundle.putString("imageLocalUrl", shareMessage.getImagePath());
		QQShare.mTencent.shareToQQ((Activity) BaseActivity.context, bundle, new QQShareUiListener(shareResultListener));
	}

	/**
	 * Same bundle as startTextImage, without the image key.
	 */
	public static void startText(final ShareMessage shareMessage, final ShareResultListener shareResultListener) {
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("targetUrl", shareMessage.getIntentUrl());
		bundle.putString("title", shareMessage.getTitle());
		bundle.putString("summary", shareMessage.getContent());
		QQShare.mTencent.shareToQQ((Activity) BaseActivity.context, bundle, new QQShareUiListener(shareResultListener));
	}

}
