/*
 * Login screen offering account-and-password sign-in plus QQ, Weibo and WeChat sign-in. The
 * password path checks both fields and runs LoginTask. The three platform paths get an id, a
 * display name and an avatar URL from the platform SDK, then pass them to loginOther, which runs
 * OtherLoginTask with a platform tag. On success, both paths set the push tag, broadcast REGISTER
 * with TYPE=LOGIN, and finish with a slide animation. The saved login name is put back into the
 * number field in both onCreate and onResume.
 */
package com.syreno.page.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midezo.aar.QQLogin;
import com.midezo.aar.WeiboLogin;
import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.core.Config;
import com.midezo.flsdk.platform_login.LoginResultListener;
import com.midezo.flsdk.platform_login.LoginUserInfo;
import com.midezo.qqlogin.UserInfo;
import com.syreno.R;
import com.syreno.component.tool.DLog;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.UserManager;
import com.syreno.page.login.callback.WeChatCallBack;
import com.syreno.page.login.task.LoginTask;
import com.syreno.page.login.task.OtherLoginTask;
import com.syreno.page.register_or_forget.GetRegisterCodeActivity;
import com.syreno.task.BaseTask;
import com.syreno.widget.ToastHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@ContentView(R.layout.activity_login)
public class LoginActivity extends CommonActivity {

    @Widget(R.id.number_et)
    private EditText numberET;
    @Widget(R.id.password_et)
    private EditText passwordET;
    @Widget(R.id.init_btn)
    private Button activeBtn;

    private QQLogin qqLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Runs from both onCreate and onResume, so returning from the register or forget-password page
     * refills the field with whatever name UserManager holds at that moment.
     */
    private void initData() {
        String name = UserManager.getLoginName();
        numberET.setText(name);
    }

    //登录
    @OnClickBy(R.id.init_btn)
    private void btnLogin(View view) {
        String number = numberET.getText().toString();
        // The number is checked first, so when both fields are empty only the username prompt is
        // shown.
        if (!TextUtils.isEmpty(number)) {
            String password = passwordET.getText().toString();
            if (!TextUtils.isEmpty(password)) {
                login(number, password);
            } else {
                ToastHelper.getInstance(this).shortShowMessage("请输入密码");
            }
        } else {
            ToastHelper.getInstance(this).shortShowMessage("请输入用户名");
        }
    }

    //qqlogin
    @OnClickBy(R.id.qq_item_btn)
    private void qqLogin(View v) {
        // The progress dialog stays up until a failure or cancel callback dismisses it, or until
        // loginOther's task finishes.
        showDialog(true);
        qqLogin = new QQLogin();
        qqLogin.login(new LoginResultListener() {
            @Override
            public void loginSuccess(LoginUserInfo loginUserInfo) {
                // The app id and openid are read from the static QQLogin.mTencent rather than from
                // loginUserInfo.
                Log.e("qq", "id:" + QQLogin.mTencent.getAppId());
                // The cast requires the QQ listener to deliver a UserInfo instance.
                final UserInfo userInfo = (UserInfo) loginUserInfo;
                Log.e("qq", QQLogin.mTencent.getOpenId());
                // The QQ openid becomes the user id and figureurl_qq_2 the avatar, and the request
                // is tagged "qq".
                loginOther(QQLogin.mTencent.getOpenId(), userInfo.getName(), userInfo.getFigureurl_qq_2(), "qq");
            }

            @Override
            public void loginError(String e) {
                // Unlike Weibo and WeChat, a QQ failure or cancel only logs and closes the dialog,
                // with no toast.
                DLog.e("QQ-loginError-: ", e);
                dismissDialog();
            }

            @Override
            public void loginCancel() {
                DLog.e("QQ-loginError-: ", "loginCancel");
                dismissDialog();
            }
        });
    }

    //weibo login
    @OnClickBy(R.id.wb_item_btn)
    private void weiboLogin(View view) {
        showDialog(true);
        WeiboLogin weibo = new WeiboLogin();
        weibo.login(new LoginResultListener() {
            @Override
            public void loginSuccess(LoginUserInfo loginUserInfo) {
                // Weibo supplies id, name and image path directly on LoginUserInfo, so no cast is
                // needed.
                loginOther(loginUserInfo.getId(), loginUserInfo.getName(), loginUserInfo.getImagePath(), "weibo");
            }

            @Override
            public void loginError(String e) {
                showToast(e);
                DLog.e("Weibo-loginError-: ", e);
                dismissDialog();
            }

            @Override
            public void loginCancel() {
                showToast("取消登录");
                DLog.e("Weibo-loginError-: ", "loginCancel");
                dismissDialog();
            }
        });
    }

    //weixin login
    @OnClickBy(R.id.wx_item_btn)
    private void wechatLogin(View v) {
        showDialog(true);
        // The WeChat API object is created on the first tap and reused on later taps.
        if (mWeixinAPI == null)
            mWeixinAPI = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
        // The auth request is sent only when the WeChat app is installed.
        if (mWeixinAPI.isWXAppInstalled()) {
            WeChatCallBack weChatCallBack = ComponentEngine.getInstance(WeChatCallBack.class);
            // The listener is stored on the shared WeChatCallBack instance before sendReq, so it
            // is already in place when a reply can arrive.
            weChatCallBack.loginResultListener = weChatLoginListener;

            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for profile access, and WeChat returns the state value
            // unchanged with its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            mWeixinAPI.sendReq(req);
        }
    }

    //微信登陆的监听
    private LoginResultListener weChatLoginListener = new LoginResultListener() {
        @Override
        public void loginSuccess(LoginUserInfo loginUserInfo) {
            loginOther(loginUserInfo.getId(), loginUserInfo.getName(), loginUserInfo.getImagePath(), "wechat");
        }

        @Override
        public void loginError(String e) {
            showToast(e);
            DLog.e("WeChar-loginError-: ", e);
            dismissDialog();
        }

        @Override
        public void loginCancel() {
            showToast("取消登录");
            DLog.e("Weibo-loginError-: ", "loginCancel");
            dismissDialog();
        }
    };

    private void login(String number, String password) {
        showDialog(true);
        // The anonymous subclass handles the result on the main thread after LoginTask's
        // background work.
        new LoginTask(this, number, password) {
            @Override
            protected void onPostExecute(TaskResult taskResult) {
                super.onPostExecute(taskResult);
                // A null error means the login succeeded.
                if (taskResult.getError() == null) {
                    setPushTag();
                    // The broadcast carries action REGISTER and extra TYPE=LOGIN for any receiver
                    // registered for that action.
                    Intent intent = new Intent(REGISTER);
                    intent.putExtra(TYPE, LOGIN);
                    sendBroadcast(intent);
                    finish();
                    // Called right after finish so the closing screen uses the slide animation.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    toastError(taskResult.getError(), LoginActivity.this);
                }
                // Runs on both success and failure, so the dialog is always closed here.
                dismissDialog();
            }
        }.execute();
    }

    private void loginOther(String uId, String userName, String headUrl, String loginType) {
        // Differs from login in two ways: success also shows a "登录成功" toast through
        // BaseActivity.context, and the dialog is dismissed only on the failure branch.
        new OtherLoginTask(this, uId, userName, headUrl, loginType) {
            @Override
            protected void onPostExecute(TaskResult taskResult) {
                super.onPostExecute(taskResult);
                if (taskResult.getError() == null) {
                    setPushTag();
                    Intent intent = new Intent(REGISTER);
                    intent.putExtra(TYPE, LOGIN);
                    sendBroadcast(intent);
                    ToastHelper.getInstance(BaseActivity.context).shortShowMessage("登录成功");
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    dismissDialog();
                    toastError(taskResult.getError(), LoginActivity.this);
                }
            }
        }.execute();
    }

    //注册
    @OnClickBy(R.id.register_btn)
    private void register(View view) {
        // Register and forget-password both open GetRegisterCodeActivity, and the "type" extra
        // tells it which flow to run.
        Bundle args = new Bundle();
        args.putString("type", "register");
        toActivity(GetRegisterCodeActivity.class, args);
    }

    //忘记密码
    @OnClickBy(R.id.forget_passwd_btn)
    private void forget(View view) {
        Bundle args = new Bundle();
        args.putString("type", "forget_password");
        toActivity(GetRegisterCodeActivity.class, args);
    }

    //回退
    @OnClickBy(R.id.back_btn)
    private void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * These three constants form the action and extra used in the login-success broadcast.
     */
    public final static String REGISTER = "REGISTER";
    public final static String TYPE = "TYPE";
    public final static String LOGIN = "LOGIN";

    @Config("wechatshare.app_id")
    private String WEIXIN_APP_ID;
    private IWXAPI mWeixinAPI;

}
