/*
 * Builds a horizontal channel-tab strip over a ViewPager and keeps the two in step. Channels are
 * fetched by GetCategory, then reread from ArticleManager and turned into one child fragment per
 * channel, cached by channel ID so rebuilding the strip reuses existing pages. Tapping a tab moves
 * the pager, and the pager's page-selected callback highlights and centres the tab. A logged-in
 * user at init also gets a login/register receiver that refetches or rereads the channels, plus a
 * connectivity receiver shown through llNetworkChange; both are unregistered in onDestroyView.
 */
package com.syreno.page.main_web.fragment.detection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.tool.BaseTools;
import com.syreno.extension.BaseFirstFragment;
import com.syreno.extension.BaseSecondFragment;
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
import com.syreno.page.main_web.fragment.second_web.widget.ItemLinearLayout;
import com.syreno.task.BaseTask;
import com.syreno.widget.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.fragment_detection)
public class DetectionFragment extends BaseFirstFragment implements View.OnClickListener {

    /**
     * 用戶信息
     **/
    private User user;

    /***
     * 标签列
     ***/
    @Widget(R.id.chs_tab_menu)
    private ColumnHorizontalScrollView chsTabMenu;


    /***
     * 内容容器
     ***/
    @Widget(R.id.rl_content)
    private RelativeLayout rlContent;

    @Widget(R.id.rl_column)
    private RelativeLayout rlColumn;

    @Widget(R.id.ll_tab_menu)
    private LinearLayout llTabMenu;


    @Widget(R.id.vp_content)
    private ViewPager vpContent;

    @Widget(R.id.iv_shade_left)
    private ImageView ivShadeLeft;

    @Widget(R.id.iv_shade_right)
    private ImageView ivShadeRight;

    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;

    @Widget(R.id.ll_network_change)
    private LinearLayout llNetworkChange;

    /***
     * 標籤列表
     **/
    private List<Channel> tabList;

    /***
     * 左右滚动的Adapter
     * */
    private TabMenuAdapter tabMenuAdapter;

    /**
     * Obtained in init and used after every fetch to read the saved channel list for the current
     * user ID.
     */
    private ArticleManager articleManager;

    /***
     * 碎片列表
     */
    private List<BaseSecondFragment> fragmentList;

    /***
     * 保存已加载碎片
     **/
    private Map<Integer, BaseSecondFragment> saveFragment;

    /*** 屏幕宽度 */
    private int mScreenWidth = 0;

    /**
     * Created and registered only in init when a user is logged in; otherwise it stays null and is
     * not unregistered.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    @Autowired
    private GetFragmentManager getFragmentManager;
    /**
     * 是否已经加载
     */
    private boolean isLoad = false;

    BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The login state may have just changed, so the user is reread before choosing the
            // user ID or role.
            user = UserManager.getLoginInfo();
            // A LOGIN broadcast fetches the channels again from the network; any other TYPE value
            // only rereads the stored list for the current user, or for "" when logged out.
            if (intent.getExtras().getString("TYPE").equals("LOGIN")) {
                getColumnData();
            } else {
                tabList = articleManager.getSaveCategory(user != null ? user.getUserId() : "");
                setTabMenu();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    private void init() {
        user = UserManager.getLoginInfo();
        // onResume loads the channels with or without a user, so these are set up for both.
        this.articleManager = ComponentEngine.getInstance(ArticleManager.class);
        mScreenWidth = BaseTools.getWindowsWidth(getActivity());
        saveFragment = new HashMap<>();
        if (null != user) {
            isLoad = true;
            llLoading.setVisibility(View.VISIBLE);
            llLoading.setOnClickListener(null);
            /**登录注册广播**/
            IntentFilter mFilter = new IntentFilter("REGISTER");
            getActivity().registerReceiver(myBroadcast, mFilter);
            /***网络改变广播***/
            networkChangeReceiver = new NetworkChangeReceiver(getActivity(), llNetworkChange);
            IntentFilter channelFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkChangeReceiver, channelFilter);
        }
    }


    /***
     * 获取栏目数据
     **/
    private void getColumnData() {
        llLoading.setVisibility(View.VISIBLE);
        // With no user the role ID is "", so the fetch still runs for a logged-out visitor.
        String roleId = user != null ? user.getRoleId() : "";
        new GetCategory(getActivity(), roleId) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult result) {
                super.onPostExecute(result);
                if (result.getError() == null) {
                    // The fetched channels less those the user hid in ChannelActivity.
                    tabList = articleManager.getSaveCategory(user != null ? user.getUserId() : "");
                    setTabMenu();
                } else {
                    // On failure tabList is left as it was and llLoading stays visible.
                    toastError(result.getError(), getActivity());
                }
            }
        }.execute();
    }

    /***
     * 添加菜单
     **/
    private void setTabMenu() {
        // A null or empty list leaves the old tabs and keeps llLoading showing.
        if (tabList != null && tabList.size() > 0) {
            fragmentList = new ArrayList<>();
            float dimen10 = getResources().getDimension(R.dimen.dimen10);
            float dimen5 = getResources().getDimension(R.dimen.dimen5);

            // Old tab views are dropped first, so each rebuild yields exactly one tab per channel,
            // at index i.
            llTabMenu.removeAllViews();
            chsTabMenu.setParam(getActivity(), mScreenWidth, llTabMenu, ivShadeLeft, ivShadeRight, rlColumn);
            for (int i = 0; i < tabList.size(); i++) {
                Channel ch = tabList.get(i);

                ItemLinearLayout itemLinearLayout = new ItemLinearLayout(getActivity(), ch.getName(), i);
                llTabMenu.addView(itemLinearLayout);
                itemLinearLayout.setOnClickListener(this);

                // The fragment is created only for a channel ID not yet cached; for example, after
                // channels 1 and 2 were shown and channel 1 is hidden, the rebuilt list [2] reuses
                // the fragment made for 2.
                if (!saveFragment.containsKey(ch.gettID())) {
                    BaseSecondFragment fragment = getFragmentManager.getEnterpriseFragment(tabList.get(i));
                    saveFragment.put(ch.gettID(), fragment);
                }
                fragmentList.add(saveFragment.get(ch.gettID()));
            }
            tabMenuAdapter = new TabMenuAdapter(getFragmentManager(), vpContent, fragmentList);
            tabMenuAdapter.setOnExtraPageChangeListener(changeListener);
            // The first tab is selected on each rebuild, whatever tab was selected before.
            selectTab(0);
            llLoading.setVisibility(View.GONE);
        }
    }


    /***
     * 選中標籤
     */
    private void selectTab(int tab_postion) {
        /*移动**/
        for (int i = 0; i < llTabMenu.getChildCount(); i++) {
            View checkView = llTabMenu.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            // Scroll offset that puts the tab's centre at the screen centre, e.g. left 600, width
            // 200, screen 1080 gives 600 + 100 - 540 = 160.
            int scrollX = left + width / 2 - mScreenWidth / 2;
            chsTabMenu.smoothScrollTo(scrollX, 0);
        }
        /**判断是否选中**/
        for (int j = 0; j < llTabMenu.getChildCount(); j++) {
            View checkView = llTabMenu.getChildAt(j);
            // Exactly one tab is selected, the one at tab_postion.
            checkView.setSelected(j == tab_postion);
        }
    }

    /***
     * 標籤列表監聽
     ***/
    @Override
    public void onClick(View v) {
        ItemLinearLayout linearLayout = (ItemLinearLayout) v;
        int position = linearLayout.getPosition();
        // The tab highlight is not set here; it follows from onExtraPageSelected when the pager
        // reports the new page.
        vpContent.setCurrentItem(position, false);
    }

    /**
     * 監聽頁面切換事件
     */
    private OnExtraPageChangeListener changeListener = new OnExtraPageChangeListener() {

        @Override
        public void onExtraPageSelected(int position) {
            // Keeps the strip in step with swipes as well as taps.
            selectTab(position);
        }

        @Override
        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onExtraPageScrollStateChanged(int state) {

        }
    };


    /*** 栏目点击事件 ***/
    @OnClickBy(R.id.iv_chakan)
    public void columnsClick(View view) {
        Intent intent = new Intent(getActivity(), ChannelActivity.class);
        startActivity(intent);
        // On return, onResume fetches again only when no tabs are shown.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onResume() {
        super.onResume();
        user = UserManager.getLoginInfo();
        // Loads only when the strip has never been filled or is empty, so returning to the
        // fragment with tabs present makes no request.
        if (null == tabList || llTabMenu.getChildCount() <= 0) {
            getColumnData();
            if (!isLoad) {
                init();
            }
        }
    }

    @Override
    public void onRestart() {
        if (!isLoad) {
            init();
        }
        // Only the page currently visible is told to restart; the size check covers a list not yet
        // built or shorter than the pager index.
        int current = vpContent.getCurrentItem();
        if (fragmentList != null && fragmentList.size() > current) {
            BaseSecondFragment baseSecondFragment = fragmentList.get(current);
            if (baseSecondFragment != null) {
                baseSecondFragment.onRestart();
            }
        }

    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 广播只在init成功时注册，每次新建视图都会注册一次
        if (isLoad && null != myBroadcast) {
            getActivity().unregisterReceiver(myBroadcast);
        }
        if (null != networkChangeReceiver) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
    }
}
