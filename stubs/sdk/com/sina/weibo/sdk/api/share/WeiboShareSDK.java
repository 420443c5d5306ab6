/*
 * Stand-in for the Weibo SDK (a sharing service that can't be had here). Weibo answers a share
 * by starting the app's activity for its response action with the result; this stand-in does
 * that at once, answering as Weibo does when the user posts, and handleWeiboResponse hands the
 * result over.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {
    private static final String ERR_CODE = "_weibo_resp_errcode";
    private static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return true;
            }

            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                       WeiboAuthListener listener) {
                Intent answer = new Intent(ACTION_RESPONSE).setPackage(activity.getPackageName());
                answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                answer.putExtra(ERR_CODE, WBConstants.ErrorCode.ERR_OK);
                activity.startActivity(answer);
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
