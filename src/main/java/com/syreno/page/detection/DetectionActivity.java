/*
 * Hosts swipeable channel pages under a horizontally scrolling tab strip. The channel list is
 * fetched by GetCategory from onResume when no tabs exist yet. When a "REGISTER" broadcast
 * arrives, the list is either fetched again (TYPE "LOGIN") or read from the categories
 * ArticleManager has saved. Both paths end in setTabMenu, which builds one tab view and one
 * fragment per channel and hands the fragments to TabMenuAdapter. Tab clicks move the ViewPager,
 * page changes come back through changeListener to highlight and center the tab, and the receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package com.syreno.page.detection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.tool.BaseTools;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.extension.CommonActivity;
import com.syreno.extension.network.NetworkChangeReceiver;
import com.syreno.manager.ArticleManager;
import com.syreno.manager.GetFragmentManager;
import com.syreno.manager.UserManager;
import com.syreno.model.Channel;
import com.syreno.model.User;
import com.syreno.page.channel.ChannelActivity;
import com.syreno.page.detection.task.GetCategory;
import com.syreno.page.main_web.fragment.second_web.adapter.TabMenuAdapter;
import com.syreno.page.main_web.fragment.second_web.callback.OnExtraPageChangeListener;
import com.syreno.task.BaseTask;
import com.syreno.widget.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.fragment_detection)
public class DetectionActivity extends CommonActivity implements View.OnClickListener {
    @Widget(R.id.chs_tab_menu) private ColumnHorizontalScrollView chsTabMenu;
    @Widget(R.id.ll_tab_menu) private LinearLayout llTabMenu;
    @Widget(R.id.vp_content) private ViewPager vpContent;
    @Widget(R.id.rl_column) private RelativeLayout rlColumn;
    @Widget(R.id.iv_shade_left) private ImageView ivShadeLeft;
    @Widget(R.id.iv_shade_right) private ImageView ivShadeRight;
    @Widget(R.id.ll_loading) private LinearLayout llLoading;

    @Autowired private GetFragmentManager getFragmentManager;

    /**
     * Window width in pixels, read once in onCreate; it is used to center the selected tab and is
     * passed to the tab scroll view.
     */
    private int mScreenWidth = 0;
    private List<Channel> tabList;
    private List<BaseSecondFragment> fragmentList;
    private TabMenuAdapter tabMenuAdapter;
    private User user;
    private ArticleManager articleManager;
    /**
     * Fragments cached by channel id. Rebuilding the tabs after a broadcast reuses the fragment of
     * any channel still listed and creates fragments only for new ids. Entries for channels no
     * longer listed stay in the map.
     */
    private Map<Integer, BaseSecondFragment> saveFragment;
    private NetworkChangeReceiver networkChangeReceiver;
    @Widget(R.id.ll_network_change)
    private LinearLayout llNetworkChange;
    /**
     * Handles the "REGISTER" broadcast registered in onCreate; it reloads the login info first, so
     * both branches use the current user.
     */
    BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getExtras().getString("TYPE");
            user = UserManager.getLoginInfo();
            // After a login the channels are fetched again for the new role. Any other TYPE
            // rebuilds the tabs from the categories saved for the user id, or for an empty id when
            // logged out.
            if(type.equals("LOGIN")) {
                getColumnData();
            }else {
                tabList = articleManager.getSaveCategory(user != null ? user.getUserId() : "");
                setTabMenu();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        // fragment_detection is laid out for the 监测 tab; this screen has 返回 and 筛选 instead of 频道.
        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_top_screen).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_chakan).setVisibility(View.GONE);
        user = UserManager.getLoginInfo();
        articleManager = ComponentEngine.getInstance(ArticleManager.class);
        mScreenWidth = BaseTools.getWindowsWidth(this);
        saveFragment = new HashMap<>();

        // The loading overlay stays up until setTabMenu has built the tabs. Setting a click
        // listener, even a null one, makes the overlay clickable, so touches on it do not reach
        // the views beneath.
        llLoading.setVisibility(View.VISIBLE);
        llLoading.setOnClickListener(null);

        // Both receivers are registered here and unregistered in onDestroy; the connectivity
        // receiver is given llNetworkChange to show network changes in.
        IntentFilter myFilter = new IntentFilter("REGISTER");
        registerReceiver(myBroadcast, myFilter);
        networkChangeReceiver=new NetworkChangeReceiver(this,llNetworkChange);
        IntentFilter networkchangefilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, networkchangefilter);
    }

    /**
     * Shows the overlay and fetches channels for the user's role, or for an empty role when logged
     * out. On success the result replaces tabList and the tabs are rebuilt. On error only a toast
     * appears, and the overlay stays visible because only setTabMenu hides it.
     */
    private void getColumnData() {
        llLoading.setVisibility(View.VISIBLE);
        String roleId = user != null ? user.getRoleId() : "";
        new GetCategory(this, roleId) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult result) {
                super.onPostExecute(result);
                if (result.getError() == null) {
                    tabList = (List<Channel>) result.getResultData();
                    setTabMenu();
                } else {
                    toastError(result.getError(), DetectionActivity.this);
                }
            }
        }.execute();
    }

    @SuppressWarnings("unchecked")
    private void setTabMenu() {
        // A null or empty list does nothing, leaving any existing tabs and the loading overlay as
        // they were.
        if (tabList != null && tabList.size() > 0) {
            fragmentList = new ArrayList<>();
            float textPadding = this.getResources().getDimension(R.dimen.dimen10);
            float selectionPadding = this.getResources().getDimension(R.dimen.dimen5);
            // Old tab views are removed because this runs again on every broadcast. The fragment
            // list is rebuilt in step with the views, so tab i matches page i.
            llTabMenu.removeAllViews();
            chsTabMenu.setParam(this, mScreenWidth, llTabMenu, ivShadeLeft, ivShadeRight, rlColumn);
            for (int i = 0; i < tabList.size(); i++) {
                Channel ch = tabList.get(i);
                TextView tv = new TextView(this);
                tv.setText(ch.getName());
                tv.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
                // The view id is the tab's index, which onClick uses directly as the page number;
                // the tag carries the channel id.
                tv.setId(i);
                // setTextSize takes scaled pixels by default; the margins below are raw pixels.
                tv.setTextSize(16);
                tv.setBackgroundResource(R.drawable.radio_buttong_bg);
                tv.setOnClickListener(this);
                tv.setTag(ch.gettID());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding((int) textPadding, (int) selectionPadding, (int) textPadding, (int) selectionPadding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 5;
                params.rightMargin = 5;
                llTabMenu.addView(tv, i, params);
                // Only channels without a cached fragment get a new one from GetFragmentManager.
                if(!saveFragment.containsKey(ch.gettID())) {
                    BaseSecondFragment bf = getFragmentManager.getEnterpriseFragment(tabList.get(i));
                    saveFragment.put(ch.gettID(), bf);
                }
                fragmentList.add(saveFragment.get(ch.gettID()));
            }
            // A new adapter is built over the fresh fragment list each time. The first tab is then
            // selected, and only after that is the overlay hidden.
            tabMenuAdapter = new TabMenuAdapter(getFragmentManager(), vpContent, fragmentList);
            tabMenuAdapter.setOnExtraPageChangeListener(changeListener);
            selectTab(0);
            llLoading.setVisibility(View.GONE);
        }
    }

    private OnExtraPageChangeListener changeListener = new OnExtraPageChangeListener() {
        @Override
        public void onExtraPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onExtraPageScrollStateChanged(int state) {
        }
    };

    /**
     * Centers the chosen tab by scrolling to its left edge plus half its width minus half the
     * screen width: a tab at left 500 that is 120 wide on a 720-pixel screen gives 500 + 60 - 360
     * = 200. It then marks only that tab as selected, so its color state list shows it
     * highlighted.
     */
    private void selectTab(int tab_postion) {
        for (int i = 0; i < llTabMenu.getChildCount(); i++) {
            View checkView = llTabMenu.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int scrollX = left + width / 2 - mScreenWidth / 2;
            chsTabMenu.smoothScrollTo(scrollX, 0);
        }
        for (int j = 0; j < llTabMenu.getChildCount(); j++) {
            View checkView = llTabMenu.getChildAt(j);
            checkView.setSelected(j == tab_postion);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab views carry their index as id, so the tapped tab's id is the page shown, switched
        // without animation.
        vpContent.setCurrentItem(v.getId(), false);
    }

    @OnClickBy(R.id.ll_top_screen)
    public void columnsClick(View v){
        // Opens ChannelActivity with a slide-in from the right.
        Intent intent=new Intent(this, ChannelActivity.class );
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClickBy(R.id.ll_back)
    public void back(View view){
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches channels on first show, and again whenever no tab views exist, such as after an
        // empty or failed fetch; otherwise the existing tabs are kept.
        if(tabList == null || llTabMenu.getChildCount() <= 0) {
            getColumnData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Passes onRestart only to the fragment on screen. It first checks that the index lies
        // within fragmentList, which stays null until tabs are first built.
        int current = vpContent.getCurrentItem();
        if(fragmentList != null && fragmentList.size() > current) {
            BaseSecondFragment bf = fragmentList.get(current);
            if(bf != null) {
                bf.onRestart();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; myBroadcast is assigned at construction, so
        // this branch always runs.
        if(myBroadcast != null) {
            unregisterReceiver(myBroadcast);
        }
        if(networkChangeReceiver!=null){
            unregisterReceiver(networkChangeReceiver);
        }
    }
}
