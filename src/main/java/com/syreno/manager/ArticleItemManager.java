/*
 * Drives one NewsItemView for an article row. inflate() creates the view on its first call and
 * reuses it after that. setArticle(), setItemView() and getView() forward to that view, so
 * inflate() must run before any of them.
 */
package com.syreno.manager;

import android.content.Context;
import android.view.View;

import com.syreno.model.Article;
import com.syreno.page.main_web.fragment.enterprise.fragment.widget.NewsItemView;

/**
 * NewsItemView 管理
 */

public class ArticleItemManager {

    private Context context;
    private NewsItemView newsItemView;
    private Article article;

    public ArticleItemManager(Context context) {
        this.context = context;
    }

    public void setArticle(Article article){
        this.article=article;
        // The article goes to the view at once, unlike the collect variant, which passes it only
        // when the row is set up.
        newsItemView.setData(this.article);
    }


    public void inflate() {
        if (newsItemView == null) {
            newsItemView = new NewsItemView(context);
        }
        newsItemView.inflate();
    }


    public void setItemView(final int position) {
        newsItemView.setItemView(position);
    }

    public View getView() {
        return newsItemView.getView();
    }
}
