/*
 * Shows a web page, titled and addressed by the launching intent's "title" and "url" extras, in a
 * WebView inside a pull-to-refresh layout. The inner WebViewClient and the click handlers turn
 * page events into message codes on a single Handler, which switches between the loading overlay,
 * the error panel and the refresh layout. The shared flag loadError is set by code 3 and cleared
 * by code 1, and it stops onPageFinished from hiding the error panel. errorUrl keeps the failing
 * address for retries, while url follows navigation so that pull-to-refresh reloads the current
 * page.
 */
package com.syreno.page.common_web;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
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
import com.syreno.widget.SwipeRefresh.RefreshLayout;

import java.io.IOException;
import java.io.InputStream;

@ContentView(R.layout.activity_web_action)
public class WebActionActivity extends CommonActivity {
    private final String TAG = "WebActionActivity";
    @Widget(R.id.wb_details)
    private WebView webView;

    @Widget(R.id.ll_web_error)
    private LinearLayout llWebError;

    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;

    @Widget(R.id.tv_reload)
    private TextView tvReload;

    @Widget(R.id.rll_popularize)
    private RefreshLayout rllPopularize;

    @Widget(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Stays empty until the first load error; the reload button and message 101 load this address.
     */
    private String errorUrl = "";
    private String url = "";
    private String title = "";

    /**
     * True from message 3 until the next message 1, which covers the time while the local error
     * page itself finishes loading.
     */
    private boolean loadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedBackGesture(false);

        // Without extras, title and url keep their empty defaults and that empty url is still
        // passed to loadUrl.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title", "");
            url = bundle.getString("url", "");
        }
        tvTitle.setText(title);

        // setOnClickListener marks the view clickable even with a null listener, so the loading
        // overlay takes taps instead of passing them to views beneath it.
        llLoading.setOnClickListener(null);
        tvReload.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        WebSettings settings = webView.getSettings();
//        设置了js能使用
        settings.setJavaScriptEnabled(true);
//        不使用缓存，每次都从网络加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The bridge receives the same handler, so page script can post messages such as 101 into
        // handleMessage below.
        webView.addJavascriptInterface(new JavascriptInterface(this, handler), "imagelistner");
        webView.setWebViewClient(new MyWebViewClient());
        webView.setOnTouchListener(touchListener);

        webView.loadUrl(url);

        // Returning true consumes the long press, so the WebView's default long-press behaviour
        // such as text selection never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });


        rllPopularize.setColorSchemeResources(R.color.bg_top, R.color.blue, R.color.bg_user, android.R.color.black);
        rllPopularize.setIsOpenLoad(false);
        rllPopularize.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads url, which shouldOverrideUrlLoading updates on each allowed navigation,
                // so the page the user reached is refreshed rather than the intent's page; the
                // spinner stops on message 2.
                NetworkState.setWebViewLoadingMethod(webView, WebActionActivity.this);
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Retries the last failing address; message 1 clears loadError so the coming onPageFinished
     * can send 2 and hide the error panel.
     */
    @OnClickBy(R.id.tv_reload)
    private void reloadWeb(View view) {
        NetworkState.setWebViewLoadingMethod(webView, WebActionActivity.this);
        webView.loadUrl(errorUrl);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @OnClickBy(R.id.btb_back)
    private void back(View view) {
        onBackPressed();
    }

    private class MyWebViewClient extends WebViewClient {
        private final String ECHARTS_TOKEN = "com.syreno.echarts";

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Starts from the default response, so requests without the marker, or a marker
            // request whose asset fails to open, go to the network as usual.
            WebResourceResponse webResourceResponse=super.shouldInterceptRequest(view, url);
            // 带有echarts标记的请求改用assets中的本地脚本
            if (url != null && url.contains(ECHARTS_TOKEN)) {
                try {
                    final InputStream inputs = getAssets().open("echarts-all.js");
                    // The asset stream is handed to the WebView, which reads the script from it in
                    // place of the network response.
                    webResourceResponse=new WebResourceResponse("application/javascript", "UTF8", inputs);
                    Log.e(TAG, "WebResourceResponse:" + ECHARTS_TOKEN);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return webResourceResponse;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            // A true result means the manager handled the address and the WebView does not load
            // it; only on false does the overlay appear and url get updated.
            boolean iSIntercept = UriInterceptManager.isIntercept(WebActionActivity.this, url);
            Log.e("AAA", url);
            if (!iSIntercept) {
                handler.sendEmptyMessage(1);
                WebActionActivity.this.url = url;
            }
            return iSIntercept;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Loading the error HTML also fires onPageFinished, so without this check message 2
            // would hide the error panel again.
            if (!loadError) {
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorUrl = failingUrl;
            // Replaces the broken page with the local error HTML in the same WebView, with no base
            // URL.
            webView.loadDataWithBaseURL(null, WebErrorSource.getErrorSource(), "text/html", "utf-8", null);

            handler.sendEmptyMessage(3);
        }

    }

    // 网页未滚动到顶部时禁止下拉刷新
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pull-to-refresh stays enabled only when the gesture starts at scroll
                    // position 0; otherwise it is disabled so that pulling down scrolls the page,
                    // until ACTION_UP or ACTION_CANCEL enables it again.
                    if (v.getScrollY() == 0) {
                    } else {
                        rllPopularize.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    rllPopularize.setEnabled(true);
                    break;
            }
            // Returning false lets the WebView still receive and handle every touch.
            return false;
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadError = false;
                    llLoading.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llWebError.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    rllPopularize.setVisibility(View.VISIBLE);
                    rllPopularize.setRefreshing(false);
                    rllPopularize.setLoading(false);
                    break;
                case 3:
                    llWebError.setVisibility(View.VISIBLE);
                    rllPopularize.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    loadError = true;
                    break;
                // When no failure has been recorded yet, the current url is retried instead;
                // reloadWeb then sends message 1.
                case 101:
                    if (errorUrl.equals("")) {
                        errorUrl = url;
                    }
                    reloadWeb(null);
                    break;
            }
        }
    };

}
