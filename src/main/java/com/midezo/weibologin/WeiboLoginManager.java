/*
 * Runs the Weibo SSO login and then fetches the user's profile. The hosting activity creates it,
 * calls login, and forwards onActivityResult to activityResult so SsoHandler can finish.
 * AuthListener then stores the token, getWeiboInfo asks UsersAPI for the profile, and mListener
 * parses the answer into a WeiboInfo. Success, cancel and errors are reported through the static
 * loginResultListener, which must be set before login starts.
 */
package com.midezo.weibologin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.platform_login.LoginResultListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;

public class WeiboLoginManager extends BaseComponent{
	
	public static LoginResultListener loginResultListener;
	/**
	 * init passes these three config values to AuthInfo as the app key, redirect URL and scope.
	 */
	@Config("weibo.app_key")
	private String APP_KEY;
	@Config("weibo.redirect_url")
	private String REDIRECT_URL;
	@Config("weibo.scope")
	private String SCOPE;
	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	private WeiboInfo weiboInfo;
	private Activity activity;
	
	/**
	 * The activity backs the SsoHandler and the toast for an unparsable profile answer, so it
	 * should be the activity whose onActivityResult is forwarded to activityResult.
	 */
	public WeiboLoginManager(Activity activity) {
		this.activity = activity;
		init();
	}
	
	public void init() {
		mAuthInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
		mSsoHandler = new SsoHandler(activity, mAuthInfo);
		weiboInfo = new WeiboInfo();
	}
	
	public void login() {
		// Each call uses a fresh AuthListener; its callbacks run once SsoHandler has a result,
		// which for client-based authorization comes through activityResult.
		mSsoHandler.authorize(new AuthListener());
	}
	
	/**
	 * 登陆回调
	 */
	class AuthListener implements WeiboAuthListener {
		
		@Override
		public void onComplete(Bundle values) {
			Toast.makeText(BaseActivity.context, "登录成功", Toast.LENGTH_SHORT).show();
			// mAccessToken must be set before getWeiboInfo(), which reads it for the request and
			// the uid; success is reported only after the user info arrives. An answer without a
			// valid token or uid ends the login as failed.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			mAccessToken.getPhoneNum();
			if (mAccessToken.isSessionValid() && !TextUtils.isEmpty(mAccessToken.getUid())) {
				AccessTokenKeeper.writeAccessToken(BaseActivity.context, mAccessToken);
				getWeiboInfo();
			} else {
				loginResultListener.loginError("登录失败");
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(BaseActivity.context, "取消登录", Toast.LENGTH_LONG).show();
			loginResultListener.loginCancel();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(BaseActivity.context, "登录失败", Toast.LENGTH_LONG).show();
			loginResultListener.loginError("登录失败");
		}
	}
	
	/**
	 * 授权回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void activityResult(int requestCode, int resultCode, Intent data) {
        // The host activity's onActivityResult must call this so SsoHandler receives the SSO
        // result and can call AuthListener.
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
	
	/**
	 * 获取微博用户信息
	 */
	public void getWeiboInfo() {
		UsersAPI mUsersAPI = new UsersAPI(BaseActivity.context, APP_KEY, mAccessToken);
		// The uid was checked non-empty in onComplete; a non-numeric uid would throw
		// NumberFormatException here.
		long uid = Long.parseLong(mAccessToken.getUid());
		mUsersAPI.show(uid, mListener);
	}
	
	/**
	 * 微博API 接口监听器
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			// An empty response reports nothing to loginResultListener, and an unparsable one only
			// shows the raw response in a toast, so in both cases the login gets no final result.
			if (!TextUtils.isEmpty(response)) {
				LogUtil.i("TAG", response);
				weiboInfo = WeiboInfo.parse(response);
				if (weiboInfo != null) {
					loginResultListener.loginSuccess(weiboInfo);
				} else {
					Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			loginResultListener.loginError("登录失败");
		}
	};
}
