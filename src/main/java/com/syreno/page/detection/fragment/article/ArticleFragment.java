/*
 * Shows one channel's articles in a pull-to-refresh list fetched page by page. The first view
 * creation and every pull call onRefresh, which resets PageControl and requests page 0 through
 * GetArticleList, while load-more advances the page. setNewsdata marks each article read or unread
 * from DBManage by title and merges it into newsList, which the adapter shares, and setNewsAdapter
 * redraws the list. A tapped article is put into the shared ArticleData component before
 * ArticleDetailsActivity starts.
 */
package com.syreno.page.detection.fragment.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.component.tool.PageControl;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.DBManage;
import com.syreno.model.Article;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.detection.fragment.article.adapter.ArticleAdapter;
import com.syreno.page.detection.fragment.article.task.GetArticleList;
import com.syreno.task.BaseTask;
import com.syreno.widget.SwipeRefresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseSecondFragment implements AdapterView.OnItemClickListener, SwipeRefreshListView.IXListViewListener {
    private static final String TAG = "ArticleFragment";

    private LinearLayout llLoading;
    SwipeRefreshListView slvNews;
    ArticleAdapter mAdapter;

    String text;
    int channel_id;
    private PageControl pageCtl;
    List<Article> newsList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the text is empty and the channel id is 0.
        Bundle bundle = getArguments();
        text = bundle != null ? bundle.getString("text") : "";
        channel_id = bundle != null ? bundle.getInt("id", 0) : 0;
        pageCtl = new PageControl();
        newsList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View newsLayout = LayoutInflater.from(getActivity()).inflate(R.layout.activity_news, null);
        llLoading = (LinearLayout) newsLayout.findViewById(R.id.ll_loading);
        slvNews = (SwipeRefreshListView) newsLayout.findViewById(R.id.lv_news);
        // The adapter wraps newsList itself, so later edits to that list show after
        // notifyDataSetChanged. Load-more stays off until a page brings the list to ten or more.
        mAdapter = new ArticleAdapter((CommonActivity) getActivity(), newsList);
        slvNews.setAdapter(mAdapter);
        slvNews.setPullLoadEnable(false);
        slvNews.setPullRefreshEnable(true);
        slvNews.setXListViewListener(this);
        slvNews.setOnItemClickListener(this);
        // The first page is requested as soon as the view is built.
        onRefresh();
        return newsLayout;
    }

    private void getNews(int channelId, int pageNum) {
        // Channel id and page number are passed to the task as strings.
        new GetArticleList(getActivity(), Integer.toString(channelId), Integer.toString(pageNum)) {
            @Override
            protected void onPostExecute(BaseTask.TaskResult result) {
                super.onPostExecute(result);
                // Both list indicators are stopped whatever the outcome, and the loading view is
                // hidden at the end of either branch.
                slvNews.stopLoadMore();
                slvNews.stopRefresh();
                if (result.getError() == null) {
                    List<Article> articleList = (List<Article>) result.getResultData();
                    setNewsdata(articleList);
                    setNewsAdapter();
                } else {
                    // A failed next page is asked for again on the next load-more.
                    pageCtl.undoPage(pageNum);
                    // With nothing shown, the list shows its network error state; with articles
                    // already shown, a toast is used so they stay visible.
                    if(newsList.size() == 0) {
                        slvNews.showNetworkError();
                    } else {
                        toastError(result.getError(), ArticleFragment.this.getActivity());
                    }
                }
                llLoading.setVisibility(View.GONE);
            }
        }.execute();
    }

    private void setNewsdata(List<Article> articleList) {
        for (Article article : articleList) {
            if (DBManage.getManage().checkReadArticle(article.getPostTitle())) {
                article.setReadStatus(true);
            } else {
                article.setReadStatus(false);
            }
        }

        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        // Page 0 is a refresh, so earlier articles are replaced instead of appended.
        if (pageCtl.getPage() == 0) {
            newsList.clear();
        }

        // An empty page means there is nothing more to load. On page 0 a single TYPE_NULL item is
        // added as an empty-state row, which onItemClick ignores.
        if (articleList == null || articleList.isEmpty()) {
            slvNews.alreadyShowAll();
            if (pageCtl.getPage() == 0) {
                newsList.clear();
                Article ad = new Article();
                ad.setType(Article.TYPE_NULL);
                newsList.add(ad);
            }
        } else {
            newsList.addAll(articleList);
            // The check uses the total held, not the page size: a first page of 7 turns load-more
            // off and one of 10 turns it on.
            if (newsList.size() < 10) {
                slvNews.setPullLoadEnable(false);
            } else {
                slvNews.setPullLoadEnable(true);
            }
        }
    }

    /**
     * mAdapter is null after onDestroyView. In that case the page counter is reset and a new
     * adapter is bound to newsList; otherwise the existing adapter is reattached if needed and
     * redrawn.
     */
    synchronized private void setNewsAdapter() {
        if (mAdapter == null) {
            pageCtl.resetPage();
            mAdapter = new ArticleAdapter((CommonActivity) getActivity(), newsList);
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
        mAdapter = null;
    }

    @Override
    public void onRefresh() {
        pageCtl.resetPage();
        getNews(channel_id, pageCtl.getPage());
    }

    @Override
    public void onLoadMore() {
        // A total that is not a multiple of ten means the last page came back short, so no further
        // page is requested: 20 articles fetch the next page, 23 do not. The one-item empty-state
        // list also counts as short.
        if(newsList.size() % 10 != 0) {
            slvNews.alreadyShowAll();
        } else {
            pageCtl.plusPage();
            getNews(channel_id, pageCtl.getPage());
        }
    }

    @Override
    public void onNetworkErrorRefresh() {
        slvNews.showStartHeader();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position is offset by one, so position 1 maps to the first article.
        Article newsData = mAdapter.getItem(position - 1);
        if (newsData != null && newsData.getType() != Article.TYPE_NULL) {
            // Marking the article read here lets onRestart redraw it as read when the user comes
            // back.
            newsData.setReadStatus(true);
            ArticleData detailsData = ComponentEngine.getInstance(ArticleData.class);
            detailsData.setArticle(newsData);
            Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void setPosition(int position, int currentPage) {

    }


    @Override
    public void onRestart() {
        // Redraws the rows so that read marks set by item clicks show after returning from the
        // details screen.
        if (mAdapter != null && newsList != null && newsList.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
