/*
 * Exercises reading: ArticleDetailsActivity with the saved text size, the read mark, the per-user
 * favourite and the share popup. It also covers the detection tab's channel fragments with paging
 * and hidden channels, ReadingListActivity with paging and an offline retry, and PushReceiver
 * opening articles from notifications. ArticleData is the shared component through which every
 * screen here hands the chosen article to ArticleDetailsActivity. Row counts go through rows, so
 * header and footer views are not counted.
 */
package com.syreno.page.details;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.extension.push_receiver.PushReceiver;
import com.syreno.manager.DBManage;
import com.syreno.manager.UserManager;
import com.syreno.model.Article;
import com.syreno.page.channel.ChannelActivity;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.detection.fragment.article.ArticleFragment;
import com.syreno.page.login.LoginActivity;
import com.syreno.page.main_web.MainWebActivity;
import com.syreno.page.main_web.fragment.detection.DetectionFragment;
import com.syreno.page.official.reading.ReadingListActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingTest extends AppTestCase {

    /**
     * The list's adapter is a HeaderViewListAdapter; the adapter it wraps counts only article
     * rows.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String startedClass(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void articleOpensInTheSavedSizeMarksReadAndTogglesTheFavourite() throws Exception {
        Article article = new Article();
        article.setPostTitle("挂牌公司年报解读");
        article.setPostUrl("http://127.0.0.1:18080/files/article1.html");
        ComponentEngine.getInstance(ArticleData.class).setArticle(article);
        // Text size step 4 is saved before the activity is built; the web view must then open at
        // 125 percent zoom.
        ELS.getInstance().save(ELS.TEXTSIZE, 4);

        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class).setup().get();
        WebView web = details.findViewById(R.id.wv_content);
        assertEquals(article.getPostUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(125, web.getSettings().getTextZoom());
        // Opening the article alone records it as read in the local database, keyed by its title.
        assertTrue(DBManage.getManage().checkReadArticle("挂牌公司年报解读"));

        View favourite = details.findViewById(R.id.iv_collect);
        // With no user logged in, the favourite button opens LoginActivity instead of saving.
        favourite.performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(details));

        // logIn sets the current user without rebuilding the activity, so the same button now acts
        // for that user's id.
        logIn();
        String uid = UserManager.getLoginInfo().getUserId();
        favourite.performClick();
        assertTrue(DBManage.getManage().checkUserCollect("挂牌公司年报解读", uid));
        assertTrue(favourite.isSelected());
        // A second click removes the favourite again, so it toggles per title and user.
        favourite.performClick();
        assertFalse(DBManage.getManage().checkUserCollect("挂牌公司年报解读", uid));

        details.findViewById(R.id.iv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }

    /**
     * Logs in first because the tab at index 2 is login-gated; without a user, clicking it would
     * open LoginActivity.
     */
    private MainWebActivity detection() throws Exception {
        logIn();
        MainWebActivity main = startMain();
        ((LinearLayout) main.findViewById(R.id.ll_tab_menu)).getChildAt(2).performClick();
        finishTasks();
        return main;
    }

    @Test
    public void monitoredChannelsPageTheirArticles() throws Exception {
        MainWebActivity main = detection();
        View page = fragment(main, DetectionFragment.class).getView();
        assertEquals(4, ((LinearLayout) page.findViewById(R.id.ll_tab_menu)).getChildCount());
        // Neither the back row nor the top filter bar may be visible on this page.
        assertFalse(page.findViewById(R.id.ll_back).isShown() || page.findViewById(R.id.ll_top_screen).isShown());

        ArticleFragment channel = fragment(main, ArticleFragment.class);
        ListView list = channel.getView().findViewById(R.id.lv_news);
        // The first page holds 10 rows.
        assertEquals(10, rows(list).getCount());
        // A next page that failed offline is the one asked for again.
        backend.stop();
        // This load fails with the server stopped.
        channel.onLoadMore();
        finishTasks();
        // newBackend starts a fresh server from the data files on the same port.
        newBackend();
        channel.onLoadMore();
        finishTasks();
        // 10 + 3: the second page adds its three rows exactly once.
        assertEquals(13, rows(list).getCount());
        // Position 1 opens article 01, so one header row sits before the articles.
        list.performItemClick(null, 1, 0);
        assertEquals(ArticleDetailsActivity.class.getName(), startedClass(main));
        assertEquals("舆情速递文章01", ComponentEngine.getInstance(ArticleData.class).getArticle().getPostTitle());
    }

    @Test
    public void hiddenChannelsStayHiddenOnAFreshLoad() throws Exception {
        MainWebActivity main = detection();
        View page = fragment(main, DetectionFragment.class).getView();
        // The view-all icon starts ChannelActivity; Robolectric only records the intent, so the
        // activity is built by hand next.
        page.findViewById(R.id.iv_chakan).performClick();
        assertEquals(ChannelActivity.class.getName(), startedClass(main));

        ChannelActivity choice = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        ListView shown = choice.findViewById(R.id.lv_shown);
        assertEquals(4, shown.getAdapter().getCount());
        // Clicks the fourth shown channel to hide it. Going back applies the change, and the strip
        // drops from four tabs to three.
        shown.performItemClick(null, 3, 0);
        choice.onBackPressed();
        finishTasks();
        LinearLayout strip = page.findViewById(R.id.ll_tab_menu);
        assertEquals(3, strip.getChildCount());

        // A login broadcast makes the page reload its channels, and the hidden one must stay out.
        main.sendBroadcast(new Intent("REGISTER").putExtra("TYPE", "LOGIN"));
        finishTasks();
        assertEquals(3, strip.getChildCount());
    }

    @Test
    public void readingListPagesAndShowsTheNetworkError() throws Exception {
        ReadingListActivity reading = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        finishTasks();
        ListView list = reading.findViewById(R.id.lv_news);
        assertEquals(10, rows(list).getCount());
        // The second child's top equals one divider height, so the first child, the header, has
        // zero height while the list has rows.
        assertEquals(list.getDividerHeight(), list.getChildAt(1).getTop());
        reading.onLoadMore();
        finishTasks();
        // The second page adds two rows, 10 + 2.
        assertEquals(12, rows(list).getCount());
        // Position 2 opens article 02, the header taking position 0.
        list.performItemClick(null, 2, 0);
        assertEquals(ArticleDetailsActivity.class.getName(), startedClass(reading));
        assertEquals("精读文章02", ComponentEngine.getInstance(ArticleData.class).getArticle().getPostTitle());

        backend.stop();
        ReadingListActivity offline = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        finishTasks();
        ListView offlineList = offline.findViewById(R.id.lv_news);
        // Offline the list holds no rows, and the header now takes room to show the network error.
        assertEquals(0, rows(offlineList).getCount());
        assertTrue(offlineList.getChildAt(0).getHeight() > 0);
        newBackend();
        // tap goes through the window, so it reaches the header only because the header can be
        // seen; the retry loads the first page.
        tap(offline, offlineList.getChildAt(0));
        assertEquals(10, rows(offlineList).getCount());
    }

    @Test
    public void openedArticlePushOpensTheArticle() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // An opened notification of type article fills ArticleData from the extras JSON and starts
        // ArticleDetailsActivity from the application.
        new PushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"article\",\"title\":\"推送文章\",\"post_url\":\"http://127.0.0.1/a.html\","
                        + "\"post_modified\":\"2026-12-01\",\"post_source\":\"推送\",\"img_url\":\"\"}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("推送文章", ComponentEngine.getInstance(ArticleData.class).getArticle().getPostTitle());

        // A notice type, and an article that was only received rather than opened, must both start
        // nothing.
        new PushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"notice\"}"));
        new PushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"article\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
