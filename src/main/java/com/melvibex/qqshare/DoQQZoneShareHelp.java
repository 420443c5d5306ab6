/*
 * Builds the bundles for QQ Zone shares and passes them to QQzoneShare.mTencent, which
 * QQzoneShare.startShare sets before it calls in. Images always go as a one-entry string list
 * rather than as a plain string. An image share without a local file is handed to the
 * text-and-image path. Each SDK callback reaches the caller through QQShareUiListener.
 */
package com.melvibex.qqshare;

import android.app.Activity;
import android.os.Bundle;

import com.midezo.aar.QQzoneShare;
import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;

import java.util.ArrayList;

public class DoQQZoneShareHelp {

	public static void startTextImage(final ShareMessage shareMessage, final ShareResultListener shareResultListener) {
		final Bundle bundle = new Bundle();
		String imagePath = shareMessage.getImagePath();
		// A null or empty local path falls back to the remote URL; if both are missing, the list
		// holds that null or empty value.
		if (imagePath == null || imagePath.equals("")) {
			imagePath = shareMessage.getImageUrl();
		}
		bundle.putInt("req_type", 1);
		bundle.putString("title", shareMessage.getTitle());
		bundle.putString("summary", shareMessage.getContent());
		bundle.putString("targetUrl", shareMessage.getIntentUrl());
		// The list holds exactly one entry, the chosen path or URL.
		ArrayList<String> list = new ArrayList<String>();
		list.add(imagePath);
		bundle.putStringArrayList("imageUrl", list);
		QQzoneShare.mTencent.shareToQzone((Activity) BaseActivity.context, bundle, new QQShareUiListener(shareResultListener));
	}

	/**
	 * 分享图片
	 * 
	 * @param shareMessage
	 *            分享内容
	 * @param shareResultListener
	 */
	public static void startImage(final ShareMessage shareMessage, final ShareResultListener shareResultListener) {
		// The local file goes under imageLocalUrl with req_type 5. With no local path, the image URL
		// goes as the picture of a req_type 1 share, since imageLocalUrl takes files only.
		String imagePath = shareMessage.getImagePath();
		if (imagePath == null || imagePath.equals("")) {
			startTextImage(shareMessage, shareResultListener);
			return;
		}
		// This bundle sets a title and a link but no summary, unlike the fallback path above.
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 5);
		bundle.putString("title", shareMessage.getTitle());
		bundle.putString("targetUrl", shareMessage.getIntentUrl());
		ArrayList<String> list = new ArrayList<String>();
		list.add(imagePath);
		bundle.putStringArrayList("imageLocalUrl", list);
		QQzoneShare.mTencent.shareToQzone((Activity) BaseActivity.context, bundle, new QQShareUiListener(shareResultListener));
	}

	public static void startText(final ShareMessage shareMessage, final ShareResultListener shareResultListener) {
		final Bundle bundle = new Bundle();
		// Uses req_type 0 and no image key; the other two methods use 1 and 5.
		bundle.putInt("req_type", 0);
		bundle.putString("title", shareMessage.getTitle());
		bundle.putString("summary", shareMessage.getContent());
		bundle.putString("targetUrl", shareMessage.getIntentUrl());
		QQzoneShare.mTencent.shareToQzone((Activity) BaseActivity.context, bundle, new QQShareUiListener(shareResultListener));
	}

}
