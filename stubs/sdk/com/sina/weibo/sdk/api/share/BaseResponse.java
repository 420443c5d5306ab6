/* Stand-in for the Weibo SDK (Weibo sign-in and sharing, a service that can't be had here): called members only. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
