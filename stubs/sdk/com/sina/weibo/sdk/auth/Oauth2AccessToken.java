/* Stand-in for the Weibo SDK (Weibo sign-in and sharing, a service that can't be had here): called members only. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String phoneNum = "";
    private long expiresTime;

    /**
     * A null bundle throws here, unlike the Weibo SDK, which gives null; any refresh_token in the
     * bundle is not kept.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.uid = values.getString("uid", "");
        accessToken.token = values.getString("access_token", "");
        accessToken.phoneNum = values.getString("phone_num", "");
        accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000;
        return accessToken;
    }

    public boolean isSessionValid() {
        return token.length() > 0 && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
