package com.syreno.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.tool.DLog;
import com.syreno.component.tool.MapTools;
import com.syreno.model.Affiche;
import com.syreno.model.Article;
import com.syreno.page.common_web.WebActionActivity;
import com.syreno.page.details.affiche_details.AfficheDetailsActivity;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.official.exponent.ExponentActivity;
import com.syreno.page.official.reading.ReadingListActivity;
import com.syreno.widget.ToastHelper;

import java.net.URLDecoder;
import java.util.Map;

public class UriInterceptManager {

	private static final String TAG = "UriInterceptManager";

	public static boolean isIntercept(Activity activity, String path) {
		DLog.v(TAG, path);

		try {
			String url = URLDecoder.decode(path, "utf-8");
			String protocol = url.replaceAll(" ", "").substring(0, url.indexOf("://"));
			DLog.d(TAG, protocol);
			if (protocol.equals("http") || protocol.equals("https")) {
				return false;
			} else {
				// custom schemes carry their parameters as "*&*"-separated pairs starting at "url="
				String[] querys = url.substring(url.indexOf("url=")).split("\\u002A&\\u002A");
				Map<String, Object> querysMap = MapTools.getQuerysMap(querys);
				String title = url.substring(url.indexOf("title=") + 6, url.indexOf("*&*url="));
				Log.e("UriInterceptManager", title);
				String urlPath = MapTools.getMapString(querysMap, "url");
				Intent intent;
				switch (protocol) {
				case "webpush":
					intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(urlPath);
					intent.setData(content_url);
					activity.startActivity(intent);
					break;
				case "webaction":
					intent = new Intent(activity, WebActionActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("url", urlPath);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				case "download":
					DownLoadFileManager downLoadFile = new DownLoadFileManager(activity, title, urlPath);
					if (downLoadFile.isDownloading()) {
						ToastHelper.getInstance(activity).shortShowMessage("文件正在下载中...");
					} else {
						if (downLoadFile.fileIsExists()) {
							downLoadFile.openFile();
						} else {
							downLoadFile.startDownLoad();
						}
					}
					break;
				case "article":
					Article article = new Article();
					article.setId(MapTools.getMapString(querysMap, "article_id"));
					article.setPostModified(MapTools.getMapString(querysMap, "post_modified"));
					article.setPostSource(MapTools.getMapString(querysMap, "post_source"));
					article.setImgUrl(MapTools.getMapString(querysMap, "img_url"));
					article.setPostTitle(title);
					article.setPostUrl(urlPath == null ? "" : urlPath);
					ArticleData articleData = ComponentEngine.getInstance(ArticleData.class);
					articleData.setArticle(article);

					intent = new Intent(activity, ArticleDetailsActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				case "affiche":
					Affiche affiche = new Affiche();
					affiche.setTitle(title);
					affiche.setPreviewUrl(urlPath == null ? "" : urlPath);
					intent = new Intent(activity, AfficheDetailsActivity.class);
					intent.putExtra("affiche", affiche);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				case "exponent":
					intent = new Intent(activity, ExponentActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				case "introduction":
					intent = new Intent(activity, ReadingListActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					break;
				default:

					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
