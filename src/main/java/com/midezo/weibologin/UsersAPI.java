/*
 * Builds the users/show query from the app key, the held token and a user id, and runs it through
 * the Weibo SDK's asynchronous runner, which reports to the listener.
 */
package com.midezo.weibologin;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Weibo's open API for users: users/show gives one user's profile as JSON.
 */
public class UsersAPI {
	private static final String URL_SHOW = "https://api.weibo.com/2/users/show.json";
	private final Context context;
	private final String appKey;
	private final Oauth2AccessToken accessToken;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.context = context;
		this.appKey = appKey;
		this.accessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", appKey);
		// The token string is read at each call, not once in the constructor.
		params.put("access_token", accessToken.getToken());
		params.put("uid", String.valueOf(uid));
		new AsyncWeiboRunner(context).requestAsync(URL_SHOW, params, "GET", listener);
	}
}
