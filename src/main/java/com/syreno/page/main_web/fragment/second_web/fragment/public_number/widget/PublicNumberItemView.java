/*
 * Binds one Article to a list row: inflate builds the row and finds the image and text views.
 * setItemView fills in the title, read count and modification date, and has ImageLoaderHelper load
 * the article image into ivHead with the public-number image options. inflate must run first,
 * because setItemView uses the views that inflate assigns.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.public_number.widget;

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

public class PublicNumberItemView extends BaseItemView {

    private ImageView ivHead;

    private TextView tvTitle;

    private TextView tvSubtitle;

    private TextView tvReadCount;

    private TextView tvDate;

    private Article article;

    public PublicNumberItemView(Context context) {
        super(context);
    }

    @Override
    public void inflate() {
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
    public void setItemView(Object object, int position) {
        article = (Article) object;

        tvTitle.setText(article.getPostTitle());
        // The hit count is appended to a fixed label, so a count of 120 shows as the label
        // followed by 120.
        tvReadCount.setText("公众号阅读量:" + article.getPostHits());
        tvDate.setText(article.getPostModified());

        ImageLoaderHelper.getInstance().displayImage(article.getImgUrl(),ivHead,ImageOptions.getPublicNumberOptions(context));
    }
}
