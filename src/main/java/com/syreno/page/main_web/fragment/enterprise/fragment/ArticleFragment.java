/*
 * Shows one channel's articles in a pull-to-refresh list, loading them from the server twenty at a
 * time and marking those already read. A refresh or load-more moves the page counter in pageCtl
 * and starts a GetArticleList task. That task's onPostExecute then either merges the result into
 * newsList and redraws the adapter, or rolls the counter back and reports the error. newsList is
 * the same list object the ArticleAdapter reads, so it is cleared and appended to in place, and
 * the adapter keeps seeing the current items. onCreate runs before onCreateView, which needs
 * pageCtl and newsList and ends by starting the first load.
 */
package com.syreno.page.main_web.fragment.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.tool.DLog;
import com.syreno.component.tool.PageControl;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.DBManage;
import com.syreno.model.Article;
import com.syreno.page.article_details.ArticleData;
import com.syreno.page.article_details.ArticleDetailsActivity;
import com.syreno.page.main_web.fragment.enterprise.fragment.adapter.ArticleAdapter;
import com.syreno.page.main_web.fragment.enterprise.fragment.task.GetArticleList;
import com.syreno.task.BaseTask;
import com.syreno.widget.SwipeRefresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseSecondFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshListView.IXListViewListener {
    private static final String TAG = "ArticleFragment";
    private TextView mNocontentTv = null;
    ArticleAdapter mAdapter;
    SwipeRefreshListView slvNews;
    private LinearLayout llLoading;
    String text;
    /**
     * Sent to the server as the term id string; it is 0 when the fragment has no arguments.
     */
    int channel_id;

    List<Article> newsList = null;

    private PageControl pageCtl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. A missing bundle gives empty text and channel
        // 0.
        Bundle bundle = getArguments();
        text = (bundle != null ? bundle.getString("text") : "");
        channel_id = (bundle != null ? bundle.getInt("id",0) : 0);
        DLog.d(TAG, "onCreate channelid:" + channel_id);
        super.onCreate(savedInstanceState);
        pageCtl = new PageControl();
        newsList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter made in onCreateView already exists at this point, so this only redraws it.
        setNewsAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, null);
        mNocontentTv = (TextView) v.findViewById(R.id.item_textview);
        mNocontentTv.setVisibility(View.GONE);
        llLoading = (LinearLayout) v.findViewById(R.id.ll_loading);
        slvNews = (SwipeRefreshListView) v.findViewById(R.id.slv_news);
        mAdapter = new ArticleAdapter((CommonActivity) getActivity(),newsList);
        slvNews.setAdapter(mAdapter);
        // Load-more stays off until setNewsdata sees at least one full page.
        slvNews.setPullLoadEnable(false);
        slvNews.setPullRefreshEnable(true);
        slvNews.setXListViewListener(this);

        slvNews.setOnItemClickListener(this);
        // The first load starts as soon as the views exist, so onRefresh can rely on mNocontentTv
        // and slvNews being set.
        onRefresh();
        return v;
    }

    /**
     * The skip argument receives pageCtl's page number, sent as a string together with the channel
     * id.
     */
    private void getNews(int channel_id,int skip) {

        new GetArticleList(getActivity(), Integer.toString(channel_id),Integer.toString(skip)) {

            @Override
            protected void onPostExecute(BaseTask.TaskResult result) {
                super.onPostExecute(result);

                // Both spinners are stopped whatever the outcome, because this one callback serves
                // refresh and load-more alike.
                slvNews.stopLoadMore();
                slvNews.stopRefresh();
                if (result.getError() == null) {
                    setNewsdata((List<Article>) result.getResultData());
                    setNewsAdapter();
                } else {
                    // A failed next page is asked for again on the next load-more.
                    pageCtl.undoPage(skip);
                    // With no items yet, the list switches to its network-error state, which
                    // onNetworkErrorRefresh handles. Otherwise the loaded items stay and a toast
                    // reports the error.
                    if (newsList.size() == 0) {
                        slvNews.showNetworkError();
                    } else {
                        toastError(result.getError(), getActivity());
                    }
                }
                llLoading.setVisibility(View.GONE);
            }

        }.execute();
    }

    /**
     * The parameter shadows the field: the parameter is the page just fetched, and this.newsList
     * is the list shared with the adapter.
     */
    private void setNewsdata(List<Article> newsList) {
        for (Article item : newsList) {
            // Read state comes from the local database keyed by post title, so articles with equal
            // titles share it.
            if (DBManage.getManage().checkReadArticle(item.getPost_title())) {
                item.setReadStatus(true);
            } else {
                item.setReadStatus(false);
            }
        }
        if (this.newsList == null) {
            this.newsList = new ArrayList<Article>(0);
        }
        // On page 1 the old items are dropped, so a refresh replaces the list rather than
        // extending it.
        if (pageCtl.getPage() == 1) {
            this.newsList.clear();
        }
        // An empty page ends loading. If it was the first page, the list is hidden and the
        // no-content text shown instead.
        if ((newsList == null) || (newsList.isEmpty())) {
            slvNews.alreadyShowAll();
            if ((pageCtl.getPage() == 1) && (mNocontentTv != null)) {
                slvNews.setVisibility(View.GONE);
                mNocontentTv.setVisibility(View.VISIBLE);
            }
        } else {
            this.newsList.addAll(newsList);
            // 20 is the page size. Fewer items than one page means there is nothing more to load.
            if (this.newsList.size() < 20) {
                slvNews.setPullLoadEnable(false);
            } else {
                slvNews.setPullLoadEnable(true);
            }
        }
    }

    /**
     * When onDestroyView has dropped the adapter, the page counter is reset and a new adapter is
     * built over the same newsList.
     */
    private synchronized void setNewsAdapter() {

        if (mAdapter == null) {
            pageCtl.resetPage();
            mAdapter = new ArticleAdapter((CommonActivity) getActivity(),newsList);
            slvNews.setAdapter(mAdapter);
        } else {
            if (slvNews.getAdapter() == null) {
                slvNews.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG,"onDestroyView channel_id = "+channel_id);
        // Clearing the adapter makes the next setNewsAdapter build a fresh one and reset the page
        // counter.
        mAdapter = null;
    }

    @Override
    public void setPosition(int id, int position) {
    }

    @Override
    public void onRefresh() {

        // Hides the no-content text that an earlier empty first page may have shown.
        mNocontentTv.setVisibility(View.GONE);
        pageCtl.resetPage();
        getNews(channel_id,pageCtl.getPage());
    }

    @Override
    public void onLoadMore() {
        // A total that is not a multiple of 20 means the last page was short. For example, 47
        // items stops loading, while 40 asks for the next page. An empty list also passes, since 0
        // % 20 is 0.
        if(newsList.size() % 20 != 0) {
            slvNews.alreadyShowAll();
        } else {
            pageCtl.plusPage();
            getNews(channel_id,pageCtl.getPage());
        }

    }

    @Override
    public void onNetworkErrorRefresh() {
        slvNews.showStartHeader();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is shifted by one because of the list header
        Article article = mAdapter.getItem(position-1);
        // A tap on the header gives position -1, for which getItem returns null, so nothing opens.
        if (article == null) {
            return;
        }
        article.setReadStatus(true);

        // The article reaches the details screen through the ArticleData instance from
        // ComponentEngine; the Intent carries no extras.
        ArticleData articleData = ComponentEngine.getInstance(ArticleData.class);
        articleData.setArticle(article);

        Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Redraws so the tapped row shows its new read state.
        mAdapter.notifyDataSetChanged();

    }
}
