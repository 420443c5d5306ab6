/* Stand-in for the old WeChat SDK (WeChat sign-in and sharing, a service that can't be had here): called members only. */
package com.tencent.mm.sdk.openapi;

public class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String userName;
        public String code;
        public String state;
    }
}
