/*
 * Stand-in for the Weibo SDK (a sign-in service that can't be had here): authorising answers at
 * once, as Weibo does when the user agrees, with a uid derived from the app key and a fresh token,
 * on the main thread.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final String uid;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        uid = String.valueOf(Math.abs((long) String.valueOf(activity.getPackageName()).hashCode()));
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", Long.toHexString(System.nanoTime()));
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
