/*
 * Shows a paged article list with swipe refresh and load-more. onActivityCreated sets up the views
 * and fetches page 0. Each getData call runs a GetPublicNumberTask for the current page and merges
 * its result into articleList, which the adapter shares and displays. A swipe refresh resets page
 * to 0 so that the result replaces the list, and load-more increments page so that the result is
 * appended. Tapping a row opens ArticleDetailsActivity for that article.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.public_number;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.model.Article;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.main_web.fragment.second_web.fragment.public_number.adapter.PublicNumberAdapter;
import com.syreno.page.main_web.fragment.second_web.fragment.public_number.task.GetPublicNumberTask;
import com.syreno.task.BaseTask;
import com.syreno.widget.SwipeRefresh.RefreshLayout;
import com.syreno.widget.SwipeRefresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_public_number)
public class PublicNumberFragment extends BaseSecondFragment implements
        AdapterView.OnItemClickListener,SwipeRefreshListView.IXListViewListener{

    @Widget(R.id.lv_news)
    private SwipeRefreshListView slvNews;

    @Widget(R.id.rll_popularize)
    private RefreshLayout rllPopularize;

    @Widget(R.id.ll_loading)
    private LinearLayout llLoading;

    private PublicNumberAdapter adapter;

    private List<Article> articleList;

    /**
     * Zero-based index of the last page requested; getData sends it, and the result handler
     * compares it with the task's page to drop stale responses.
     */
    private int page = 0;//当前页

    @Override
    public void setPosition(int firstPosition, int secondPosition) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        getData();
    }

    private void getData() {
        // The page number is copied into the task when it is created, so changing page afterwards
        // does not affect a request already running; its result is dropped once a refresh has set
        // page back to 0.
        final int requested = page;
        new GetPublicNumberTask(getActivity(),page){
            @Override
            protected void onPostExecute(BaseTask.TaskResult result) {
                super.onPostExecute(result);

                // Every result, including a stale or failed one, stops all four loading indicators
                // and hides the loading row.
                rllPopularize.setRefreshing(false);
                rllPopularize.setLoading(false);
                slvNews.stopLoadMore();
                slvNews.stopRefresh();
                llLoading.setVisibility(View.GONE);

                if (result.getError() != null){
                    // A failed next page is asked for again on the next load-more.
                    if (requested > 0 && requested == page){
                        page--;
                    }
                } else if (requested == page){

                    // Page 0 replaces the list instead of appending to it, which is how a refresh
                    // drops the old rows.
                    if (page == 0){
                        articleList.clear();
                    }
                    articleList.addAll((List<Article>)result.getResultData());

                    //不满10条时不可加载更多页
                    if (articleList.size() % 10 == 0){
                        slvNews.setPullLoadEnable(true);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    private void initView() {
        articleList = new ArrayList<>();
        slvNews.setPullLoadEnable(false);
        slvNews.setPullRefreshEnable(false);//禁用下拉刷新
        slvNews.setOnItemClickListener(this);
        slvNews.setXListViewListener(this);
        adapter = new PublicNumberAdapter(getActivity(),articleList);
        slvNews.setAdapter(adapter);

        rllPopularize.setColorSchemeResources(R.color.bg_top,R.color.blue,
                R.color.bg_user,android.R.color.black);
        rllPopularize.setIsOpenLoad(false);
        rllPopularize.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page back to 0 makes any in-flight later-page response stale, because
                // its requested number no longer matches.
                page = 0;
                getData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before lookup; getItem returns null for any
        // index outside the list, so a click that maps to -1 does nothing.
        Article article = adapter.getItem(position - 1);
        if (article != null){

            article.setReadStatus(true);
            // The article is stored on the ArticleData instance from ComponentEngine, and the
            // Intent carries no extras.
            ArticleData articleData = ComponentEngine.getInstance(ArticleData.class);
            articleData.setArticle(article);
            Intent mIntent = new Intent(getActivity(), ArticleDetailsActivity.class);
            startActivity(mIntent);

            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // This is the same multiple-of-10 rule as in getData: a total such as 23 means the last
        // page was short, so the list reports that everything is shown instead of requesting
        // another page.
        if (articleList.size() % 10 != 0){
            slvNews.alreadyShowAll();
        }else {
            //加载更多
            page++;
            getData();
        }
    }

    @Override
    public void onNetworkErrorRefresh() {

    }

    @Override
    public void onRestart() {
        // articleList is created in initView, so the null check covers an onRestart that comes
        // before onActivityCreated, and an empty list skips the redraw.
        if (articleList != null && articleList.size() > 0){
            adapter.notifyDataSetChanged();
        }
    }
}
