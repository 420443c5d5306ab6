/*
 * Stand-in for the QQ Connect SDK (a sign-in service that can't be had here): the profile of the
 * signed-in user, with the keys of QQ's get_user_info, answered on the main thread.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = new JSONObject();
        try {
            String[] empty = {"is_lost", "province", "city", "figureurl", "figureurl_1", "figureurl_2",
                    "figureurl_qq_1", "figureurl_qq_2", "is_yellow_vip", "vip", "yellow_vip_level", "level",
                    "is_yellow_year_vip"};
            for (String key : empty) {
                profile.put(key, "");
            }
            profile.put("ret", "0");
            profile.put("msg", "");
            profile.put("nickname", "QQ用户" + token.getOpenId().substring(2, 6));
            profile.put("gender", "男");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(profile);
            }
        });
    }
}
