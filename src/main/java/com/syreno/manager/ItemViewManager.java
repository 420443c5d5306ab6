/*
 * Creates the row view for a list whose kind is fixed at construction. The type string chooses
 * which item view class to build, with NullItemView for unknown kinds, and a separate method
 * inflates an empty-list layout.
 */
package com.syreno.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syreno.R;
import com.syreno.extension.BaseItemView;
import com.syreno.page.collect.widget.CollectItemView;
import com.syreno.page.detection.fragment.article.widget.ArticleItemView;
import com.syreno.page.main_web.fragment.second_web.fragment.affiche.widget.AfficheItemView;
import com.syreno.page.main_web.fragment.second_web.fragment.public_number.widget.PublicNumberItemView;
import com.syreno.page.main_web.fragment.second_web.fragment.rank.widget.RankItemView;
import com.syreno.page.official.reading.widget.ReadingItemView;
import com.syreno.widget.NullItemView;

/**
 * 作用:获取ItemView
 */

public class ItemViewManager {
    /**
     * Selects the branch in getItemView. It never changes after construction, so every call on one
     * instance builds the same kind of view.
     */
    private String type;
    private Context context;
    /**
     * Each of these fields holds only the most recent view built for its type. getItemView
     * overwrites it and never reuses it.
     */
    private ArticleItemView articleItemView;
    private AfficheItemView afficheItemView;
    private ReadingItemView readingItemView;
    private RankItemView rankItemView;
    private CollectItemView collectItemView;
    private PublicNumberItemView publicNumberItemView;

    public ItemViewManager(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public BaseItemView getItemView() {
        BaseItemView baseItemView = null;
        // A fresh view is made on every call, so calling this once per row gives each row its own
        // instance. A null type throws NullPointerException in the string switch.
        switch (type) {
            case "article":
                articleItemView = new ArticleItemView(context);
                baseItemView = articleItemView;
                break;
            case "affiche":
                afficheItemView = new AfficheItemView(context);
                baseItemView = afficheItemView;
                break;
            case "reading":
                readingItemView = new ReadingItemView(context);
                baseItemView = readingItemView;
                break;
            case "rank":
                rankItemView = new RankItemView(context);
                baseItemView = rankItemView;
                break;
            case "collect":
                collectItemView = new CollectItemView(context);
                baseItemView = collectItemView;
                break;
            case "publicNumberArticle":
                publicNumberItemView = new PublicNumberItemView(context);
                baseItemView = publicNumberItemView;
                break;
            default:
                baseItemView = new NullItemView(context);
                break;
        }
        return baseItemView;
    }

    public View getNullView() {
        // Inflating with a null parent means the root element's layout_ attributes from the XML
        // are not applied until the view is added to a parent.
        return LayoutInflater.from(context).inflate(R.layout.item_list_null, null);
    }
}
