/*
 * Shows a ranked list of articles in a pull-to-refresh ListView and opens an article's details
 * when a row is tapped. Once the activity exists, the fragment builds an adapter over one shared
 * list and starts a GetRankTask. The task's result replaces that list's contents in place, so the
 * adapter sees the new rows. A swipe refresh reruns the same fetch, and a touch listener allows
 * the swipe only while the list sits at its top. A tapped article is marked read and handed to the
 * details screen through an ArticleData component rather than through the Intent.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.model.Article;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.main_web.fragment.second_web.fragment.rank.adapter.RankAdapter;
import com.syreno.page.main_web.fragment.second_web.fragment.rank.task.GetRankTask;
import com.syreno.task.BaseTask;
import com.syreno.widget.SwipeRefresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_rank)
public class RankFragment extends BaseSecondFragment implements AdapterView.OnItemClickListener {
    @Widget(R.id.lv_news)
    private ListView lvNews;
    @Widget(R.id.rll_popularize)
    private RefreshLayout rllPopularize;
    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;
    /**
     * The adapter wraps the same object as articleList, so the list must be changed in place,
     * never reassigned, for notifyDataSetChanged to show new rows.
     */
    private RankAdapter adapter;
    private List<Article> articleList;
    /**
     * Page number passed to every GetRankTask; it stays 0 within this class, so each refresh
     * requests the same page.
     */
    private int page = 0;

    /**
     * Positions are ignored by this fragment.
     */
    @Override
    public void setPosition(int firstPosition, int secondPosition) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before getData, because the task's onPostExecute uses articleList,
        // adapter and rllPopularize, which initView sets up.
        initView();
        getData();
    }

    private void initView() {
        articleList = new ArrayList<>();
        lvNews.setOnItemClickListener(this);
        adapter = new RankAdapter(getActivity(), articleList);
        lvNews.setAdapter(adapter);
        rllPopularize.setColorSchemeResources(R.color.bg_top,
                R.color.blue, R.color.bg_user,
                android.R.color.black);
        rllPopularize.setIsOpenLoad(false);
        rllPopularize
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getData();
                    }
                });
        // Pull-to-refresh is allowed only when the list is at its very top. Each ACTION_DOWN may
        // disable it, and ACTION_UP or ACTION_CANCEL turns it back on. Returning false lets the
        // ListView still scroll and handle item clicks.
        lvNews.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //down事件
                        // With an empty list nothing is checked, so the refresh layout keeps
                        // whatever enabled state it had.
                        if (lvNews.getCount() > 0) {
                            if (lvNews.getFirstVisiblePosition() != 0) { //listView不可见的item数
                                rllPopularize.setEnabled(false);
                                break;
                            }
                            // The first item is visible here, but it may be partly scrolled off,
                            // so its top on screen is compared with the list's top.
                            View view = lvNews.getChildAt(0);
                            // getChildAt returns null when no row is laid out yet; refresh is then
                            // left as it was.
                            if (null == view) {
                                break;
                            }
                            int[] lc = new int[2];
                            int[] ltv = new int[2];
                            view.getLocationOnScreen(lc); //获取view
                            lvNews.getLocationOnScreen(ltv); //获取listView
                            int y = lc[1];
                            int h = ltv[1];
                            // Example: the list top is at y=200 and the first row's top is at
                            // y=180, so the row is partly scrolled away and the swipe is disabled.
                            if (y != h) {
                                rllPopularize.setEnabled(false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: //滑动
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        rllPopularize.setEnabled(true);
                        break;

                }
                return false;
            }
        });
    }


    private void getData() {
        GetRankTask task = new GetRankTask(getActivity(),page) {
            @Override
            protected void onPostExecute(TaskResult result) {
                super.onPostExecute(result);
                // All three loading indicators are reset whether or not the fetch failed, so an
                // error never leaves a spinner running.
                rllPopularize.setRefreshing(false);
                rllPopularize.setLoading(false);
                llLoading.setVisibility(View.GONE);
                // On error the current rows stay unchanged; on success they are cleared and
                // refilled with the List<Article> that GetRankTask stores as its result data.
                if (result.getError() == null) {
                    articleList.clear();
                    articleList.addAll((List<Article>) result.getResultData());
                    adapter.notifyDataSetChanged();
                }

            }
        };
        task.execute();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView supplies the position, and getItem reads list.get directly, so the position
        // must be within the list.
        Article article = adapter.getItem(position);
        if (article != null) {
            article.setReadStatus(true);
            // The Intent carries no extras; the article is handed over by setting it on the
            // ArticleData component instead.
            ArticleData articleData = ComponentEngine.getInstance(ArticleData.class);
            articleData.setArticle(article);
            Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
            startActivity(intent);
            // The slide transition is applied right after startActivity so it covers this
            // navigation.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    @Override
    public void onRestart() {

    }
}
