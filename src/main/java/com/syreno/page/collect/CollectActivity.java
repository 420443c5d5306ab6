/*
 * Lists the logged-in user's saved articles from the local database in a pull-to-refresh list.
 * Creation and restart check the login first: with no user, creation opens the login screen and
 * restart closes the activity. A pull, or a call to refreshCollect from an item view, reads the
 * database on a background task whose result is copied into newsList, the list the adapter shares,
 * before the adapter is notified. Tapping a row hands the article to the ArticleData component and
 * opens the article detail screen.
 */
package com.syreno.page.collect;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.R;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.DBManage;
import com.syreno.manager.UserManager;
import com.syreno.model.Article;
import com.syreno.model.User;
import com.syreno.page.collect.adapter.CollectAdapter;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.login.LoginActivity;
import com.syreno.widget.SwipeRefresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_collect)
public class CollectActivity extends CommonActivity implements AdapterView.OnItemClickListener,SwipeRefreshListView.IXListViewListener{

    @Widget(R.id.lv_news)
    private SwipeRefreshListView slvNews;
    @Widget(R.id.tv_null)
    private TextView tvNull;

    private CollectAdapter mAdapter;
    /**
     * The same list object the adapter was given, so results are cleared and refilled in place
     * rather than swapped in.
     */
    private List<Article> newsList=null;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserManager.getLoginInfo();
        if(user == null){
            // With no user the list is never set up; the login screen is opened instead.
            toActivity(LoginActivity.class, null);
        }
        else {
            initView();
        }
    }

    private void getData(){
        // Reads the user id at call time, so user must be set; the task reads only params[0].
        new MyAsnycTask().execute(new String[]{user.getUserId(),null,null});
    }

    private void setNewsdata(ArrayList<Article> data){
        // Ends both loading indicators before updating, whether or not data came back.
        slvNews.stopLoadMore();
        slvNews.stopRefresh();
        if(newsList==null)
            newsList=new ArrayList<>();
        // Clearing first means a null or empty result leaves an empty list and shows the
        // empty-state text.
        newsList.clear();
        if(data!=null && !data.isEmpty()){
            newsList.addAll(data);
            tvNull.setVisibility(View.GONE);
        }else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    private void setNewsAdapter() {
        if (mAdapter == null) {
            mAdapter = new CollectAdapter(getBaseActivity(), newsList);
            slvNews.setAdapter(mAdapter);
        } else {
            // Attaches the existing adapter again if the list view has none, then redraws.
            if (slvNews.getAdapter() == null) {
                slvNews.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshCollect(){
        getData();
    }

    private void initView(){
        newsList=new ArrayList<>();
        mAdapter=new CollectAdapter(getBaseActivity(),newsList);
        slvNews.setAdapter(mAdapter);
        slvNews.setPullLoadEnable(false);
        slvNews.setPullRefreshEnable(true);
        slvNews.setXListViewListener(this);
        slvNews.setOnItemClickListener(this);
        slvNews.showStartHeader();
    }

    @OnClickBy(R.id.ll_back)
    private void back(View v){
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleData articleData=ComponentEngine.getInstance(ArticleData.class);
        // Subtracts one from the list position to get the adapter index, so a tap at position 1
        // opens the article at index 0.
        articleData.setArticle(mAdapter.getItem(position-1));
        toActivity(ArticleDetailsActivity.class,null);
    }

    @Override
    public void onRefresh() {
        tvNull.setVisibility(View.GONE);
        // The query starts 100 ms after the pull, once the empty-state text has been hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        },100);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onNetworkErrorRefresh() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Login state is read again on return, since another screen may have changed it; initView
        // then builds a new list and adapter.
        user = UserManager.getLoginInfo();
        if(user!=null)
            initView();
        else finish();
    }

    /**
     * Reads the database off the main thread; onPostExecute then fills the list and refreshes the
     * adapter on the main thread.
     */
    private class MyAsnycTask extends AsyncTask<String, String, ArrayList<Article>> {
        @Override
        protected ArrayList<Article> doInBackground(String... params) {
            ArrayList<Article> data= DBManage.getManage().getUserCollect(params[0]);
            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<Article> data) {
            setNewsdata(data);
            setNewsAdapter();
        }
    }
}
