/*
 * Shows a horizontally scrolling strip of channel tabs above a ViewPager, with one child fragment
 * per channel. Channels come from a GetCategory task, which runs on resume while no tabs exist and
 * on a "REGISTER" broadcast of type LOGIN. Any other broadcast type reloads the saved categories
 * instead. setTabMenu() then rebuilds the tab TextViews and the page list, reusing fragments
 * cached by channel id. A tab click moves the pager by the tab's view id, and page changes call
 * selectTab() to centre and highlight the matching tab.
 */
package com.syreno.page.main_web.fragment.enterprise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.syreno.component.tool.DLog;
import com.syreno.extension.BaseFirstFragment;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.extension.network.NetworkChangeReceiver;
import com.syreno.manager.ArticleManager;
import com.syreno.manager.GetFragmentManager;
import com.syreno.manager.TabManager;
import com.syreno.manager.UserManager;
import com.syreno.model.Channel;
import com.syreno.model.User;
import com.syreno.page.channel.ChannelActivity;
import com.syreno.page.main_web.fragment.enterprise.task.GetCategory;
import com.syreno.page.main_web.fragment.second_web.adapter.TabMenuAdapter;
import com.syreno.page.main_web.fragment.second_web.callback.OnExtraPageChangeListener;
import com.syreno.task.BaseTask;
import com.syreno.widget.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定制化列表
 */

@ContentView(R.layout.fragment_tab_menu)
public class EnterpriseFragment extends BaseFirstFragment implements View.OnClickListener {

    /**
     * Pages in tab order: entry i belongs to the tab whose view id is i.
     */
    private List<BaseSecondFragment> fragmentList;
    @Widget(R.id.rl_column)
    private RelativeLayout rlColumn;
    @Widget(R.id.chs_tab_menu)
    private ColumnHorizontalScrollView chsTabMenu;
    @Widget(R.id.ll_tab_menu)
    private LinearLayout llTabMenu;
    @Widget(R.id.iv_shade_left)
    private ImageView ivShadeLeft;
    @Widget(R.id.iv_shade_right)
    private ImageView ivShadeRight;
    @Widget(R.id.vp_content)
    private ViewPager vpContent;
    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;
    @Widget(R.id.ll_network_change)
    private LinearLayout llNetworkChange;

    @Autowired
    private GetFragmentManager getFragmentManager;
    private User user;
    private List<Channel> tabList;
    private TabManager tabManager;
    // 屏幕宽度
    private int mScreenWidth = 0;
    private ArticleManager articleManager;
    /**
     * Channel id to fragment, kept across rebuilds so a channel that appears again gets its
     * existing fragment instead of a new one.
     */
    private Map<Integer, BaseSecondFragment> saveFragment;
    private NetworkChangeReceiver networkChangeReceiver;
    private TabMenuAdapter tabMenuAdapter;
    /**
     * Set by the host and forwarded to ChannelActivity as the "position" extra.
     */
    private int position;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        DLog.d("EnterpriseFragment", "EnterpriseFragment:onCreateView");
        // Read here so the first fetch in onResume() can use the current role id.
        user = UserManager.getLoginInfo();
        articleManager = ComponentEngine.getInstance(ArticleManager.class);
        mScreenWidth = BaseTools.getWindowsWidth(getActivity());
        saveFragment = new HashMap<>();
        llLoading.setVisibility(View.VISIBLE);
        // On Android, setting even a null click listener makes the overlay clickable, so it takes
        // touches meant for the views beneath it while loading.
        llLoading.setOnClickListener(null);
        IntentFilter intentFilter = new IntentFilter("REGISTER");
        // Both receivers are registered here and unregistered in onDestroyView(), so the two methods
        // must stay paired.
        getActivity().registerReceiver(myBroadcast, intentFilter);
        networkChangeReceiver = new NetworkChangeReceiver(getActivity(), llNetworkChange);
        IntentFilter intentFilter2 = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkChangeReceiver, intentFilter2);
        return result;
    }

    @Override
    public void setPosition(int position){
        this.position=position;
    }
    /**
     * 监听广播：登录后重新获取栏目，否则读取已保存的栏目
     */
    BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The user is refreshed before either branch, since the broadcast may follow a login
            // or logout.
            user = UserManager.getLoginInfo();
            // Senders must attach extras with a "TYPE" string; neither the extras nor the value is
            // checked before use.
            if (intent.getExtras().getString("TYPE").equals("LOGIN")) {
                getColumnData();
            } else {
                // The saved categories are keyed by user id, and an empty id is used when nobody
                // is logged in.
                tabList = articleManager.getSaveCategory(user != null ? user.getUserId() : "");
                setTabMenu();
            }
        }
    };
    /**
     * 得到栏目数据
     */
    private void getColumnData() {
        llLoading.setVisibility(View.VISIBLE);
        // Without a logged-in user, an empty role id is sent to GetCategory.
        String roleId = user != null ? user.getRoleId() : "";
        new GetCategory(getActivity(), roleId) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult result) {
                super.onPostExecute(result);
                // On error the loading overlay shown above stays visible, because only
                // setTabMenu() hides it.
                if (result.getError() == null) {
                    // Unchecked cast: the task's result data must be a List of Channel.
                    tabList = (List<Channel>) result.getResultData();

                    setTabMenu();
                } else {
                    toastError(result.getError(), getActivity());
                }
            }
        }.execute();
    }

    /**
     * 设置栏目
     */
    private void setTabMenu() {
        // A null or empty list leaves the previous tabs, pages and loading overlay as they were.
        if (tabList != null && tabList.size() > 0) {
            fragmentList = new ArrayList<>();
            float paddingH = getResources().getDimension(R.dimen.dimen10);
            float paddingV = getResources().getDimension(R.dimen.dimen5);
            llTabMenu.removeAllViews();
            // The tab strip is handed the screen width and the shade and container views on every
            // rebuild.
            chsTabMenu.setParam(getActivity(), mScreenWidth, llTabMenu, ivShadeLeft, ivShadeRight, rlColumn);
            for (int i = 0; i < tabList.size(); i++) {
                Channel ch = tabList.get(i);
                TextView tv = new TextView(getActivity());
                tv.setText(ch.getName());
                tv.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
                // The id is the tab's index, which onClick() uses as the pager index, so tab order
                // and fragmentList order must stay the same.
                tv.setId(i);
                tv.setTextSize(16);
                tv.setBackgroundResource(R.drawable.radio_buttong_bg);
                tv.setOnClickListener(this);
                tv.setTag(ch.gettID());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding((int) paddingH, (int) paddingV, (int) paddingH, (int) paddingV);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp, unlike the dimension-based padding.
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                llTabMenu.addView(tv, i, layoutParams);
                // Only a channel id not seen before asks GetFragmentManager for a new fragment.
                if (!saveFragment.containsKey(ch.gettID())) {
                    BaseSecondFragment fragment = getFragmentManager.getEnterpriseFragment(tabList.get(i));
                    saveFragment.put(ch.gettID(), fragment);//把栏目及其对应的fragment保存
                }
                fragmentList.add(saveFragment.get(ch.gettID()));
            }
            // A new adapter is built on each rebuild over the fresh page list, using the
            // activity's framework FragmentManager.
            tabMenuAdapter = new TabMenuAdapter(getActivity().getFragmentManager(), vpContent, fragmentList);
            tabMenuAdapter.setOnExtraPageChangeListener(changeListener);
            // The first tab is highlighted and scrolled to after every rebuild.
            selectTab(0);
            llLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 当栏目(tab)项发生变化时回调的方法
     *
     * @param tab_postion 当前选中的position
     */
    private void selectTab(int tab_postion) {
        for (int i = 0; i < llTabMenu.getChildCount(); i++) {
            // tab_postion must be a valid child index, or getChildAt() returns null and the next
            // line throws.
            View checkView = llTabMenu.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            // This centres the tab on screen. For example, left 900, width 120 and screen width
            // 720 give 900 + 60 - 360 = 600, so the tab's midpoint (960) lands at screen x 360.
            int scrollX = left + width / 2 - mScreenWidth / 2;
            chsTabMenu.smoothScrollTo(scrollX, 0);
        }
        // 判断是否选中
        for (int j = 0; j < llTabMenu.getChildCount(); j++) {
            View checkView = llTabMenu.getChildAt(j);
            // Exactly one tab is marked selected, so its state-based text colour and background
            // show it as current.
            checkView.setSelected(j == tab_postion);
        }
    }

    /**
     * 处理点击栏目(tab)的点击事件
     */
    @Override
    public void onClick(View v) {
        // The pager jumps to the page without animation.
        vpContent.setCurrentItem(v.getId(), false);
    }

    /**
     * 打开频道管理页面
     */
    @OnClickBy(R.id.imageview_habitue)
    public void columnsClick(View v) {
        Intent intent = new Intent(getActivity(), ChannelActivity.class);
        intent.putExtra("position",position);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs only while no tabs exist: the first time, or again after a failed or
        // empty fetch. Once tabs are built, resuming does not fetch again.
        if(tabList == null ||llTabMenu.getChildCount() <= 0){

           getColumnData();
        }

    }

    /**
     * Only page selection is acted on; the scroll callbacks are left empty.
     */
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myBroadcast != null) {
            getActivity().unregisterReceiver(myBroadcast);
        }
        if (networkChangeReceiver != null) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public void onRestart() {
        // Passes the restart on to the channel page on screen.
        int current = vpContent.getCurrentItem();
        // fragmentList is null until the first tab build, and the size check keeps the pager index
        // within the list.
        if (fragmentList != null && fragmentList.size() > current && fragmentList.get(current) != null) {
            fragmentList.get(current).onRestart();
        }
    }
}
