/*
 * Main screen built from a bottom tab bar and one fragment per tab. It loads tab definitions from
 * TabManager, fetching them with OptionTask when none are saved. It builds a tab view for each tab
 * that has a fragment, then selects the first tab through a simulated click. Switching tabs opens
 * a new fragment transaction, adds or restarts the chosen fragment, hides the others and restyles
 * the bar. A tab that needs login sends the user to LoginActivity and is reopened in onRestart
 * once a login exists. It also checks for app updates and exits on a second back press within two
 * seconds.
 */
package com.syreno.page.main_web;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.app.EApplication;
import com.syreno.component.ImageLoaderHelper;
import com.syreno.component.tool.BaseTools;
import com.syreno.component.tool.DLog;
import com.syreno.component.tool.DataTools;
import com.syreno.component.tool.ImageOptions;
import com.syreno.extension.BaseFirstFragment;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.GetFragmentManager;
import com.syreno.manager.TabManager;
import com.syreno.manager.UserManager;
import com.syreno.model.AppVersionInfo;
import com.syreno.model.FirstTab;
import com.syreno.model.User;
import com.syreno.page.common_web.WebActionActivity;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.login.LoginActivity;
import com.syreno.task.BaseTask;
import com.syreno.task.CheckUpdateTask;
import com.syreno.task.OptionTask;
import com.syreno.widget.ToastHelper;
import com.syreno.widget.UpdateApp;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_main_web)
public class MainWebActivity extends CommonActivity implements View.OnClickListener {
    private static final String TAG = "MainWebActivity";
    //底部tabView
    private class TabView {
        /**
         * Groups one bottom tab's views with the FirstTab data used for its normal and highlighted
         * images.
         */
        public LinearLayout layout;
        public TextView tvTab;
        public ImageView ivTab;
        public FirstTab firstTab;
    }
    //主体内容区
    @Widget(R.id.fl_content)
    private FrameLayout frameLayout;
    //底部tab容器
    @Widget(R.id.ll_tab_menu)
    private LinearLayout llTabMenu;

    private List<FirstTab> firstList;
    private List<BaseFirstFragment> fragmentList;
    private List<TabView> menuViewList;
    /**
     * Index into fragmentList of the tab now shown; it starts at 0 before any tab is chosen.
     */
    private  int currentTab ;
    /**
     * Holds a tab index waiting on login; -1 means none is pending.
     */
    private int intentId = -1; // 跳转至某个Tab

    private FragmentManager fragmentManager;
    /**
     * Shared with showTab, which commits whatever transaction is current; setTabFragment opens a
     * fresh one before each switch.
     */
    private FragmentTransaction transaction;
    private LayoutInflater inflater;
    private TabManager tabManager;
    private UpdateApp updateApp;
    private int mScreenWidth;
    private long mExitTime;
    @Autowired
    private GetFragmentManager getFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);
        EApplication.getInstance().finishAllActivityExceptOne(MainWebActivity.class);
        tabManager = ComponentEngine.getInstance(TabManager.class);
        mScreenWidth = BaseTools.getWindowsWidth(this);
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        inflater = getLayoutInflater();
        updateApp = new UpdateApp(this);

        getFirstListData();
        checkUpdate();
    }

    private void getFirstListData() {
        showDialog(true);
        llTabMenu.removeAllViews();
        // Saved tabs are used when present, so the network fetch happens only when the list is
        // null or empty.
        firstList = tabManager.getSaveFirstTabs();
        if (firstList != null && firstList.size() > 0) {
            setTabMenu();
        } else {
            new OptionTask(this) {
                @Override
                protected void onPostExecute(TaskResult taskResult) {
                    super.onPostExecute(taskResult);
                    if (taskResult.getError() == null) {
                        // After the fetch succeeds the tabs are read again from TabManager rather
                        // than from the task result.
                        firstList = tabManager.getSaveFirstTabs();
                        setTabMenu();
                    } else {
                        ToastHelper.getInstance(MainWebActivity.this).shortShowMessage(taskResult.getError().getMessage());
                        // If fetching tabs fails, the screen closes, since it has no tabs to show.
                        finish();
                    }
                }
            }.execute();
        }
    }

    private void setTabMenu() {
        dismissDialog();
        fragmentList = new ArrayList<BaseFirstFragment>();
        menuViewList = new ArrayList<TabView>();
        frameLayout.removeAllViews();
        // Tabs whose fragment is null are skipped, so a view's index follows fragmentList rather
        // than firstList; with three tabs where tab 1 has no fragment, the views get ids 0 and 1.
        for (int i = 0; i < firstList.size(); i++) {
            FirstTab firstTab = firstList.get(i);
            BaseFirstFragment firstFragment = getFragmentManager.getFirstFragment(i);
            if (firstFragment != null) {
                fragmentList.add(firstFragment);
                TabView tv = new TabView();
                // Width 0 with weight 1 gives every tab an equal share of the bar, so four tabs
                // each take a quarter.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                tv.layout = (LinearLayout) inflater.inflate(R.layout.view_first_tab, null, false);
                tv.layout.setLayoutParams(params);
                tv.layout.setGravity(Gravity.CENTER);
                tv.ivTab = (ImageView) tv.layout.findViewById(R.id.iv_tab_image);
                ImageLoaderHelper.getInstance().displayImage(firstTab.getImage(), tv.ivTab, ImageOptions.getTabOptions());
                tv.tvTab = (TextView) tv.layout.findViewById(R.id.tv_tab_text);
                tv.tvTab.setText(firstTab.getName());
                tv.firstTab = firstTab;
                // The view id equals the fragment's index in fragmentList, which onClick passes
                // straight to setTabFragment.
                tv.layout.setId(fragmentList.size() - 1);
                tv.layout.setOnClickListener(this);
                llTabMenu.addView(tv.layout);
                menuViewList.add(tv);
            }
        }
        if (menuViewList.size() > 0) {
            // Selecting tab 0 through performClick reuses the same path a user tap takes.
            menuViewList.get(0).layout.performClick();
        }
    }

    /**
     * Expects transaction to be an open, uncommitted transaction; it hides every fragment except
     * idx, shows idx, records currentTab and commits.
     */
    public void showTab(int idx) {
        DLog.e(TAG, "showTab--id="+idx);
        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFirstFragment fragment = fragmentList.get(i);
            if (idx != i)
                  transaction.hide(fragment);
            else
                transaction.show(fragment);
        }
        currentTab = idx;
        transaction.commit();
    }

    //切换主页tab
    public void setTabFragment(int id) {
        DLog.e(TAG, "setTabFragment--id="+id);
        // A new transaction is needed here because showTab commits the shared one.
        transaction = fragmentManager.beginTransaction();
        // Out-of-range ids are clamped to the last tab, so with three fragments an id of 5 becomes
        // 2.
        if (fragmentList.size() <= id)
            id = fragmentList.size() - 1;
        BaseFirstFragment fragment;
       //判断所需的id的fragment的是否需要登录
            fragment = fragmentList.get(id);
        Boolean needLogin = fragment.isNeedLogin;
        if (needLogin) {
            User user = UserManager.getLoginInfo();
            if (user == null) {
                // The requested tab is remembered, and onRestart retries it after returning from
                // the login screen.
                intentId = id;
                Intent login = new Intent(this, LoginActivity.class);
                startActivity(login);
                return;
            }
        }
        // Pauses and stops the previously shown fragment by direct calls before the switch.
        fragmentList.get(currentTab).onPause();
        fragmentList.get(currentTab).onStop();
        // A fragment already added is restarted through its lifecycle methods; otherwise it is
        // added into fl_content in this transaction.
        if (fragment.isAdded()) {
            fragment.onStart();
            fragment.onResume();
            fragment.onRestart();
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        //显示点击的tab
        showTab(id);
        setTabItemBg(id);
    }

    @Override
    public void onClick(View v) {
        setTabFragment(v.getId());
    }

    private void setTabItemBg(int idx) {
        for (int i = 0; i < menuViewList.size(); i++) {
            if (i == idx) {
                // The selected tab loads its highlight image and marks its text selected; all
                // others load the normal image and clear selection.
                ImageLoaderHelper.getInstance().displayImage(menuViewList.get(i).firstTab.getHighlightImageUrl(), menuViewList.get(i).ivTab, ImageOptions.getTabOptions());
                menuViewList.get(i).tvTab.setSelected(true);
            } else {
                ImageLoaderHelper.getInstance().displayImage(menuViewList.get(i).firstTab.getImage(), menuViewList.get(i).ivTab, ImageOptions.getTabOptions());
                menuViewList.get(i).tvTab.setSelected(false);
            }
        }
    }

    //检查更新
    private void checkUpdate() {
        new CheckUpdateTask(this) {
            @Override
            protected void onPostExecute(TaskResult taskResult) {
                super.onPostExecute(taskResult);
                if (taskResult.getError() == null) {
                    AppVersionInfo appVersionInfo = (AppVersionInfo) taskResult.getResultData();
                    // The update dialog appears only when the server's version code is strictly
                    // greater than the installed one, and errors are ignored.
                    if (appVersionInfo.getVersionCode() > DataTools.getLocalVersionCode(MainWebActivity.this)) {
                        updateApp.showUpdate(appVersionInfo);
                    }
                }
            }
        }.execute();
    }

    //监听按键，双击推出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back press, or one more than 2000 ms after the last, records the time and is
            // consumed; pressing at 10000 ms and again at 11500 ms gives a 1500 ms gap and exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastHelper.getInstance(this).shortShowMessage("再按一次退出");
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                // After finishing the application, the event falls through to the default handling
                // below.
                EApplication.getInstance().finishApplication();
            }
        }
        // The menu key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to every tab fragment, not only the visible one.
        if (fragmentList != null && fragmentList.size() > 0) {
            for (BaseFirstFragment fragment : fragmentList) {
                fragment.onPause();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guards against a missing list, or a currentTab beyond its end, before restarting the
        // shown fragment.
        if (fragmentList != null && fragmentList.size() > currentTab) {
            fragmentList.get(currentTab).onRestart();
        }
        //关闭webView页面
        EApplication.getInstance().finishSpecialActivity(WebActionActivity.class);
        //关闭文章详情页面
        EApplication.getInstance().finishSpecialActivity(ArticleDetailsActivity.class);
        // The pending tab is opened only if a login now exists, and intentId is reset either way,
        // so a cancelled login drops the request.
        if (intentId != -1) {
            User user = UserManager.getLoginInfo();
            if (user != null)
                 setTabFragment(intentId);
            intentId = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EApplication.getInstance().finishApplication();
    }
}
