/*
 * Opens the article that ArticleData carries in a WebView, and closes at once when there is none.
 * onCreate records the read, applies the saved text size, installs the client and the script
 * interface, and starts the load. The WebViewClient reports progress and failure to the handler as
 * message codes, and the handler shows or hides the loading and error panels from them. loadError
 * is shared between the two: message 3 sets it so that a later page finish does not hide the error
 * panel, and message 1 clears it for the next load. The favourite button reads and writes the
 * database by title and logged-in user.
 */
package com.syreno.page.details.article_details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.ArticleDetailsSize;
import com.syreno.component.WebErrorSource;
import com.syreno.component.tool.ELS;
import com.syreno.extension.CommonActivity;
import com.syreno.extension.JavascriptInterface;
import com.syreno.extension.network.NetworkState;
import com.syreno.manager.DBManage;
import com.syreno.manager.UriInterceptManager;
import com.syreno.manager.UserManager;
import com.syreno.model.Article;
import com.syreno.model.User;
import com.syreno.page.login.LoginActivity;
import com.syreno.widget.SharePopupWindow;

/**
 * 文章详情: the article that ArticleData holds, in the text size chosen in FontSizeActivity,
 * marked read on opening, with a favourite button for the logged-in user and sharing.
 */
@ContentView(R.layout.activity_article_details)
@SuppressLint("JavascriptInterface")
public class ArticleDetailsActivity extends CommonActivity {
    @Widget(R.id.wv_content)
    private WebView wbContent;
    @Widget(R.id.ll_web_error)
    private LinearLayout llWebError;
    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;
    @Widget(R.id.iv_collect)
    private ImageView ivCollect;

    /**
     * Set once in onCreate; reloadWeb, collect, share and onResume all read it, which is why
     * onCreate finishes before anything else when it is null.
     */
    private Article article;
    private boolean loadError = false;
    /**
     * URL of the last failed load. Empty means no failure has been recorded, so a reload goes back
     * to the article's own URL.
     */
    private String errorUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        article = ComponentEngine.getInstance(ArticleData.class).getArticle();
        if (article == null) {
            finish();
            return;
        }
        // Marks the article read, keyed by its title, before the page loads.
        DBManage.getManage().saveReadArticle(article.getPostTitle());
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.getSettings().setDomStorageEnabled(true);
        // The stored size goes through textZoom; with no stored value, TEXT_DEFAULT is used.
        wbContent.getSettings().setTextZoom(textZoom(ELS.getInstance().getInt(ELS.TEXTSIZE, ArticleDetailsSize.TEXT_DEFAULT)));
        wbContent.setWebViewClient(webClient);
        // The page's scripts reach the interface under the name imagelistner; it receives this
        // activity and the handler.
        wbContent.addJavascriptInterface(new JavascriptInterface(this, handler), "imagelistner");
        load(article.getPostUrl());
    }

    /** The WebView's text zoom in percent for a saved size of 1 to 4. */
    static int textZoom(int textSize) {
        switch (textSize) {
            case ArticleDetailsSize.TEXT_SMALL:
                return 80;
            case ArticleDetailsSize.TEXT_MIDDLE:
                return 90;
            case ArticleDetailsSize.TEXT_LARGE:
                return 125;
            default:
                return 100;
        }
    }

    /**
     * Checked on every resume, so the button is right after coming back from LoginActivity. Logged
     * out means not selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        User user = UserManager.getLoginInfo();
        ivCollect.setSelected(user != null
                && DBManage.getManage().checkUserCollect(article.getPostTitle(), user.getUserId()));
    }

    private void load(String url) {
        NetworkState.setWebViewLoadingMethod(wbContent, this);
        wbContent.loadUrl(url);
        handler.sendEmptyMessage(1);
    }

    /**
     * Retries the URL that failed, for example a link followed from the article, or the article
     * itself if nothing failed. Message 101 also lands here, with a null view.
     */
    @OnClickBy(R.id.tv_reload)
    private void reloadWeb(View view) {
        load(errorUrl.equals("") ? article.getPostUrl() : errorUrl);
    }

    @OnClickBy(R.id.btb_back)
    private void back(View view) {
        onBackPressed();
    }

    /**
     * A logged-out user goes to LoginActivity. Otherwise the stored favourite state, not the
     * button's state, decides whether this removes or adds.
     */
    @OnClickBy(R.id.iv_collect)
    private void collect(View view) {
        User user = UserManager.getLoginInfo();
        if (user == null) {
            toActivity(LoginActivity.class, null);
            return;
        }
        DBManage manage = DBManage.getManage();
        if (manage.checkUserCollect(article.getPostTitle(), user.getUserId())) {
            manage.deleteCollect(article.getPostTitle(), user.getUserId());
            ivCollect.setSelected(false);
            showToast("已取消收藏");
        } else {
            manage.saveUserCollect(article, user.getUserId());
            ivCollect.setSelected(true);
            showToast("收藏成功");
        }
    }

    @OnClickBy(R.id.iv_share)
    private void share(View view) {
        new SharePopupWindow(this).showPopup(view, article.getPostTitle(), article.getPostExcerpt(),
                article.getPostUrl(), article.getImgUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wbContent != null) {
            wbContent.destroy();
        }
    }

    /**
     * Built with the activity, before onCreate hands it out. Codes: 1 load started, 2 load
     * finished, 3 load failed, 101 reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadError = false;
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
                case 101:
                    reloadWeb(null);
                    break;
            }
        }
    };

    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Keeps the failing URL for the reload button, then replaces the page with the error
            // markup so the WebView's own error page does not show.
            errorUrl = failingUrl;
            handler.sendEmptyMessage(3);
            wbContent.loadDataWithBaseURL(null, WebErrorSource.getErrorSource(), "text/html", "utf-8", null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True leaves the URL to UriInterceptManager, and the WebView does not load it. False
            // lets the WebView load it, with the loading panel shown as in load.
            boolean intercepted = UriInterceptManager.isIntercept(ArticleDetailsActivity.this, url);
            if (!intercepted) {
                NetworkState.setWebViewLoadingMethod(wbContent, ArticleDetailsActivity.this);
                handler.sendEmptyMessage(1);
            }
            return intercepted;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This also fires for the error markup loaded in onReceivedError; once message 3 has
            // set loadError, that finish does not hide the error panel.
            if (!loadError) {
                handler.sendEmptyMessage(2);
            }
        }
    };
}
