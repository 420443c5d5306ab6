/* Stand-in for the Weibo SDK (Weibo sign-in and sharing, a service that can't be had here): called members only. */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
