/*
 * Robolectric tests for the list sub-tabs of the sectioned channel: announcements with paging,
 * filters and stock-code search, the ranking list and the public-number article list. Each test
 * calls subTab, which opens the main activity, picks the second main tab and then one sub-tab, and
 * keeps the activity in the field main for the fragment lookups that follow. The announcement and
 * public-number rows are read through the wrapped adapter, and every network reply is settled with
 * finishTasks before a count is checked. Several tests stop the backend and later create a new
 * one, to drive failed loads and their retries.
 */
package com.syreno.page.main_web;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.model.Affiche;
import com.syreno.model.Article;
import com.syreno.page.details.affiche_details.AfficheDetailsActivity;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.main_web.fragment.second_web.SecondWebFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.affiche.AfficheFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.public_number.PublicNumberFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.rank.RankFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubTabListsTest extends AppTestCase {

    /**
     * Set by subTab and read by the test that called it; every fragment lookup goes through this
     * activity.
     */
    private MainWebActivity main;

    /** The main screen on the sectioned channel, at the sub-tab of the given index. */
    private void subTab(int index) throws Exception {
        main = startMain();
        ((LinearLayout) main.findViewById(R.id.ll_tab_menu)).getChildAt(1).performClick();
        // Settles the channel switch, so that SecondWebFragment has its view and sub-tab strip
        // before the strip is looked up.
        finishTasks();
        ((LinearLayout) fragment(main, SecondWebFragment.class).getView().findViewById(R.id.ll_tab_menu))
                .getChildAt(index).performClick();
        // Settles the chosen sub-tab's first load, so each test starts with its first page of rows
        // in place.
        finishTasks();
    }

    /**
     * HeaderViewListAdapter counts header and footer views in getCount; unwrapping leaves only the
     * data rows, so a page of ten reads as 10.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static PopupWindow latestPopup() {
        // The popup last shown anywhere in the application; each filter click is followed by this
        // lookup, so it returns the popup that click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void announcementsLoadInPagesOfTen() throws Exception {
        subTab(1);
        AfficheFragment affiche = fragment(main, AfficheFragment.class);
        ListView list = affiche.getView().findViewById(R.id.slv_affiche);
        assertEquals(10, rows(list).getCount());
        affiche.onLoadMore();
        finishTasks();
        affiche.onLoadMore();
        finishTasks();
        // With pages of ten, two further pages give 10 + 10 + 3 = 23, so the second of them
        // brought only 3 rows.
        assertEquals(23, rows(list).getCount());
        affiche.onRefresh();
        finishTasks();
        // A refresh replaces the rows with the first page instead of adding to them.
        assertEquals(10, rows(list).getCount());

        // A next page that comes back after a refresh has begun is not taken for the first page,
        // and one that failed is asked for again.
        affiche.onLoadMore();
        // The pause gives the next-page request time to be under way before the backend stops and
        // the refresh begins.
        Thread.sleep(1000);
        backend.stop();
        affiche.onRefresh();
        finishTasks();
        // Row 0 keeps id "1", so whatever the pending next page brought did not replace the
        // refreshed first page.
        assertEquals("1", ((Affiche) rows(list).getItem(0)).getId());
        // With the backend still stopped, this next-page request fails; once newBackend is up, the
        // following load must ask for that same page again.
        affiche.onLoadMore();
        finishTasks();
        newBackend();
        affiche.onLoadMore();
        finishTasks();
        // 10 from the first page plus one page of 10: only the page that failed was added, and no
        // page was added twice.
        assertEquals(20, rows(list).getCount());
        affiche.onRefresh();
        finishTasks();

        // performItemClick takes the raw list position, header views included.
        list.performItemClick(null, 3, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AfficheDetailsActivity.class.getName(), open.getComponent().getClassName());
        Affiche chosen = (Affiche) open.getSerializableExtra("affiche");
        assertEquals("3", chosen.getId());
        // The details screen is built from the same intent, and its web view must load the preview
        // URL that the serialized announcement carries.
        AfficheDetailsActivity details = Robolectric.buildActivity(AfficheDetailsActivity.class, open).setup().get();
        assertEquals(chosen.getPreviewUrl(), shadowOf((android.webkit.WebView) details.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    /** Drawn natively, so that the filter buttons take their real width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filtersFetchOptionsChooseAndReset() throws Exception {
        subTab(1);
        AfficheFragment affiche = fragment(main, AfficheFragment.class);
        View page = affiche.getView();
        ListView list = page.findViewById(R.id.slv_affiche);

        // The industry filter fetches its options first and shows them in a popup list once they
        // arrive.
        page.findViewById(R.id.rb_industry).performClick();
        finishTasks();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView options = popup.getContentView().findViewById(R.id.lv_column);
        // Choosing option 1 reloads the list under that filter: every row shares the first row's
        // industry id, and fewer than ten match.
        options.performItemClick(null, 1, 0);
        finishTasks();
        assertTrue(rows(list).getCount() > 0);
        for (int i = 0; i < rows(list).getCount(); i++) {
            assertEquals(((Affiche) rows(list).getItem(0)).getIndustryId(), ((Affiche) rows(list).getItem(i)).getIndustryId());
        }
        assertTrue(rows(list).getCount() < 10);

        // tv_cancle clears the filter and brings back a full first page of ten.
        page.findViewById(R.id.tv_cancle).performClick();
        finishTasks();
        assertEquals(10, rows(list).getCount());

        tap(main, page.findViewById(R.id.rb_region));
        ListView provinces = latestPopup().getContentView().findViewById(R.id.lv_left);
        assertTrue(provinces.getAdapter().getCount() >= 3);
        int[] left = new int[2], right = new int[2];
        // The right-hand list must start at or past the right edge of the province list; the check
        // relies on the real widths that native drawing gives.
        provinces.getLocationOnScreen(left);
        latestPopup().getContentView().findViewById(R.id.lv_right).getLocationOnScreen(right);
        assertTrue(right[0] >= left[0] + provinces.getWidth());
        // Dismissed so that the popup from the category tap is the latest one when it is looked up
        // next.
        latestPopup().dismiss();

        tap(main, page.findViewById(R.id.rb_category));
        assertTrue(latestPopup().isShowing());
        ListView categories = latestPopup().getContentView().findViewById(R.id.lv_column);
        // The check allows the popup to list more entries than the backend's afficheCategory array
        // holds, but not fewer.
        assertTrue(categories.getAdapter().getCount() >= backend.services().data().getJSONObject("option")
                .getJSONArray("afficheCategory").size());
    }

    @Test
    public void anOptionListThatStaysEmptyHidesTheOverlayOnce() throws Exception {
        // An empty CompanyType list is put into the backend data before the screen opens, so the
        // first fetch returns no options.
        backend.services().data().getJSONObject("option").put("CompanyType", new JSONArray());
        subTab(1);
        View page = fragment(main, AfficheFragment.class).getView();
        page.findViewById(R.id.rb_company_type).performClick();
        finishTasks();
        // The loading overlay is hidden even though no options came back.
        assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());

        // With the backend stopped, this fetch fails; the overlay must still be hidden, and the
        // network error toast must be the latest one.
        backend.stop();
        page.findViewById(R.id.rb_company_type).performClick();
        finishTasks();
        assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByStockCode() throws Exception {
        subTab(1);
        View page = fragment(main, AfficheFragment.class).getView();
        EditText search = page.findViewById(R.id.et_search);
        // With an empty box, the only result is a prompt toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("清输入股票代码", ShadowToast.getTextOfLatestToast());

        search.setText("830003");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        finishTasks();
        // An empty search leaves the filter as it was.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // onRefresh reloads the first page under whatever filter is in force, and each row is then
        // checked for stock id 830003.
        fragment(main, AfficheFragment.class).onRefresh();
        finishTasks();
        ListAdapter found = rows((ListView) page.findViewById(R.id.slv_affiche));
        assertTrue(found.getCount() > 0);
        for (int i = 0; i < found.getCount(); i++) {
            assertEquals("830003", ((Affiche) found.getItem(i)).getStockId());
        }
    }

    @Test
    public void rankingRowOpensTheArticle() throws Exception {
        subTab(2);
        ListView list = fragment(main, RankFragment.class).getView().findViewById(R.id.lv_news);
        // Read through getAdapter directly, unlike the other lists here: 8 rows at first, and 9
        // once one more row is put at the front of the backend's rank array.
        assertEquals(8, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(ArticleDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The opened article is handed over through the ArticleData instance from ComponentEngine,
        // and it is marked read.
        Article article = ComponentEngine.getInstance(ArticleData.class).getArticle();
        assertEquals("排行文章01", article.getPostTitle());
        assertTrue(article.getReadStatus());

        backend.services().data().getJSONArray("rank").add(0, newRow("新排行文章"));
        // pullDown refreshes the list, so the row added at index 0 of the backend data shows
        // first.
        pullDown(main, fragment(main, RankFragment.class).getView());
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("新排行文章", ((Article) list.getAdapter().getItem(0)).getPostTitle());
    }

    /**
     * Copies the first rank row so that the new row carries the same fields as an existing one,
     * with only post_title changed; the public-number test also uses it. The clone leaves the
     * original row in the array as it was.
     */
    private JSONObject newRow(String title) {
        JSONObject row = (JSONObject) backend.services().data().getJSONArray("rank").getJSONObject(0).clone();
        row.put("post_title", title);
        return row;
    }

    @Test
    public void publicNumberArticlesPageAndIgnoreTheHeader() throws Exception {
        subTab(3);
        PublicNumberFragment publicNumber = fragment(main, PublicNumberFragment.class);
        ListView list = publicNumber.getView().findViewById(R.id.lv_news);
        // The first page holds 10 data rows.
        assertEquals(10, rows(list).getCount());
        // A next page that failed offline is the one asked for again.
        backend.stop();
        // This next-page request fails while offline; after newBackend, the retry asks for that
        // same page and adds 5 rows, for 15.
        publicNumber.onLoadMore();
        finishTasks();
        newBackend();
        publicNumber.onLoadMore();
        finishTasks();
        assertEquals(15, rows(list).getCount());

        list.performItemClick(null, 0, 0);
        // Position 0 is a header view, so clicking it starts nothing; position 1 opens the first
        // article.
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 1, 0);
        assertEquals("公众号文章01", ComponentEngine.getInstance(ArticleData.class).getArticle().getPostTitle());

        backend.services().data().getJSONArray("publicNumber").add(0, newRow("新公众号文章"));
        // After a new row goes to the front of the backend data, pullDown refreshes the list back
        // to one page of 10, led by the new article.
        pullDown(main, publicNumber.getView());
        assertEquals(10, rows(list).getCount());
        assertEquals("新公众号文章", ((Article) rows(list).getItem(0)).getPostTitle());
    }
}
