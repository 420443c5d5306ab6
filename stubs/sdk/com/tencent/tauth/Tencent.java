/*
 * Stand-in for the QQ Connect SDK (QQ sign-in and sharing, a service that can't be had here).
 * It answers as QQ does when the user agrees: login gives an open id (derived from the app id,
 * as QQ gives one per app and user) and shares succeed; the answers reach the listener on the
 * main thread. Called members only.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    private static final Map<String, Tencent> instances = new HashMap<String, Tencent>();
    private final String appId;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public boolean isSessionValid() {
        return openId != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        openId = "qq" + Integer.toHexString(appId.hashCode()).toUpperCase();
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", Long.toHexString(System.currentTimeMillis()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        post(listener, answer);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        post(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        post(listener, new JSONObject());
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId);
    }

    public String getOpenId() {
        return openId;
    }

    public String getAppId() {
        return appId;
    }

    static void post(final IUiListener listener, final Object answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
