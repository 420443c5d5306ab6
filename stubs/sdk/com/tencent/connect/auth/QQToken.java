/* Stand-in for the QQ Connect SDK (QQ sign-in and sharing, a service that can't be had here): called members only. */
package com.tencent.connect.auth;

public class QQToken {
    final String appId;
    final String openId;

    public QQToken(String appId, String openId) {
        this.appId = appId;
        this.openId = openId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }
}
