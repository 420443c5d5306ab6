/*
 * Stand-in for the old WeChat SDK (WeChat sign-in and sharing, a service that can't be had here).
 * WeChat answers a request by starting the app's <package>.wxapi.WXEntryActivity; this stand-in
 * does the same at once, answering as WeChat does when the user agrees (a login gets the
 * user's name, the same for one app, and a code), and handleIntent hands that answer to the
 * activity's handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String TYPE = "_wxapi_command_type";
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity");
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(TYPE, req.getType());
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(CODE, Long.toHexString(System.nanoTime()));
                    answer.putExtra(STATE, ((SendAuth.Req) req).state);
                }
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(TYPE, 0) == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.userName = "wx" + Integer.toHexString(appId.hashCode());
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                } else {
                    resp = new BaseResp();
                }
                resp.type = intent.getIntExtra(TYPE, 0);
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
