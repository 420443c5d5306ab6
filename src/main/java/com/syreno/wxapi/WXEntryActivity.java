/*
 * Receives WeChat answers. Any answer that is not an auth response goes to the base activity's
 * handling. An auth response becomes a login result for the listener held by the WeChatCallBack
 * component. A successful auth yields a LoginUserInfo whose id and name are both the returned
 * userName, with an empty image path.
 */
package com.syreno.wxapi;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.platform_login.LoginResultListener;
import com.midezo.flsdk.platform_login.LoginUserInfo;
import com.midezo.wechatshare.BaseWeChatActivity;
import com.syreno.R;
import com.syreno.page.login.callback.WeChatCallBack;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendAuth;

/**
 * Where WeChat answers this app: share results go to BaseWeChatActivity, a login answer to the
 * listener LoginActivity left in WeChatCallBack.
 */
@ContentView(R.layout.activity_wx_entry)
public class WXEntryActivity extends BaseWeChatActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Share answers and other responses are not login answers, so the base class handles them
        // and nothing below runs.
        if (resp.getType() != SendAuth.TYPE) {
            super.onResp(resp);
            return;
        }
        LoginResultListener listener = ComponentEngine.getInstance(WeChatCallBack.class).loginResultListener;
        // With no listener registered, the login answer is dropped without any call.
        if (listener == null) {
            return;
        }
        // Cancel maps to loginCancel and success to loginSuccess. Every other error code maps to
        // loginError with one fixed message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String userName = ((SendAuth.Resp) resp).userName;
                LoginUserInfo userInfo = new LoginUserInfo();
                userInfo.setId(userName);
                userInfo.setName(userName);
                userInfo.setImagePath("");
                listener.loginSuccess(userInfo);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.loginCancel();
                break;
            default:
                listener.loginError("登录失败");
                break;
        }
    }
}
