/*
 * Handles JPush broadcasts by their action. Registration and custom messages are only logged, and
 * a received notification has its title, alert text and extras logged. For an opened notification
 * the extras JSON is read; when its type is "article", an Article is built from the payload and
 * placed in the ArticleData component before ArticleDetailsActivity starts. The details page
 * therefore gets its article from that component, not from the intent.
 */
package com.syreno.extension.push_receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.component.tool.DLog;
import com.syreno.model.Article;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = "PushReceiver---:";
	private static final String UTF8 = "utf-8";
	private NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		DLog.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle);

		// Each action is compared by calling equals on the JPush constant, so a null action falls
		// through to the last branch and is only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			DLog.d(TAG, "JPush用户注册成功");

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			DLog.d(TAG, "接受到推送下来的自定义消息");

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			DLog.d(TAG, "接受到推送下来的通知");
			receivingNotification(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			DLog.d(TAG, "用户点击打开了通知");
			openNotification(context, bundle);

		} else {
			DLog.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 接收通知
	private void receivingNotification(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		DLog.d(TAG, "title--: " + title);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		DLog.d(TAG, "message--: " + message);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		DLog.d(TAG, "extras--: " + extras);
	}

	// 打开通知
	private void openNotification(Context context, Bundle bundle) {
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		JSONObject exObj;
		try {
			exObj = new JSONObject(extras);
			DLog.e(TAG, exObj.toString());
			// 根据推送类型跳转到对应页面
			if(exObj.getString("type").equals("article")){
				Article article = new Article();
				article.setPostModified(exObj.getString("post_modified"));
				article.setPostSource(exObj.getString("post_source"));
				article.setPostTitle(exObj.getString("title"));
				article.setPostUrl(exObj.getString("post_url"));
				article.setImgUrl(exObj.getString("img_url"));
				ArticleData articleData = ComponentEngine.getInstance(ArticleData.class);
				articleData.setArticle(article);
				
				Intent it = new Intent(context, ArticleDetailsActivity.class);
				 // NEW_TASK is required because a receiver's context is not an activity;
				 // EXCLUDE_FROM_RECENTS keeps the page opened from the notification out of the
				 // recent-apps list.
				 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(it);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}



}
