/*
 * Lists the accounts bound to the logged-in user: phone, WeChat, Weibo and QQ. onCreate reads the
 * user from UserManager.getLoginInfo before initView, which needs it to fill the four rows. The
 * four rows share one click handler, binding, which branches on the tapped row's id.
 */
package com.syreno.page.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.UserManager;
import com.syreno.model.User;

@ContentView(R.layout.activity_accounts)
public class AccountsActivity extends CommonActivity {

    @Widget(R.id.tv_phone)
    private TextView tvPhone;
    @Widget(R.id.tv_wechat)
    private TextView tvWeiChat;
    @Widget(R.id.tv_weibo)
    private TextView tvWeibo;
    @Widget(R.id.tv_qq)
    private TextView tvQQ;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // user must be assigned before initView runs, because initView dereferences it for every
        // row.
        user = UserManager.getLoginInfo();

        initView();
    }

    private void initView() {
        // An empty value leaves the TextView with the layout's own text, so only accounts that
        // have a value replace it.
        if (!user.getPhone().equals("")) {
            tvPhone.setText(user.getPhone());
        }
        if (!user.getWechatName().equals("")) {
            tvWeiChat.setText(user.getWechatName());
        }
        if (!user.getWeiboName().equals("")) {
            tvWeibo.setText(user.getWeiboName());
        }
        if (!user.getQqName().equals("")) {
            tvQQ.setText(user.getQqName());
        }
    }

    @OnClickBy(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }

    /**
     * One handler serves all four rows, and v.getId() tells which row was tapped.
     */
    @OnClickBy({R.id.rl_phone, R.id.rl_wechat, R.id.rl_weibo, R.id.rl_qq})
    private void binding(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                break;
            case R.id.rl_wechat:
                break;
            case R.id.rl_weibo:
                break;
            case R.id.rl_qq:
                break;
        }
    }
}
