/*
 * Saves a Weibo token's uid, token string and expiry time in private shared preferences, rebuilds
 * a token from them, and can wipe them.
 */
package com.midezo.weibologin;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token between starts of the app.
 */
public class AccessTokenKeeper {
	/**
	 * Every method uses this one file, so clear removes exactly what writeAccessToken stored.
	 */
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// commit writes synchronously, so a read right after sees the new values.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_in", token.getExpiresTime())
				.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(pref.getString("uid", ""));
		token.setToken(pref.getString("access_token", ""));
		// With nothing saved, the token has empty uid and token strings and an expiry of 0.
		token.setExpiresTime(pref.getLong("expires_in", 0));
		return token;
	}

	public static void clear(Context context) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
