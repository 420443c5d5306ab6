/*
 * Builds and binds one rank row. inflate creates the layout and caches its child views; getView
 * returns that layout; setItemView fills the title, source, trimmed read count and head image from
 * an Article. inflate must run before setItemView, which writes into the cached views. getHits
 * shortens a numeric count into a compact form.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.rank.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.component.ImageLoaderHelper;
import com.syreno.component.tool.ImageOptions;
import com.syreno.extension.BaseItemView;
import com.syreno.model.Article;

/**
 * rank 排行榜 item控件
 */
public class RankItemView extends BaseItemView{
    private ImageView ivHead;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvReadCount;
    private Article article;

    public RankItemView(Context context) {
        super(context);
    }

    @Override
    public void inflate() {
        layout = LayoutInflater.from(context).inflate(R.layout.item_rank_list, null);
        ivHead = (ImageView) layout.findViewById(R.id.iv_head);
        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvName = (TextView) layout.findViewById(R.id.tv_name);
        tvReadCount = (TextView) layout.findViewById(R.id.tv_read_count);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setItemView(Object item, int position) {
        // item must be an Article; any other type throws ClassCastException on this cast.
        article = (Article) item;
        tvTitle.setText(article.getPostTitle());
        tvName.setText(article.getPostSource());
        // getPostHits must not be null; trim strips surrounding whitespace before display.
        tvReadCount.setText(article.getPostHits().trim());
        ImageLoaderHelper.getInstance().displayImage(article.getImgUrl(), ivHead, ImageOptions.getPublicNumberOptions(context));
    }

    /**
     * 把阅读数转换成"万"、"亿"的形式
     * @param hits
     */
    public String getHits(String hits){
        // Parses as an int, so text that is not numeric or is outside int range throws
        // NumberFormatException. Integer division truncates: 250000000 gives "2+亿" and 15000 gives
        // "1+万". Counts of 10000 or less are returned unchanged.
        int i = Integer.valueOf(hits);
        if(i > 100000000){
            hits = (i/100000000)+"+亿";
        }else if(i > 10000){
            hits = (i/10000)+"+万";
        }
        return hits;
    }
}
