/*
 * Activity that WeChat opens to report a share result. onCreate fetches the listener stored on the
 * WeChatShareManage component, builds an IWXAPI with the configured app id, lets it dispatch the
 * launching intent to onResp or onReq, and then finishes at once. onResp maps the response error
 * code onto the listener.
 */
package com.midezo.wechatshare;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.share.ShareResultListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 接收微信分享结果并回调给用户的页面
 */
public class BaseWeChatActivity extends BaseActivity implements IWXAPIEventHandler {

    @Config("wechatshare.app_id")
    private String APP_ID;

    private IWXAPI api;

    private ShareResultListener shareResultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A share call on WeChatShareManage must already have stored the listener, because it is
        // read only once, here.
        WeChatShareManage manage = ComponentEngine.getInstance(WeChatShareManage.class);
        shareResultListener = manage.getShareResultListener();
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent in case it is read later.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, "" + req.getType(), Toast.LENGTH_LONG).show();
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // ERR_OK maps to shareSuccess and a user cancel to cancelShare. An auth denial and every
        // unlisted code map to shareError.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                shareResultListener.shareSuccess("成功");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                shareResultListener.shareError("验证失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                shareResultListener.cancelShare("取消");
                break;
            default:
                shareResultListener.shareError("失败");
                break;
        }
    }
}
