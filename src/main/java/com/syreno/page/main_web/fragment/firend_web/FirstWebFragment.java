/*
 * Shows the web page of one FirstTab in a WebView with pull-to-refresh, a loading view and an
 * error view. setFirstTab must be called before the view is created, because init and reload do
 * nothing while firstTab is null. Page events from the WebViewClient are turned into handler
 * messages: 1 starts a load, 2 ends it normally and 3 shows the error view. Codes 99, 100 and 101
 * are not sent in this class; the handler is also given to the JavascriptInterface. Lifecycle
 * calls pause, resume, reload and finally destroy the WebView.
 */
package com.syreno.page.main_web.fragment.firend_web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.syreno.R;
import com.syreno.component.WebErrorSource;
import com.syreno.extension.BaseFirstFragment;
import com.syreno.extension.JavascriptInterface;
import com.syreno.extension.network.NetworkState;
import com.syreno.manager.UriInterceptManager;
import com.syreno.model.FirstTab;
import com.syreno.widget.SwipeRefresh.RefreshLayout;

/**
 * 首页Web
 */

@ContentView(R.layout.fragment_first)
public class FirstWebFragment extends BaseFirstFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Widget(R.id.rll_popularize)
    private RefreshLayout rllPopularize;

    @Widget(R.id.wv_content)
    private WebView wbContent;

    @Widget(R.id.tv_title)
    private TextView tvTitle;

    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;

    @Widget(R.id.ll_web_error)
    private LinearLayout llWebError;

    @Widget(R.id.tv_reload)
    private TextView tvReload;

    private FirstTab firstTab;

    /**
     * Set by message 3 and cleared by message 1; while true, a finished page load keeps the error
     * view up.
     */
    private boolean loadError = false;

    /**
     * URL of the last failed load, reused by the reload button and message 101.
     */
    private String errorUrl = "";

    private boolean isDate = false;

    /**
     * True only from a pull-to-refresh until the next handler message, which resets it.
     */
    private boolean isRefreshing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    private void init() {
        if (null != firstTab) {
            tvTitle.setText(firstTab.getName());
            /**设置WebView**/
            WebSettings settings = wbContent.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // A 20 MB limit, 1024 * 1024 * 20 = 20,971,520 bytes.
            settings.setAppCacheMaxSize(1024 * 1024 * 20);
            final String dir = getActivity().getApplicationContext(). getDir("cache", Context.MODE_PRIVATE). getPath();
            settings.setAppCachePath(dir);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            // Cached resources are used even when expired, and the network only when no cached
            // copy exists.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            wbContent.setWebViewClient(webClient);
            wbContent.setWebChromeClient(m_chromeClient);
            /**注入js函数监听**/
            javascriptInterface = new JavascriptInterface(getActivity(), handler);
            wbContent.addJavascriptInterface(javascriptInterface, "imagelistner");
            wbContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the WebView's default long-press
                    // handling does not run.
                    return true;
                }
            });
            rllPopularize.setColorSchemeResources(R.color.bg_top, R.color.blue, R.color.bg_user, android.R.color.black);
            rllPopularize.setIsOpenLoad(false);
            rllPopularize.setOnRefreshListener(this);
            reload(false);
        }
    }


    /**
     * 刷新页面
     */
    @OnClickBy(R.id.tv_reload)
    private void reloadWeb(View view) {
        NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
        wbContent.loadUrl(errorUrl);
        // Message 1 clears loadError and shows the loading view for the retry.
        handler.sendEmptyMessage(1);
    }


    @Override
    public void onRefresh() {
        reload(true);
    }

    /**
     * 刷新页面
     */
    public void reload(boolean isRefreshing) {
        if (null != firstTab) {
            this.isRefreshing = isRefreshing;
            NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
            wbContent.loadUrl(firstTab.getFirstTabWebUrl());
        }
    }

    public void setFirstTab(FirstTab firstTab) {
        this.firstTab = firstTab;
    }

    private WebViewClient webClient = new WebViewClient() {//绑定Html

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            super.shouldOverrideUrlLoading(webView, url);
            Log.e("AAA", url);
            // True means UriInterceptManager handles the URL and the WebView does not load it;
            // only URLs it passes on show the loading view.
            boolean tag = UriInterceptManager.isIntercept(getActivity(), url);
            if (!tag) {
                NetworkState.setWebViewLoadingMethod(wbContent, getActivity());
                handler.sendEmptyMessage(1);
            }
            return tag;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            //异常处理
            if (!loadError) {
                handler.sendEmptyMessage(2);
            }
            rllPopularize.setRefreshing(false);
            rllPopularize.setLoading(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Remembered before the content is replaced, so a retry targets the failing URL and
            // not the local error page.
            errorUrl = failingUrl;
            handler.sendEmptyMessage(3);
            wbContent.loadDataWithBaseURL(null,

                    WebErrorSource.getErrorSource(), "text/html", "utf-8", null);
        }
    };

    //js监听
    private JavascriptInterface javascriptInterface;


    private WebChromeClient m_chromeClient = new WebChromeClient() {
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {

            // Grants twice the space asked for, e.g. 3 MB needed gives a 6 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);

        }
    };
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Any message ends the refreshing state that onResume restores.
            isRefreshing = false;
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://加载网页
                    loadError = false;
                    javascriptInterface.setAdHeight(0);
                    llLoading.setVisibility(View.VISIBLE);
                    break;

                case 2://加载正常
                    llWebError.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    break;
                case 3://加载错误
                    llWebError.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    loadError = true;
                    break;
                case 99://可刷新
                    isDate = false;
                    rllPopularize.setEnabled(true);
                    break;
                case 100://不可刷新
                    isDate = true;
                    rllPopularize.setEnabled(false);
                    break;
                case 101://重新加载

                    // With no recorded failure, a retry falls back to the tab's own URL.
                    if (errorUrl.equals("")) {
                        errorUrl = firstTab.getFirstTabWebUrl();
                    }
                    // The view argument is unused, so null is accepted here.
                    reloadWeb(null);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setPosition(int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != wbContent) {
            wbContent.onPause();
        }
    }

    @Override
    public void onRestart() {
        if (null != wbContent) {
            // A restart reloads the tab URL without the refresh flag.
            reload(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != wbContent) {
            if (isRefreshing) {
                rllPopularize.setRefreshing(false);
                // Setting false then true shows the spinner again for a refresh started before the
                // pause.
                rllPopularize.setRefreshing(true);
            } else {
                rllPopularize.setRefreshing(false);
            }
            wbContent.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != wbContent) {
            wbContent.removeAllViews();
            // The WebView is unusable after this call, so it cannot be reused if the view is
            // created again.
            wbContent.destroy();
        }
    }
}
