/*
 * Builds and fills one list row for an Article. inflate creates the layout and looks up its child
 * views, and setItemView copies a given article's title, hit count, source and image into them.
 * inflate must run before setItemView, because setItemView uses the views that inflate assigns.
 */
package com.syreno.page.official.reading.widget;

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

public class ReadingItemView extends BaseItemView {

    private Article article;
    private TextView tvSubtitle, tvTitle,tvReadCount,tvDate;
    private ImageView ivHead;

    public ReadingItemView(Context context) {
        super(context);
    }

    @Override
    public void inflate() {
        // The layout is inflated with no parent, so it is its own root, and getView hands back
        // that root.
        layout = LayoutInflater.from(context).inflate(R.layout.item_public_number_list, null);
        ivHead = (ImageView) layout.findViewById(R.id.iv_head);
        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvReadCount = (TextView) layout.findViewById(R.id.tv_read_count);

        tvDate = (TextView) layout.findViewById(R.id.tv_date);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setItemView(Object data, int position) {
        // The data object is cast without a check, so callers must pass an Article.
        article = (Article) data;
        tvTitle.setText(article.getPostTitle());
        tvReadCount.setText("阅读量:"+article.getPostHits());
        tvDate.setText(article.getPostSource());
        ImageLoaderHelper.getInstance().displayImage(article.getImgUrl(), ivHead, ImageOptions.getListOptions());
    }

}
