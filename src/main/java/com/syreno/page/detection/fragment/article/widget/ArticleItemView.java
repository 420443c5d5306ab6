/*
 * Builds one article row from the item_news_list layout and fills it from an Article. inflate
 * looks up the child views once, and setItemView rebinds them for each article. Because rows are
 * reused, every field is set or cleared on each bind.
 */
package com.syreno.page.detection.fragment.article.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.extension.BaseItemView;
import com.syreno.model.Article;

public class ArticleItemView extends BaseItemView {
	private ImageView ivHead;
	private TextView item_title;
	private TextView item_source;
	private TextView publish_time;
	private TextView item_abstract;

	private Article news;

	public ArticleItemView(Context context) {
		super(context);
	}

	@Override
	public void inflate() {
		// Inflated with no parent, so no layout params from the list are applied at this point.
		layout = (View) LayoutInflater.from(context).inflate(
				R.layout.item_news_list, null);
		ivHead = (ImageView) layout.findViewById(R.id.iv_head);
		item_title = (TextView) layout.findViewById(R.id.item_title);
		item_source = (TextView) layout.findViewById(R.id.item_source);
		publish_time = (TextView) layout.findViewById(R.id.publish_time);
		item_abstract = (TextView) layout.findViewById(R.id.item_abstract);

	}

	@Override
	public View getView() {
		return layout;
	}

	@Override
	public void setItemView(Object item, int position) {
		// Depends on the views found in inflate, so inflate must run before this.
		news = (Article) item;
		item_title.setText(news.getPostTitle());
		// A read article shows a disabled title, so its look comes from the TextView's disabled
		// state.
		item_title.setEnabled(news.getReadStatus());
		item_source.setText(news.getPostSource());
		if (!TextUtils.isEmpty(news.getPostModified())) {
			publish_time.setText(news.getPostModified());
		} else {
			// Cleared explicitly so a reused row does not keep an earlier article's time.
			publish_time.setText("");
		}
		if (!TextUtils.isEmpty(news.getPostExcerpt())) {
			item_abstract.setVisibility(View.VISIBLE);
			item_abstract.setText(news.getPostExcerpt());
		} else {
			// Rows with no excerpt drop the abstract entirely rather than leaving an empty gap.
			item_abstract.setVisibility(View.GONE);
		}

	}

}
