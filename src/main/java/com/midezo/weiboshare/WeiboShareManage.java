/*
 * Builds and sends a Weibo share from the static shareMessage, reporting results through the
 * static shareResultListener; both must be set before shareTextImageUrl runs. The text is the
 * content followed by the intent URL. The image comes from a local path or content URI decoded on
 * the calling thread, or from a web URL downloaded on a worker thread that sends once done.
 * sendToWeibo attaches the stored access token and forwards the SDK callbacks to the listener.
 */
package com.midezo.weiboshare;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.share.ShareMessage;
import com.midezo.flsdk.share.ShareResultListener;
import com.midezo.weibologin.AccessTokenKeeper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WeiboShareManage extends BaseComponent{
	
	/**微博API对象*/
	private IWeiboShareAPI mWeiboShareAPI;
	/*微博信息对象*/
	private WeiboMultiMessage weiboMessage;
	/**授权所需信息*/
	@Config("weibo.app_key")
	private String APP_KEY;
	@Config("weibo.redirect_url")
	private String REDIRECT_URL;
	@Config("weibo.scope")
	private String SCOPE;
	/**分享消息对象*/
	public static ShareMessage shareMessage;
	/**分享结果监听器*/
	public static ShareResultListener shareResultListener;
	
	public WeiboShareManage() {
		// The share API is created and registered with APP_KEY once for each instance.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(BaseActivity.context, APP_KEY);
		mWeiboShareAPI.registerApp();
	}
	
	/**
	 * 发送带文字、图片、网页的微博信息
	 */
	public void shareTextImageUrl() {
		weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
		// Null content is replaced by a single space before the text object is built.
		if (shareMessage.getContent() == null) {
			shareMessage.setContent(" ");
		}
		if (shareMessage.getContent() != null || shareMessage.getIntentUrl() != null) {
			weiboMessage.textObject = getTextObj(shareMessage.getContent(), shareMessage.getIntentUrl()); // 设置文本对象
			// A local imagePath takes priority over imageUrl; the URL branch sends later from its
			// worker thread, so in that case this method returns before anything is sent.
			if (shareMessage.getImagePath() != null) {
				weiboMessage.imageObject = getImageObj(shareMessage.getImagePath()); // 设置图片对象
				sendToWeibo(weiboMessage);
			} else if (shareMessage.getImageUrl() != null) { // 网络图片
				getUrlImageObj(shareMessage.getImageUrl());
			} else {
				sendToWeibo(weiboMessage);
			}
		}
	}
	
	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj(String content, String url) {
		TextObject textObject = new TextObject();
		// Example: content "Hi" with url "u" gives "Hi\nu", while null content with url "u" gives
		// "\nu".
		String newContent = "";
		if (content != null)
			newContent = content;
		if (url != null)
			newContent += "\n" + url;
		textObject.text = newContent;
		return textObject;
	}
	
	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj(String imagePath) {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap = null;
		// Any path containing "content" is opened as a URI through the ContentResolver, and other
		// paths are decoded as files. A failed decode leaves bitmap null, which is still set on
		// the image object.
		if (imagePath.contains("content")) {
			Uri uri = Uri.parse(imagePath);
			ContentResolver cr = BaseActivity.context.getContentResolver();
			try {
				InputStream in = cr.openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		imageObject.setImageObject(bitmap);
		return imageObject;
	}
	
	/**
	 * 在后台线程下载网络图片，完成后发送微博。
	 */
	private void getUrlImageObj(String Url) {
		new myThread(Url).start();
	}
	
	/**
	 * Reads the weiboMessage field only after the download, so it attaches the image to whatever
	 * message that field holds at that moment and then sends it.
	 */
	class myThread extends Thread {
		private String url;
		
		public myThread(String url) {
			this.url = url;
		}
		
		@Override
		public void run() {
			try {
				URL urlImage = new URL(url);
				InputStream in = urlImage.openStream();
				Bitmap bmp = BitmapFactory.decodeStream(in);
				in.close();
				ImageObject imageObejct = new ImageObject();
				imageObejct.setImageObject(bmp);
				weiboMessage.imageObject = imageObejct;
				sendToWeibo(weiboMessage);
			} catch (IOException e) {
				// A failed download sends nothing and ends the share as failed.
				e.printStackTrace();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						shareResultListener.shareError("分享失败");
					}
				});
			}
		}
	};
	
	/**
	 * 用第三方应用发送请求消息到微博
	 */
	public void sendToWeibo(WeiboMultiMessage weiboMessage) {
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		AuthInfo authInfo = new AuthInfo(BaseActivity.context, APP_KEY, REDIRECT_URL, SCOPE);
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(BaseActivity.context.getApplicationContext());
		// Without a stored token, an empty token string is sent along with authInfo.
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		// BaseActivity.context must be an Activity instance here, or this cast throws
		// ClassCastException.
		mWeiboShareAPI.sendRequest((Activity)BaseActivity.context, request, authInfo, token, new WeiboAuthListener() {
					@Override
					public void onWeiboException(WeiboException e) {
						shareResultListener.shareError("分享失败");
					}
					
					@Override
					public void onComplete(Bundle bundle) {
						shareResultListener.shareSuccess("分享成功");
					}
					
					@Override
					public void onCancel() {
						shareResultListener.cancelShare("取消分享");
					}
				});
	}
	
	/**
	 * 处理微博客户端返回的分享结果。
	 * 
	 * @param intent 微博返回数据intent
	 * @param response 回调接口
	 */
	public void req(Intent intent, IWeiboHandler.Response response) {
		// Called from the receiving activity's onNewIntent with the Weibo client's reply intent,
		// which the SDK reports to the given handler.
		mWeiboShareAPI.handleWeiboResponse(intent, response);
	}
}
