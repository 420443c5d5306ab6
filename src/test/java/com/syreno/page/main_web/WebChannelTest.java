/*
 * Robolectric tests for the main screen's web channels, the sub-tab strip and the editor that
 * hides sub-tabs, the offline notice, the link schemes handled by UriInterceptManager, and the
 * in-app web page. Web views are driven through their shadows: each test calls the WebViewClient
 * callbacks (onReceivedError, onPageFinished, shouldOverrideUrlLoading) directly, then reads back
 * the last loaded URL or data. The expected addresses come from the backend's Tab data, so the
 * checks follow whatever the backend serves. Most tests start from startMain, and queued work is
 * settled with finishTasks before each check.
 */
package com.syreno.page.main_web;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.extension.JavascriptInterface;
import com.syreno.manager.TabManager;
import com.syreno.manager.UriInterceptManager;
import com.syreno.model.Affiche;
import com.syreno.page.common_web.WebActionActivity;
import com.syreno.page.details.affiche_details.AfficheDetailsActivity;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.main_web.fragment.firend_web.FirstWebFragment;
import com.syreno.page.main_web.fragment.second_web.SecondWebFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.affiche.AfficheFragment;
import com.syreno.page.official.exponent.ExponentActivity;
import com.syreno.page.second_channel.SecondChannelActivity;
import com.syreno.widget.BanSlidingViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebChannelTest extends AppTestCase {

    @Test
    public void webChannelLoadsItsPageAndReloadsAfterAnError() throws Exception {
        MainWebActivity main = startMain();
        View page = fragment(main, FirstWebFragment.class).getView();
        WebView web = page.findViewById(R.id.wv_content);
        String home = backend.services().data().getJSONObject("Tab").getJSONArray("FirstTab")
                .getJSONObject(0).getString("firstTabWeburl");
        // The first channel loads firstTabWeburl from the first entry of the backend's FirstTab
        // array.
        assertEquals(home, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An error for the page's own URL shows the error layout and loads HTML data through
        // loadDataWithBaseURL.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", home);
        finishTasks();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_web_error).getVisibility());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("重新加载"));

        // tv_reload loads the home URL at once, but the error layout goes away only after
        // onPageFinished reports that URL.
        page.findViewById(R.id.tv_reload).performClick();
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        finishTasks();
        client.onPageFinished(web, home);
        finishTasks();
        assertEquals(View.GONE, page.findViewById(R.id.ll_web_error).getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(web, "exponent://open?title=指数*&*url="));
        assertEquals(ExponentActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(client.shouldOverrideUrlLoading(web, home));
    }

    /** The web page in the pager that has loaded the given address, or null. */
    private static WebView pageShowing(ViewGroup pager, String url) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView web = pager.getChildAt(i).findViewById(R.id.wv_content);
            if (web != null && url.equals(shadowOf(web).getLastLoadedUrl())) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void sectionedChannelSwitchesSubTabsBothWays() throws Exception {
        MainWebActivity main = startMain();
        ((LinearLayout) main.findViewById(R.id.ll_tab_menu)).getChildAt(1).performClick();
        finishTasks();
        View section = fragment(main, SecondWebFragment.class).getView();
        LinearLayout strip = section.findViewById(R.id.ll_tab_menu);
        BanSlidingViewPager pager = section.findViewById(R.id.vp_content);
        // Five sub-tab buttons, with the first one selected at the start.
        assertEquals(5, strip.getChildCount());
        assertTrue(strip.getChildAt(0).isSelected());

        // A strip click moves the pager at once. A pager move changes the selection only after
        // finishTasks, and the button that was selected before loses it.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        finishTasks();
        assertTrue(strip.getChildAt(4).isSelected());
        assertFalse(strip.getChildAt(2).isSelected());

        // Back on the first sub-tab, its page shows again and a pull reloads it.
        String news = backend.services().data().getJSONObject("Tab").getJSONArray("FirstTab")
                .getJSONObject(1).getJSONArray("secondTab").getJSONObject(0).getString("url");
        strip.getChildAt(0).performClick();
        finishTasks();
        // The URL of the first sub-tab of the backend's second FirstTab entry.
        WebView web = pageShowing(pager, news);
        assertNotNull(web);
        shadowOf(web).getWebViewClient().onPageFinished(web, news);
        finishTasks();
        // about:blank is loaded first, so the reload from the pull is visible: afterwards the last
        // loaded URL must be the news page again.
        web.loadUrl("about:blank");
        pullDown(main, pager);
        assertEquals(news, shadowOf(web).getLastLoadedUrl());

        // A load that failed and is pulled again shows its page once that has come.
        View root = web;
        // Climbs from the web view to the nearest ancestor whose subtree holds ll_web_error, so
        // the error layout for this page is found.
        while (root.findViewById(R.id.ll_web_error) == null) {
            root = (View) root.getParent();
        }
        // A failed load shows the error layout; a pull, followed by onPageFinished for the same
        // URL, hides it again.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", news);
        finishTasks();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_web_error).getVisibility());
        pullDown(main, pager);
        shadowOf(web).getWebViewClient().onPageFinished(web, news);
        finishTasks();
        assertEquals(View.GONE, root.findViewById(R.id.ll_web_error).getVisibility());

        // A touch on the banner height the page reports keeps the swipe from the pager.
        ((JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).down(100);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        finishTasks();
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0)));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        finishTasks();
        assertTrue(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0)));
    }

    @Test
    public void hiddenSubTabsLeaveTheStripAndStayHidden() throws Exception {
        MainWebActivity main = startMain();
        ((LinearLayout) main.findViewById(R.id.ll_tab_menu)).getChildAt(1).performClick();
        finishTasks();

        SecondChannelActivity choice = Robolectric.buildActivity(SecondChannelActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        ListView shown = choice.findViewById(R.id.lv_shown);
        assertEquals(5, shown.getAdapter().getCount());
        // Tapping shown row 0 moves that sub-tab to the hidden list.
        shown.performItemClick(null, 0, 0);
        assertEquals(1, ((ListView) choice.findViewById(R.id.lv_hidden)).getAdapter().getCount());
        // Back finishes the editor; finishTasks then lets the main screen rebuild its strip with
        // four buttons.
        choice.findViewById(R.id.iv_back).performClick();
        assertTrue(choice.isFinishing());
        finishTasks();

        View section = fragment(main, SecondWebFragment.class).getView();
        assertEquals(4, ((LinearLayout) section.findViewById(R.id.ll_tab_menu)).getChildCount());
        // The rebuilt strip's first page, made before, shows again.
        View announcements = fragment(main, AfficheFragment.class).getView();
        assertNotNull(announcements);
        // The announcements fragment, made earlier, is attached again as a child of the same
        // vp_content pager.
        assertEquals(section.findViewById(R.id.vp_content), announcements.getParent());
        // TabManager's saved sub-tabs for position 1 now start with the announcements tab, so the
        // hiding is kept as well as shown in the strip.
        assertEquals("公告", ComponentEngine.getInstance(TabManager.class).getSubscribeSecondTab(1, "").get(0).getName());
    }

    @Test
    public void offlineNoticeFollowsTheConnection() throws Exception {
        MainWebActivity main = startMain();
        ((LinearLayout) main.findViewById(R.id.ll_tab_menu)).getChildAt(1).performClick();
        finishTasks();
        View notice = fragment(main, SecondWebFragment.class).getView().findViewById(R.id.ll_network_change);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        // The active network is set before each CONNECTIVITY_ACTION broadcast, so the receiver
        // sees the new state: the notice shows when disconnected and hides once connected again.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        finishTasks();
        assertEquals(View.VISIBLE, notice.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        finishTasks();
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        MainWebActivity main = startMain();
        String base = "http://127.0.0.1/files/";
        // A link carries its parameters after "open?" as name=value pairs joined by "*&*"; title
        // and url arrive unchanged as intent extras.
        assertTrue(UriInterceptManager.isIntercept(main, "webaction://open?title=行情图表*&*url=" + base + "chart.html"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActionActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("行情图表", web.getStringExtra("title"));
        assertEquals(base + "chart.html", web.getStringExtra("url"));

        // The article_id value 7 becomes the id of the article handed over through ArticleData.
        assertTrue(UriInterceptManager.isIntercept(main, "article://open?title=年报*&*url=" + base
                + "a.html*&*article_id=7*&*post_source=本地"));
        assertEquals(ArticleDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", ComponentEngine.getInstance(ArticleData.class).getArticle().getId());

        // An affiche link puts its url into a serialized Affiche as the preview URL.
        assertTrue(UriInterceptManager.isIntercept(main, "affiche://open?title=年报公告*&*url=" + base + "affiche.html"));
        Intent affiche = shadowOf(main).getNextStartedActivity();
        assertEquals(AfficheDetailsActivity.class.getName(), affiche.getComponent().getClassName());
        assertEquals(base + "affiche.html", ((Affiche) affiche.getSerializableExtra("affiche")).getPreviewUrl());

        // A webpush link is opened with a plain ACTION_VIEW intent.
        assertTrue(UriInterceptManager.isIntercept(main, "webpush://open?title=要闻*&*url=" + base + "news.html"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // An unknown scheme, and an exponent link without the "open?" form, are still reported as
        // handled, but neither of them starts a screen.
        assertTrue(UriInterceptManager.isIntercept(main, "unknown://open?title=x*&*url="));
        assertTrue(UriInterceptManager.isIntercept(main, "exponent://broken"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void inAppPageGetsEChartsFromTheAssets() throws Exception {
        WebActionActivity page = Robolectric.buildActivity(WebActionActivity.class, new Intent()
                .putExtra("title", "行情图表").putExtra("url", "http://127.0.0.1/files/chart.html")).setup().get();
        WebView web = page.findViewById(R.id.wb_details);
        // A request for the echarts-all.js address is answered from the app's assets with a
        // JavaScript MIME type, and the first byte read is above zero, so the stream is not empty.
        WebResourceResponse script = shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, "http://com.syreno.echarts/echarts-all.js");
        assertNotNull(script);
        assertEquals("application/javascript", script.getMimeType());
        assertTrue(script.getData().read() > 0);

        // Once the page has finished, about:blank is loaded and the content root is pulled, which
        // must load chart.html again.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/files/chart.html");
        finishTasks();
        web.loadUrl("about:blank");
        pullDown(page, page.findViewById(android.R.id.content));
        assertEquals("http://127.0.0.1/files/chart.html", shadowOf(web).getLastLoadedUrl());
    }
}
