/*
 * Shows the second-level tabs of one first-level position as a scrollable row of items above a
 * pager of child fragments. setPosition must run before onCreateView, because setTabMenu builds
 * the row and the pager adapter from the tabList that setPosition loads; while tabList is null or
 * empty, nothing is built. Tapping an item moves the pager, and page selections reported through
 * changeListener highlight the matching item and scroll it toward the centre. A REGISTER broadcast
 * carrying this fragment's position rebuilds the menu, and WebFragment's broadcast passes its
 * intercept flag on to the pager. Child fragments are cached by tab id in saveFragment, so a
 * rebuild reuses them.
 */
package com.syreno.page.main_web.fragment.second_web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
import com.syreno.component.tool.DLog;
import com.syreno.extension.BaseFirstFragment;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.extension.network.NetworkChangeReceiver;
import com.syreno.manager.GetFragmentManager;
import com.syreno.manager.TabManager;
import com.syreno.model.SecondTab;
import com.syreno.page.main_web.fragment.second_web.adapter.TabMenuAdapter;
import com.syreno.page.main_web.fragment.second_web.callback.OnExtraPageChangeListener;
import com.syreno.page.main_web.fragment.second_web.fragment.WebFragment;
import com.syreno.page.main_web.fragment.second_web.widget.ItemLinearLayout;
import com.syreno.page.second_channel.SecondChannelActivity;
import com.syreno.widget.BanSlidingViewPager;
import com.syreno.widget.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.fragment_tab_menu)
public class SecondWebFragment extends BaseFirstFragment implements View.OnClickListener{
    /**
     * Serves as the log tag and also as the broadcast action that asks for a tab rebuild.
     */
    public static final String REGISTER = "SecondWebFragment";
    /**
     * Extra key for the first-level position, used in the rebuild broadcast and in the intent that
     * opens SecondChannelActivity.
     */
    public static final String POSITION = "position";
    /**
     * Extra key for the boolean that WebFragment broadcasts and webBroadcast reads.
     */
    public  static  final  String INTERCEPT = "Intercept";

    /**
     * Screen width in pixels, used to centre the selected item when scrolling.
     */
    private int mScreenWidth = 0;
    private TabManager tabManager;
    private int position;
    /**
     * Refilled on every setTabMenu call; index k here matches the item built with viewIndex k,
     * which is not always tabList index k, because tabs with no fragment are skipped.
     */
    private List<BaseSecondFragment> fragmentList;   //次级导航栏目fragment
    /**
     * Entries are only ever added, so a tab that comes back after a rebuild gets the same fragment
     * instance.
     */
    private Map<Integer, BaseSecondFragment> saveFragment; //已经生成的fragment
    private TabMenuAdapter tabMenuAdapter;  //次级导航栏目adapter
    /**
     * Set only by onExtraPageSelected; onRestart uses it to pick the fragment to restart.
     */
    private int currentTab;                 //当前Tab标记
    private List<SecondTab> tabList;        //次级导航tab组

    private NetworkChangeReceiver networkChangeReceiver;//网络状态监测类

    @Widget(R.id.vp_content)
    private BanSlidingViewPager vpContent;

    @Widget(R.id.ll_tab_menu)
    private LinearLayout llTabMenu;

    @Widget(R.id.chs_tab_menu)
    private ColumnHorizontalScrollView chsTabMenu;

    @Widget(R.id.iv_shade_left)
    private ImageView ivShadeLeft;

    @Widget(R.id.iv_shade_right)
    private ImageView ivShadeRight;

    @Widget(R.id.rl_column)
    private RelativeLayout rlColumn;

    @Widget(R.id.ll_network_change)
    private LinearLayout llNetworkChange;

    @Autowired
    private GetFragmentManager getFragmentManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        DLog.d(REGISTER, "SecondWebFragment:onCreateView");
        // Must be set before setTabMenu, which passes it to chsTabMenu.setParam.
        mScreenWidth = BaseTools.getWindowsWidth(getActivity());
        // A fresh map for each view creation, so the cache does not carry over from an earlier
        // view.
        saveFragment = new HashMap<>();

        // Unregistered in onDestroy together with the other two receivers registered here.
        IntentFilter filter = new IntentFilter(REGISTER);
        getActivity().registerReceiver(tabBroadcast, filter);

        IntentFilter webFilter = new IntentFilter(WebFragment.REGISTER);
        getActivity().registerReceiver(webBroadcast, webFilter);

        // Builds nothing when setPosition has not yet loaded a non-empty tabList.
        setTabMenu();

        // The receiver is given llNetworkChange, the view it uses to show the connection state.
        networkChangeReceiver = new NetworkChangeReceiver(getActivity(), llNetworkChange);
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkChangeReceiver, networkFilter);

        return view;
    }

    /**
     * Loads the subscribed tabs for this first-level position; the empty string is passed through
     * to TabManager unchanged.
     */
    @Override
    public void setPosition(int position) {
        this.position = position;
        tabManager = ComponentEngine.getInstance(TabManager.class);
        DLog.d(REGISTER,"SecondWebFragment:position="+position);
        tabList = tabManager.getSubscribeSecondTab(position, "");
    }

    /**
     * 设置次级导航
     */
    private void setTabMenu(){
        // On a null or empty list the current row and adapter stay as they are, because the
        // clearing happens inside this branch.
        if(tabList !=null && tabList.size()>0) {
            fragmentList = new ArrayList<>();
            float item_padding = getResources().getDimension(R.dimen.dimen10);  //item内间距
            float item_margin = getResources().getDimension(R.dimen.dimen5);    //item外间距

            // Clears the previous items so that a rebuild does not append duplicates.
            llTabMenu.removeAllViews();

            chsTabMenu.setParam(getActivity(), mScreenWidth, llTabMenu, ivShadeLeft, ivShadeRight, rlColumn);

            int viewIndex = 0;
            for( int i = 0; i < tabList.size(); i++){
                SecondTab secondTab = tabList.get(i);
                // Example: with three tabs where getSecondFragment returns null for index 1, tab 0
                // gets viewIndex 0, tab 2 gets viewIndex 1, and fragmentList holds two fragments.
                if(!saveFragment.containsKey(secondTab.gettID())){
                    // The fragment is looked up by the tabList index i, not by viewIndex.
                    BaseSecondFragment fragment = getFragmentManager.getSecondFragment(position, i);
                    if(fragment==null){
                        continue;
                    }
                    saveFragment.put(secondTab.gettID(), fragment);
                }
                fragmentList.add(saveFragment.get(secondTab.gettID()));
                // viewIndex is the pager page that onClick reads back through getPosition.
                ItemLinearLayout itemLinearLayout = new ItemLinearLayout(getActivity(), secondTab.getName(), viewIndex);
                llTabMenu.addView(itemLinearLayout);
                itemLinearLayout.setOnClickListener(this);
                viewIndex++;
            }
            // A new adapter is built on every rebuild and receives the pager and the freshly
            // filled fragment list.
            tabMenuAdapter = new TabMenuAdapter(getActivity().getFragmentManager(),
                    vpContent, fragmentList);
            tabMenuAdapter.setOnExtraPageChangeListener(changeListener);
            // If every fragment was null the row has no children, and both loops in selectTab do
            // nothing.
            selectTab(0);
        }
    }

    /**
     * 设置栏目样式
     */
    private void selectTab(int tab_postion) {
        // This loop runs only when the row has children. Example of the centring target: left 600,
        // width 120, screen 720 gives 600 + 60 - 360 = 300, which puts the item's centre at the
        // middle of the screen.
        for (int j = 0; j < llTabMenu.getChildCount(); j++) {

            View checkView = llTabMenu.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int scrollX = left + width / 2 - mScreenWidth / 2;

            chsTabMenu.smoothScrollTo(scrollX, 0);
        }
        //判断是否选中
        for (int j = 0; j < llTabMenu.getChildCount(); j++) {
            View checkView = llTabMenu.getChildAt(j);
            checkView.setSelected(j == tab_postion);
        }
    }

    /**
     * 广播接收器
     */
    BroadcastReceiver tabBroadcast = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            int item = intent.getExtras().getInt(POSITION);
            // Only the instance whose position matches the broadcast rebuilds; the others ignore
            // it.
            if(item==position){
                // The tabs are read again so that the rebuild uses the current subscription.
                tabList = tabManager.getSubscribeSecondTab(position,"");
                setTabMenu();
            }
        }
    };

    /**
     * 广播接收器
     */
    BroadcastReceiver webBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to false when the extra is missing.
            boolean intercept = intent.getExtras().getBoolean(INTERCEPT , false);
            // WebFragment sends false for a touch inside its ad area and true for a touch below
            // it.
            vpContent.setResult(intercept);
        }
    };

    @Override
    public void onClick(View v) {
        // The cast holds because setTabMenu registers this listener only on ItemLinearLayout
        // items; false makes the jump without animation.
        ItemLinearLayout itemLinearLayout = (ItemLinearLayout)v;
        vpContent.setCurrentItem(itemLinearLayout.getPosition(), false);
    }

    /**
     * 滑动监听
     */
    private OnExtraPageChangeListener changeListener = new OnExtraPageChangeListener(){

        @Override
        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onExtraPageSelected(int position) {
            // Remembered so that onRestart can reach the visible fragment.
            currentTab = position;
            selectTab(position);
        }

        @Override
        public void onExtraPageScrollStateChanged(int state) {
        }
    };

    /**
     * 频道选择
     */
    @OnClickBy(value = R.id.rl_columns)
    public void columnsClick(View v){
        Intent intent = new Intent(getActivity(), SecondChannelActivity.class);
        // Tells the channel screen which first-level position it is editing.
        intent.putExtra(POSITION,position);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(fragmentList!=null && fragmentList.size()>0){
            for (BaseSecondFragment fragment: fragmentList){
            }
        }
    }

    @Override
    public void onRestart() {
        // Restarts only the current fragment, and only when the list exists and the index is in
        // range.
        if(fragmentList!=null && fragmentList.size()>currentTab){
            fragmentList.get(currentTab).onRestart();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the receivers registered in onCreateView; networkChangeReceiver stays null if no
        // view was ever created.
        super.onDestroy();
        if(tabBroadcast!=null){
            getActivity().unregisterReceiver(tabBroadcast);
        }

        if(webBroadcast!=null){
            getActivity().unregisterReceiver(webBroadcast);
        }

        if(networkChangeReceiver!=null){
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
    }
}
