/*
 * Drives one CollectItemView for a collected-article row. inflate() creates the view once and
 * reuses it, and the other calls forward to that view. setArticle() only stores the article, which
 * reaches the view in setItemView(), so call inflate() and then setArticle() before setItemView().
 */
package com.syreno.manager;

import android.content.Context;
import android.view.View;

import com.syreno.model.Article;
import com.syreno.page.collect.widget.CollectItemView;

/**
 * CollectItemView 管理
 */

public class CollectItemManager {

    private Context context;
    private CollectItemView collectItemView;
    private Article article;

    public CollectItemManager(Context context) {
        this.context = context;
    }

    public void setArticle(Article article) {
        this.article = article;
    }


    public void inflate() {
        if (collectItemView == null) {
            collectItemView = new CollectItemView(context);
        }
        collectItemView.inflate();
    }


    public void setItemView(final int position) {
        // Passes whatever article is stored, which is null if setArticle() has not been called
        // yet.
        collectItemView.setItemView(article, position);
    }

    public View getView() {
        return collectItemView.getView();
    }
}
