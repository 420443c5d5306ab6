package com.syreno.page.details.article_details;

import com.midezo.flsdk.core.BaseComponent;
import com.syreno.model.Article;

/**
 * Hands the article to show from a list, a link or a push to ArticleDetailsActivity.
 */
public class ArticleData extends BaseComponent {

    private Article article;

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }
}
