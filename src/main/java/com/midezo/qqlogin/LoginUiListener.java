/*
 * First stage of a QQ login: on completion it requests the user's profile with the current QQ
 * token and passes the same LoginResultListener to a UserInfoUiListener, which handles that reply.
 * Errors and cancels go straight to the listener.
 */
package com.midezo.qqlogin;

import com.midezo.aar.QQLogin;
import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.platform_login.LoginResultListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 通过openId，Token等获取到用户信息的回调
 */
public class LoginUiListener implements IUiListener {
    private LoginResultListener loginResultListener = null;

    public LoginUiListener(LoginResultListener loginResultListener) {
        this.loginResultListener = loginResultListener;
    }

    @Override
    public void onComplete(Object object) {
        JSONObject values = (JSONObject) object;
        doComplete(values);
        System.out.println("进来");
    }

    protected void doComplete(JSONObject values) {
        // 获取到openId，Token等信息后获取用户QQ信息
        com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(BaseActivity.context, QQLogin.mTencent.getQQToken());
        info.getUserInfo(new UserInfoUiListener(loginResultListener));
    }

    @Override
    public void onError(UiError e) {
        //登陆失败
        loginResultListener.loginError("登陆失败");
    }

    @Override
    public void onCancel() {
        //登陆取消
        loginResultListener.loginCancel();
    }
}
