/*
 * Shows the user tab: avatar and name, the number of saved items, a collapsible settings section
 * and links to other screens. onCreateView loads three drawables with their bounds set, then calls
 * onRestart, which reads the login state and fills the header. The user field caches that login
 * state and decides whether tapping the avatar opens login. Annotated click handlers either toggle
 * the settings panel or start an activity, followed by a slide transition.
 */
package com.syreno.page.main_web.fragment.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.ImageLoaderHelper;
import com.syreno.component.tool.ImageOptions;
import com.syreno.extension.BaseFirstFragment;
import com.syreno.extension.dao.CollectDao;
import com.syreno.manager.UserManager;
import com.syreno.model.User;
import com.syreno.page.collect.CollectActivity;
import com.syreno.page.login.LoginActivity;
import com.syreno.page.settings.AboutActivity;
import com.syreno.page.settings.CustomerServiceActivity;
import com.syreno.page.settings.FontSizeActivity;
import com.syreno.page.settings.PushActivity;
import com.syreno.page.settings.VersionsActivity;
import com.syreno.page.user.UserManageActivity;

@ContentView(R.layout.fragment_user)
public class UserFragment extends BaseFirstFragment {
    @Widget(R.id.iv_user_image)
    private ImageView ivUserImage;
    @Widget(R.id.ll_setting)
    private LinearLayout llSetting;
    @Widget(R.id.tv_setting)
    private TextView tvSetting;
    @Widget(R.id.tv_collect_num)
    private TextView tvCollectNum;
    @Widget(R.id.tv_user_name)
    private TextView tvUserName;
    /**
     * Kept as fields so the settings toggle can swap the trailing arrow between navRight and
     * navDown without reloading.
     */
    private Drawable navDown;
    private Drawable navRight;
    private Drawable setLeft;
    private User user;

    @Override
    public void setPosition(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        navRight = getResources().getDrawable(R.mipmap.ic_right);
        // setCompoundDrawables draws a drawable only with bounds set, which is why each one gets
        // explicit bounds here.
        navRight.setBounds(0, 0, navRight.getMinimumWidth(), navRight.getMinimumHeight()); // 设置边界
        navDown = getResources().getDrawable(R.mipmap.ic_down);
        navDown.setBounds(0, 0, navDown.getMinimumWidth(), navDown.getMinimumHeight()); // 设置边界
        setLeft = getResources().getDrawable(R.mipmap.ic_sz);
        setLeft.setBounds(0, 0, setLeft.getMinimumWidth(), setLeft.getMinimumHeight()); // 设置边界
        // Fills the header straight away, so the first display already shows the login state and
        // the saved count.
        onRestart();
        return view;
    }

    @OnClickBy(R.id.tv_setting)
    private void setting(View v) {
        // Only GONE counts as collapsed; any other visibility is treated as open and gets hidden
        // with the right arrow.
        if (llSetting.getVisibility() == View.GONE) {
            tvSetting.setCompoundDrawables(setLeft, null, navDown, null);
            llSetting.setVisibility(View.VISIBLE);
        } else {
            tvSetting.setCompoundDrawables(setLeft, null, navRight, null);
            llSetting.setVisibility(View.GONE);
        }
    }

    @OnClickBy({R.id.tv_versions, R.id.tv_push, R.id.tv_font, R.id.tv_about, R.id.tv_customer_service, R.id.iv_user_image, R.id.tv_user, R.id.tv_collect})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_versions:
                startActivity(new Intent(getActivity(), VersionsActivity.class));
                break;
            case R.id.tv_push:
                startActivity(new Intent(getActivity(), PushActivity.class));
                break;
            case R.id.tv_font:
                startActivity(new Intent(getActivity(), FontSizeActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_customer_service:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.iv_user_image:
                // A logged-in user's avatar tap starts nothing, though the transition call below
                // still runs.
                if (user == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_user:
                startActivity(new Intent(getActivity(), UserManageActivity.class));
                break;
            case R.id.tv_collect:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
        }
        // Runs after every branch, including an avatar tap while logged in, when no activity was
        // started.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onRestart() {
        // Re-reading the login info here lets a later onRestart pick up a login or logout made on
        // another screen.
        user = UserManager.getLoginInfo();
        CollectDao dao = new CollectDao(getActivity());
        // A logged-out user's count is looked up under an empty user id. Zero shows an empty
        // label; for example, 3 shows "3".
        int cacheCount = dao.getCacheCount(user != null ? user.getUserId() : "");
        tvCollectNum.setText(cacheCount > 0 ? cacheCount + "" : "");
        if (user != null) {
            tvUserName.setText(user.getUserName());
            ImageLoaderHelper.getInstance().displayImage(user.getHeadIamge(), ivUserImage, ImageOptions.getUserFragmentOptions(getActivity()));
        } else {
            // With no login info, a login prompt and the app logo stand in for the name and
            // avatar.
            tvUserName.setText("请登录");
            ivUserImage.setImageResource(R.mipmap.ic_logo);
        }
    }
}
