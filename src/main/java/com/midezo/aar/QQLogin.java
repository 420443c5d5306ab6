/*
 * Logs in to QQ through the SDK and creates the shared mTencent instance again on each login call.
 * Without a valid session it opens the SDK login flow with LoginUiListener. With a valid session
 * it skips the login flow and requests user info at once, passing UserInfoUiListener.
 */
package com.midezo.aar;

import android.app.Activity;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.platform_login.BaseLogin;
import com.midezo.flsdk.platform_login.LoginResultListener;
import com.midezo.flsdk.platform_login.LoginUserInfo;
import com.midezo.qqlogin.LoginUiListener;
import com.midezo.qqlogin.UserInfoUiListener;
import com.tencent.tauth.Tencent;

public class QQLogin extends BaseLogin {
	/**
	 * Only login sets this, so it stays null until the first login call.
	 */
	public static Tencent mTencent;
	@Config("qq.app_id")
	private String APPID;

	public QQLogin() {
		setIsExtends(true);
	}
	
	@Override
	public void login(LoginResultListener loginResultListener) {
		mTencent = Tencent.createInstance(APPID, BaseActivity.context);
		// A session that is still valid goes straight on to the user info.
		if (!mTencent.isSessionValid()) {
			mTencent.login((Activity) BaseActivity.context, "all", new LoginUiListener(loginResultListener));
		} else {
			new com.tencent.connect.UserInfo(BaseActivity.context, mTencent.getQQToken()).getUserInfo(new UserInfoUiListener(loginResultListener));
		}
	}

	@Override
	public void logout() {
		// Covers logout being called before any login has created the instance.
		if (mTencent != null) {
			mTencent.logout(BaseActivity.context);
		}
	}

	@Override
	public LoginUserInfo getLoginUserInfo() {
		// Returns null here whatever the login state is.
		return null;
	}

}
