/*
 * Shows a pull-to-refresh list of reading articles fetched page by page with GetReadingList.
 * onRefresh resets the page and onLoadMore advances it. Each task's onPostExecute merges the
 * result into the shared newsList through setNewsdata, which marks articles already read from the
 * local database, then redraws through setNewsAdapter. The adapter wraps newsList itself, so
 * changes to that list appear after notifyDataSetChanged. Tapping an article hands it to
 * ArticleData and opens the details page.
 */
package com.syreno.page.official.reading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.tool.PageControl;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.DBManage;
import com.syreno.model.Article;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.official.reading.adapter.ReadingListAdapter;
import com.syreno.page.official.reading.task.GetReadingList;
import com.syreno.task.BaseTask;
import com.syreno.widget.SwipeRefresh.SwipeRefreshListView;
import com.syreno.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 精读文章页面
 */
@ContentView(R.layout.activity_readinglist)
public class ReadingListActivity extends CommonActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshListView.IXListViewListener {
    private static final String TAG = "ReadingListFragment";

    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;
    @Widget(R.id.lv_news)
    private SwipeRefreshListView slvNews;

    private List<Article> newsList = null;
    private ReadingListAdapter mAdapter;

    private PageControl pageCtl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageCtl = new PageControl();
        newsList = new ArrayList<Article>();

        mAdapter = new ReadingListAdapter(this, newsList);
        slvNews.setAdapter(mAdapter);
        // Load-more is turned on only once setNewsdata sees at least ten articles in the list.
        slvNews.setPullLoadEnable(false);
        slvNews.setPullRefreshEnable(true);
        slvNews.setXListViewListener(this);
        slvNews.setOnItemClickListener(this);

        onRefresh();
    }

    /**
     * 获取精读列表
     */
    private void getNews(int page) {
        GetReadingList task = new GetReadingList(ReadingListActivity.this,page) {

            @Override
            protected void onPostExecute(TaskResult result) {
                super.onPostExecute(result);
                // Both the refresh and load-more spinners are stopped whatever the outcome, since
                // either gesture may have started this task.
                slvNews.stopLoadMore();
                slvNews.stopRefresh();
                if (result.getError() == null) {
                    setNewsdata((List<Article>) result
                            .getResultData());
                    setNewsAdapter();
                } else {
                    // A failed next page is asked for again on the next load-more.
                    pageCtl.undoPage(page);
                    // With nothing shown yet, the list's network error view appears; otherwise the
                    // loaded articles stay and the error appears as a toast.
                    if (newsList.size() == 0) {
                        slvNews.showNetworkError();
                    } else {
                        ToastHelper.getInstance(ReadingListActivity.this).shortShowMessage(result.getError().toString());
                    }
                }
                llLoading.setVisibility(View.GONE);
            }

        };
        task.execute();
    }

    /**
     * 处理列表数据
     */
    private void setNewsdata(List<Article> data) {
        for (Article reading : data) {
            // Read status comes from the local database, matched by post title.
            if (DBManage.getManage().checkReadArticle(reading.getPostTitle())) {
                reading.setReadStatus(true);
            } else {
                reading.setReadStatus(false);
            }
        }
        if (newsList == null) {
            newsList = new ArrayList<Article>();
        }
        // Page 0 replaces the list; later pages append to it.
        if (pageCtl.getPage() == 0) {
            newsList.clear();
        }
        if (data != null && !data.isEmpty()) {
            newsList.addAll(data);
            // 分页展示处理
            if (newsList.size()<10){
                slvNews.setPullLoadEnable(false);
            }else{
                slvNews.setPullLoadEnable(true);
            }
        } else { //如果数据为0，提示数据展示完毕
            // An empty page ends loading; on page 0 a single TYPE_NULL placeholder is shown
            // instead, which onItemClick ignores.
            slvNews.alreadyShowAll();
            if (pageCtl.getPage() == 0) {
                newsList.clear();
                Article empty = new Article();
                empty.setType(Article.TYPE_NULL);
                newsList.add(empty);
            }
        }
    }

    /**
     * 设置精读列表适配器
     */
    private synchronized void setNewsAdapter() {
        // mAdapter is null only after onDestroy; the page is then reset and a new adapter wraps
        // the same newsList.
        if (mAdapter == null) {
            pageCtl.resetPage();
            mAdapter = new ReadingListAdapter(this, newsList);
            slvNews.setAdapter(mAdapter);
        } else {
            if (slvNews.getAdapter() == null) {
                slvNews.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        pageCtl.resetPage();
        getNews(pageCtl.getPage());
    }

    /**
     * 上拉加载更多,每次加载10条
     */
    @Override
    public void onLoadMore() {
        // Pages hold ten articles, so a count that is not a multiple of ten means the last page
        // was short: 25 articles leave a remainder of 5 and nothing more is requested, while 20
        // ask for the next page.
        if (newsList.size() % 10 != 0) {
            slvNews.alreadyShowAll();
        } else {
            pageCtl.plusPage();
            getNews(pageCtl.getPage());
        }
    }

    /**
     * 网络错误重新刷新
     */
    @Override
    public void onNetworkErrorRefresh() {
        slvNews.showStartHeader();
    }

    /**
     * 进入精读文章详情页
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of newsList, so position 1 is the first article; positions
        // outside newsList give null from getItem and are ignored.
        Article article = mAdapter.getItem(position - 1);
        if (article != null && article.getType() != Article.TYPE_NULL) {
            article.setReadStatus(true);
            // The article reaches the details page through the shared ArticleData instance rather
            // than through the Intent.
            ArticleData articleData = ComponentEngine.getInstance(
                    ArticleData.class);
            articleData.setArticle(article);
            Intent intent = new Intent(this, ArticleDetailsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws the rows so articles marked read in onItemClick show their new status on return.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 退出精读档案
     */
    @OnClickBy(R.id.iv_nav_back)
    public void back(View v){
        finish();
    }

}
