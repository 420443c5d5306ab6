/*
 * Shows the preview page of the Affiche passed in the "affiche" extra, in a WebView with DOM
 * storage and an app cache kept in a private directory. Loading, finished and error events from
 * the WebViewClient are posted as codes 1, 2 and 3 to one Handler, which toggles the loading
 * overlay and error panel and tracks loadError. The page is reloaded in onRestart, and the WebView
 * is paused, resumed and destroyed along with the activity.
 */
package com.syreno.page.details.affiche_details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.syreno.extension.CommonActivity;
import com.syreno.extension.JavascriptInterface;
import com.syreno.extension.network.NetworkState;
import com.syreno.manager.UriInterceptManager;
import com.syreno.model.Affiche;

@ContentView(R.layout.activity_affiche_details)
@SuppressLint("JavascriptInterface")
public class AfficheDetailsActivity extends CommonActivity {
    @Widget(R.id.wv_content)
    private WebView wbContent;
    @Widget(R.id.ll_web_error)
    private LinearLayout llWebError;
    @Widget(R.id.tv_reload)
    private TextView tvReload;
    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;

    private boolean loadError = false;
    private String errorUrl = "";
    /**
     * Null when the extra is absent, in which case reload loads nothing.
     */
    private Affiche affiche;
    /**
     * Set by message 100 and cleared by message 99.
     */
    private boolean isDate = false;
    /**
     * Set by reload and cleared whenever the handler processes any message.
     */
    private boolean isRefreshing = false;
    private JavascriptInterface javascriptInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        affiche = (Affiche) getIntent().getSerializableExtra("affiche");
        WebSettings settings = wbContent.getSettings();
        //设置了js能使用
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 设置缓存大小，1M=1024*1024
        settings.setAppCacheMaxSize(20 * 1024 * 1024);
        // getDir creates the directory if it is missing and prefixes its name with "app_", so the
        // cache lives in app_cache under private app storage.
        String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCacheDir);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // A cached copy is used whenever one exists, even if expired; the network is used only on
        // a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wbContent.setWebViewClient(webClient);
        wbContent.setWebChromeClient(m_chromeClient);
        // Kept in a field so that message 1 can reset its ad height before each new page.
        javascriptInterface = new JavascriptInterface(this, handler);
        wbContent.addJavascriptInterface(javascriptInterface, "imagelistner");
        wbContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        reload(false);
    }

    @OnClickBy(R.id.tv_reload)
    private void reloadWeb(View view) {
        NetworkState.setWebViewLoadingMethod(wbContent, this);
        wbContent.loadUrl(errorUrl);
        handler.sendEmptyMessage(1);
    }

    public void reload(boolean isRefreshing) {
        if (affiche != null) {
            this.isRefreshing = isRefreshing;
            NetworkState.setWebViewLoadingMethod(wbContent, this);
            wbContent.loadUrl(affiche.getPreviewUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses WebView processing while the activity is in the background; onResume resumes it.
        if (wbContent != null)
            wbContent.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so each return to a stopped activity reloads the
        // preview, not counting as a refresh.
        if (wbContent != null)
            reload(false);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (wbContent != null)
            wbContent.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wbContent != null) {
            wbContent.removeAllViews();
            wbContent.destroy();
        }

    }

    @OnClickBy(R.id.btb_back)
    private void back(View view) {
        onBackPressed();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared before the switch, so any code, including ones not listed, ends the
            // refreshing state.
            isRefreshing = false;
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadError = false;
                    javascriptInterface.setAdHeight(0);
                    llLoading.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llWebError.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    break;
                case 3:
                    llWebError.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    loadError = true;
                    break;
                case 100:
                    isDate = true;
                    break;
                case 99:
                    isDate = false;
                    break;
                case 101:
                    // With no recorded failure, the affiche preview address is retried instead.
                    if (errorUrl.equals("")) {
                        errorUrl = affiche.getPreviewUrl();
                    }
                    reloadWeb(null);
                    break;
            }
        }
    };

    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Message 3 is posted before the error HTML loads, setting loadError so that the error
            // page's onPageFinished does not send 2.
            errorUrl = failingUrl;
            handler.sendEmptyMessage(3);
            wbContent.loadDataWithBaseURL(null, WebErrorSource.getErrorSource(), "text/html", "utf-8", null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Log.e("AAA", url);
            boolean iSIntercept = UriInterceptManager.isIntercept(AfficheDetailsActivity.this, url);
            if (!iSIntercept) {
                // Applies the same network-dependent load setting that reload uses before the
                // WebView follows the link.
                NetworkState.setWebViewLoadingMethod(wbContent,AfficheDetailsActivity.this);
                handler.sendEmptyMessage(1);
            }
            return iSIntercept;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadError) {
                handler.sendEmptyMessage(2);
            }
        }
    };

    private WebChromeClient m_chromeClient = new WebChromeClient() {
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space requested, for example a request of 5 MB raises the quota to
            // 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);// 设置缓存大小为原来的2倍
        }
    };

}
