/*
 * Second stage of a QQ login: turns the profile JSON returned by the QQ SDK into a UserInfo and
 * reports it through the LoginResultListener. Success goes to loginSuccess. An SDK error, or any
 * exception while reading the JSON, goes to loginError, and a cancel goes to loginCancel.
 */
package com.midezo.qqlogin;

import com.midezo.flsdk.platform_login.LoginResultListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 获取到用户信息之后包装用户信息
 */

public class UserInfoUiListener implements IUiListener {

    private LoginResultListener loginResultListener = null;

    public UserInfoUiListener(LoginResultListener loginResultListener) {
        this.loginResultListener = loginResultListener;
    }

    @Override
    public void onComplete(Object object) {
        // Any exception from doComplete, including a missing key, ends the login as failed.
        JSONObject values = (JSONObject) object;
        try {
            doComplete(values);
        } catch (Exception e) {
            e.printStackTrace();
            loginResultListener.loginError("获取失败失败");
        }
    }

    protected void doComplete(JSONObject values) throws Exception {
        //获取到用户信息
        com.midezo.qqlogin.UserInfo userInfo = new com.midezo.qqlogin.UserInfo();
        // getString throws JSONException when a key is absent, so every field read below must be
        // present in the response, or loginSuccess is never reached.
        userInfo.setRet(values.getString("ret"));
        userInfo.setMsg(values.getString("msg"));
        userInfo.setIs_lost(values.getString("is_lost"));
        userInfo.setNickname(values.getString("nickname"));
        userInfo.setGender(values.getString("gender"));
        userInfo.setProvince(values.getString("province"));
        userInfo.setCity(values.getString("city"));
        userInfo.setFigureurl(values.getString("figureurl"));
        userInfo.setFigureurl_1(values.getString("figureurl_1"));
        userInfo.setFigureurl_2(values.getString("figureurl_2"));
        userInfo.setFigureurl_qq_1(values.getString("figureurl_qq_1"));
        userInfo.setFigureurl_qq_2(values.getString("figureurl_qq_2"));
        userInfo.setIs_yellow_vip(values.getString("is_yellow_vip"));
        userInfo.setVip(values.getString("vip"));
        userInfo.setYellow_vip_level(values.getString("yellow_vip_level"));
        userInfo.setLevel(values.getString("level"));
        userInfo.setIs_yellow_year_vip(values.getString("is_yellow_year_vip"));
        // Name is filled from nickname, the same value as the nickname field.
        userInfo.setName(values.getString("nickname"));
        // QQ gives the gender as "男" or "女"; any value other than "男" becomes "female", and the
        // raw value set above is overwritten.
        if(values.getString("gender").equals("男")){
            userInfo.setGender("male");
        }else{
            userInfo.setGender("female");
        }
        // The image path is the figureurl_qq_1 URL, the same value stored in Figureurl_qq_1.
        userInfo.setImagePath(values.getString("figureurl_qq_1"));
        // Called last, after every field is filled. An exception thrown from inside loginSuccess
        // is caught in onComplete and also reported as loginError.
        loginResultListener.loginSuccess(userInfo);
    }

    @Override
    public void onError(UiError e) {
        //获取失败
        loginResultListener.loginError("获取失败失败");
    }

    @Override
    public void onCancel() {
        loginResultListener.loginCancel();
    }
}
