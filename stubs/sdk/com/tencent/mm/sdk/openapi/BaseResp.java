/* Stand-in for the old WeChat SDK (WeChat sign-in and sharing, a service that can't be had here): called members only. */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public int type;

    public int getType() {
        return type;
    }
}
