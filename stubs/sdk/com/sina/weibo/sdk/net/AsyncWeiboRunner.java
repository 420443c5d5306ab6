/*
 * Stand-in for the Weibo SDK (a sign-in service that can't be had here): runs an open-API
 * request. Of the open API only users/show is answered, with the profile of the signed-in user
 * whose uid the request names; the answer reaches the listener on the main thread.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import java.util.Map;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, final Map<String, String> params, String method, final RequestListener listener) {
        final boolean known = url.endsWith("users/show.json") && params.get("access_token") != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!known) {
                    listener.onWeiboException(new WeiboException("unknown request"));
                    return;
                }
                try {
                    String uid = params.get("uid");
                    JSONObject user = new JSONObject();
                    user.put("id", uid);
                    user.put("name", "微博用户" + uid.substring(0, Math.min(4, uid.length())));
                    user.put("avatar_large", "");
                    user.put("gender", "m");
                    listener.onComplete(user.toString());
                } catch (Exception e) {
                    listener.onWeiboException(new WeiboException(e.toString()));
                }
            }
        });
    }
}
