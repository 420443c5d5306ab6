/*
 * Loads one second-level tab's URL into a WebView wrapped in a pull-to-refresh layout. setPosition
 * resolves the SecondTab, and onCreateView configures the WebView and starts the first load
 * through reload. The WebViewClient, reloadWeb and the JavascriptInterface, which receives the
 * handler, post message codes; handleMessage turns these into loading and error overlays and
 * switches pull-to-refresh on or off. The touch listener compares the touch height with the ad
 * height reported by the interface and broadcasts an intercept flag to SecondWebFragment. The
 * fields loadError, errorUrl, isDate and isRefreshing are shared between these callbacks.
 */
package com.syreno.page.main_web.fragment.second_web.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.WebErrorSource;
import com.syreno.component.tool.DLog;
import com.syreno.component.tool.DataTools;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.extension.JavascriptInterface;
import com.syreno.extension.network.NetworkState;
import com.syreno.manager.TabManager;
import com.syreno.manager.UriInterceptManager;
import com.syreno.model.SecondTab;
import com.syreno.page.main_web.fragment.second_web.SecondWebFragment;
import com.syreno.widget.SwipeRefresh.RefreshLayout;

import java.util.List;

@ContentView(R.layout.fragment_web)
public class WebFragment extends BaseSecondFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Action of the intercept broadcast that SecondWebFragment listens for.
     */
    public static final String REGISTER="WebFragment";
    @Widget(R.id.wv_content)
    private WebView wbContent;

    @Widget(R.id.rll_popularize)
    private RefreshLayout rllPopularize;

    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;

    @Widget(R.id.ll_web_error)
    private LinearLayout llWebError;

    @Widget(R.id.tv_reload)
    private TextView tvReload;


    private JavascriptInterface javascriptInterface;

    private SecondTab secondTab;

    private boolean loadError = false;  //网页加载失败标识
    /**
     * Retried by reloadWeb; message 101 fills it with the tab URL while it is still empty.
     */
    private String errorUrl = "";       //失败地址

    /**
     * Set by message 100 and cleared by message 99; while it is true, lifting a finger does not
     * re-enable pull-to-refresh.
     */
    private boolean isDate = false;         //是否禁止下拉刷新
    /**
     * Set by reload and cleared by any handler message; onResume shows the spinner again while it
     * is still true.
     */
    private boolean isRefreshing = false;   //是否下拉显示刷新标志


    private static final String TAG = "WebFragment";

    private int firstPosition, secondPosition;


    @Override
    public void setPosition(int firstPosition, int secondPosition) {
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
        // If secondPosition is out of range, secondTab stays null and reload does nothing.
        List<SecondTab> secondTabList = ComponentEngine.getInstance(TabManager.class).getSubscribeSecondTab(firstPosition,"");
        if(secondTabList!=null && secondTabList.size()>secondPosition){
            secondTab = secondTabList.get(secondPosition);

        }
        DLog.e("WebFragment", "firstPosition=" + firstPosition + "     secondPosition=" + secondPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);

        tvReload.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Setting a listener, even a null one, makes the overlay clickable, so it takes taps meant
        // for the page underneath while it is showing.
        llLoading.setOnClickListener(null);

        //webview相关设置
        WebSettings webSetting=wbContent.getSettings();
        webSetting.setJavaScriptEnabled(true);//允许JavaScript脚本运行
        webSetting.setDomStorageEnabled(true);
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        webSetting.setAppCacheMaxSize(20*1024*1024);//缓存最多可以有20M
        // A private app directory named "cache" holds the WebView app cache.
        String appCacheDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);//启用缓存
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用本地缓存，如果缓存中没有，请求网络

        wbContent.setWebViewClient(webClient);
        wbContent.setWebChromeClient(m_chromeClient);
        // The interface receives the handler, so it can post messages to handleMessage; it also
        // supplies the ad height the touch listener checks.
        javascriptInterface = new JavascriptInterface(getActivity(), handler);
        wbContent.addJavascriptInterface(javascriptInterface, "imagelistner");//接口


        wbContent.setOnTouchListener(touchListener);
        // Returning true consumes the long press, so the WebView's default long-press behaviour
        // does not run.
        wbContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //下拉刷新设置
        rllPopularize.setColorSchemeResources(R.color.bg_top, R.color.blue, R.color.bg_user, android.R.color.black);
        rllPopularize.setIsOpenLoad(false);
        rllPopularize.setOnRefreshListener(this);

        /**
         * 重新加载
         */
        reload(false);

        return view;
    }

    /**
     * 重新加载
     */
    @OnClickBy(value = R.id.tv_reload)
    private void reloadWeb(View v){
        // Retries the last failing URL; message 1 then clears loadError and shows the loading
        // overlay.
        NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
        wbContent.loadUrl(errorUrl);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wbContent!=null){
            wbContent.onPause();
        }
    }

    @Override
    public void onRestart() {
        if(wbContent!=null){
            reload(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wbContent != null) {

            if(isRefreshing){
                // Setting false and then true shows the indicator again for a refresh still marked
                // as running.
                rllPopularize.setRefreshing(false);
                rllPopularize.setRefreshing(true);
            }else{
                rllPopularize.setRefreshing(false);
            }

            wbContent.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wbContent != null) {
            // Child views are removed before destroy, and only while the WebView exists.
            wbContent.removeAllViews();
            wbContent.destroy();
        }
    }

    @Override
    public void onRefresh() {
        // A pull gesture reloads with isRefreshing true; onPageFinished stops the spinner.
        reload(true);
    }


    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any message clears the flag, so onResume will not show the spinner again after this
            // point.
            isRefreshing = false;
            super.handleMessage(msg);
            switch (msg.what){
                // 99 and 100 switch pull-to-refresh on and off and record the choice in isDate for
                // the touch listener.
                case 99:
                    isDate = false;
                    rllPopularize.setEnabled(true);
                    break;
                case 100:
                    isDate = true;
                    rllPopularize.setEnabled(false);
                    break;
                // Retries errorUrl, or the tab's own URL when no failure has been recorded.
                case 101:
                    if(errorUrl.equals(""))
                        errorUrl = secondTab.getUrl();
                    reloadWeb(null);
                    break;
                // Load started: clears the error, resets the ad height to 0 and shows the loading
                // overlay.
                case 1:
                    loadError = false;
                    javascriptInterface.setAdHeight(0);
                    llLoading.setVisibility(View.VISIBLE);
                    break;
                // Load succeeded: hides both overlays.
                case 2:
                    llWebError.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    break;
                // Load failed: shows the error view; loadError keeps onPageFinished from posting
                // 2.
                case 3:
                    llWebError.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    loadError = true;
                    break;

            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Converted to dp for comparison with the ad height. Example: with an ad
                    // height of 150, a touch at 120 dp sends false and disables refresh, while a
                    // touch at 200 dp sends true.
                    int y = DataTools.px2dip(getActivity(), event.getY());
                    Intent intent = new Intent(REGISTER);

                    if (y <= javascriptInterface.getAdHeight()) {
                        intent.putExtra(SecondWebFragment.INTERCEPT, false);
                        getActivity().sendBroadcast(intent);
                        rllPopularize.setEnabled(false);
                    } else {
                        intent.putExtra(SecondWebFragment.INTERCEPT, true);
                        getActivity().sendBroadcast(intent);
                    }


                    // Once the page is scrolled away from the top, a pull does not start a
                    // refresh.
                    if (v.getScrollY() != 0)
                        rllPopularize.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release, refresh is re-enabled unless message 100 has locked it.
                    if (!isDate)
                        rllPopularize.setEnabled(true);
                    break;
            }

            // Returns false so the WebView still handles the touch itself.
            return false;
        }
    };


    private WebChromeClient m_chromeClient = new WebChromeClient() {
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested; for example, 5,000,000 bytes needed raises the
            // quota to 10,000,000.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    };


    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Records the URL for reloadWeb, then replaces the page with the local error HTML from
            // WebErrorSource.
            errorUrl = failingUrl;
            handler.sendEmptyMessage(3);
            wbContent.loadDataWithBaseURL(null, WebErrorSource.getErrorSource(), "text/html", "utf-8", null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Log.e("AAA", url);
            // Returning true stops the WebView from loading the URL; on false, the loading method
            // is set and the overlay is shown before the WebView goes on.
            boolean tag = UriInterceptManager.isIntercept(getActivity(), url);
            if(!tag){
                NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
                handler.sendEmptyMessage(1);
            }
            return tag;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only a load without an error hides the overlays; the refresh and load indicators
            // stop in either case.
            if(!loadError)
                handler.sendEmptyMessage(2);
            rllPopularize.setRefreshing(false);
            rllPopularize.setLoading(false);
        }
    };

    public void reload(boolean isRefreshing){
        if(secondTab!=null){
            this.isRefreshing = isRefreshing;
            // A new load clears the last failure, so its page is shown when it finishes.
            loadError = false;
            NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
            // Always loads the tab's own URL, unlike reloadWeb, which loads errorUrl.
            wbContent.loadUrl(secondTab.getUrl());
        }
    }
}
