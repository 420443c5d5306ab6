/*
 * Starts Weibo login by storing the caller's listener in a static field of WeiboLoginManager and
 * opening ResponseActivity. Logout clears the saved token and shows a toast.
 */
package com.midezo.aar;

import android.content.Intent;
import android.widget.Toast;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.platform_login.BaseLogin;
import com.midezo.flsdk.platform_login.LoginResultListener;
import com.midezo.flsdk.platform_login.LoginUserInfo;
import com.midezo.weibologin.AccessTokenKeeper;
import com.midezo.weibologin.ResponseActivity;
import com.midezo.weibologin.WeiboLoginManager;

public class WeiboLogin extends BaseLogin {

	public WeiboLogin() {
		setIsExtends(true);
	}

	@Override
	public void login(LoginResultListener loginResultListener) {
		// The listener has to be in place before the activity starts, because an Intent cannot
		// carry this listener object.
		WeiboLoginManager.loginResultListener = loginResultListener;
		Intent intent = new Intent(BaseActivity.context, ResponseActivity.class);
		BaseActivity.context.startActivity(intent);
	}

	@Override
	public LoginUserInfo getLoginUserInfo() {
		// Returns null here whatever the login state is.
		return null;
	}
	
	@Override
	public void logout() {
		AccessTokenKeeper.clear(BaseActivity.context);
		Toast.makeText(BaseActivity.context, "登出成功", Toast.LENGTH_SHORT).show();
	}
}
