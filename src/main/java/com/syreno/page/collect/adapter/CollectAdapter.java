package com.syreno.page.collect.adapter;

import com.syreno.extension.CommonActivity;
import com.syreno.model.Article;
import com.syreno.page.official.reading.adapter.ReadingListAdapter;

import java.util.List;

/**
 * 收藏列表适配器: the reading list's adapter with favourite rows, whose delete needs the activity.
 */
public class CollectAdapter extends ReadingListAdapter {

    public CollectAdapter(CommonActivity activity, List<Article> newsList) {
        super(activity, newsList, "collect");
    }
}
