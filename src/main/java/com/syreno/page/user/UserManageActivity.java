/*
 * Shows the logged-in user's name and head image and offers password change and logout; with no
 * login it opens LoginActivity instead. The user is read from UserManager.getLoginInfo() in
 * onCreate and again in onRestart, and initView relies on that user being non-null. Logout ends
 * the platform session for the "qq" or "weibo" login type, blanks the stored "User" entry through
 * ELS, calls setPushTag, opens LoginActivity and finishes this screen.
 */
package com.syreno.page.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midezo.aar.QQLogin;
import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.weibologin.AccessTokenKeeper;
import com.syreno.R;
import com.syreno.component.ImageLoaderHelper;
import com.syreno.component.tool.ELS;
import com.syreno.component.tool.ImageOptions;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.UserManager;
import com.syreno.model.User;
import com.syreno.page.change_password.PasswordActivity;
import com.syreno.page.login.LoginActivity;

@ContentView(R.layout.activity_user_manage)
public class UserManageActivity extends CommonActivity {
    @Widget(R.id.tv_user_name)
    private TextView tvUserName;

    @Widget(R.id.ll_reset_psw)
    private LinearLayout tvResetPsw;
    @Widget(R.id.iv_user_image)
    private ImageView ivUserImage;
    /**
     * Cached login info, set in onCreate and refreshed in onRestart; initView reads its name and
     * head image.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查账户是否登录
        user = UserManager.getLoginInfo();

        if (user == null) {
            //用户没有登录
            toActivity(LoginActivity.class, null);
        } else {
            initView();
        }

    }

    //初始化UI
    private void initView() {
        //初始化UI
        tvUserName.setText(user.getUserName());

        if (UserManager.getLoginIsOther()) {
            tvResetPsw.setVisibility(View.GONE);
        } else {
            tvResetPsw.setVisibility(View.VISIBLE);
        }
        ImageLoaderHelper.getInstance().displayImage(user.getHeadIamge(), ivUserImage, ImageOptions.getUserManageOptions(this));

    }

    @OnClickBy(R.id.ll_reset_psw)
    private void changePsw(View view) {
        toActivity(PasswordActivity.class, null);
    }

    @OnClickBy(R.id.rl_back)
    private void back(View view) {
        onBackPressed();
    }

    @OnClickBy(R.id.btn_logout)
    private void logout(View view) {
        // Login types other than "qq" and "weibo" skip the platform logout, but the local cleanup
        // below still runs for every type.
        switch (UserManager.getLoginType()) {
            case "qq": {
                QQLogin qqLogin = ComponentEngine.getInstance(QQLogin.class);
                qqLogin.logout();
                break;
            }
            case "weibo":
                AccessTokenKeeper.clear(this);
                break;
        }
        // Overwrites the stored "User" entry with an empty string before the push tag is updated
        // and the login page opens.
        ELS.getInstance().save("User", "");
        setPushTag();

        toActivity(LoginActivity.class, null);
        //结束当前页面
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //每次重新进来之后更新UI
        user = UserManager.getLoginInfo();
        // A user who logged out while this screen was in the background gets it closed instead of
        // redrawn with stale data.
        if (user != null) {
            //用户已经登录
            initView();
        } else {
            finish();
        }
    }
}
