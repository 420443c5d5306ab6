/*
 * Builds and fills one article row and runs a small popup for adding the article to, or removing
 * it from, the user's favourites. inflate must be called before setData and setItemView, because
 * it creates the views they fill. The popup is created once in the constructor and reused. Each
 * showPop call shows it at the tapped icon, re-attaches its click handlers, re-reads the favourite
 * state from DBManage and tags the favourite button with the article. The click handler then reads
 * that tag back to choose between collect and delCollect.
 */
package com.syreno.page.main_web.fragment.enterprise.fragment.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.component.ImageLoaderHelper;
import com.syreno.component.tool.ImageOptions;
import com.syreno.extension.BaseItemView;
import com.syreno.manager.DBManage;
import com.syreno.manager.UserManager;
import com.syreno.model.Article;
import com.syreno.model.User;
import com.syreno.widget.ToastHelper;

public class NewsItemView extends BaseItemView {

	private Article news;
	private ImageView ivHead;

	private PopupWindow popupWindow;
	private TextView item_title,item_source,publish_time,item_abstract;

	private ImageView popicon;

	private ImageView ivPopClose;
	private ImageView ivPopFavor;
	private TextView tvPopFavor;
	private LinearLayout llPopFavor;

	public NewsItemView(Context context) {
		super(context);
		initPopWindow();
	}

	@Override
	public void inflate() {
		layout = LayoutInflater.from(context).inflate(R.layout.item_news_list, null);

		ivHead = (ImageView) layout.findViewById(R.id.iv_head);
		item_title = (TextView) layout.findViewById(R.id.item_title);
		item_source = (TextView) layout.findViewById(R.id.item_source);
		publish_time = (TextView) layout.findViewById(R.id.publish_time);
		item_abstract = (TextView) layout.findViewById(R.id.item_abstract);
		popicon = (ImageView) layout.findViewById(R.id.popicon);

	}

	@Override
	public View getView() {
		return layout;
	}

	@Override
	public void setData(Object data) {
		news = (Article) data;
	}

	@Override
	public void setItemView(int position) {

		item_title.setText(news.getPost_title());
		// The title is enabled only for read articles, so its enabled and disabled looks tell read
		// from unread rows.
		item_title.setEnabled(news.getReadStatus());
		item_source.setText(news.getPost_source()); 
		if (!TextUtils.isEmpty(news.getPost_modified())) {
			publish_time.setText(news.getPost_modified());
		}
		if (!TextUtils.isEmpty(news.getPost_excerpt())) {
			item_abstract.setVisibility(View.VISIBLE);
			item_abstract.setText(news.getPost_excerpt());
		} else {
			item_abstract.setVisibility(View.GONE);
		}
		// The tag carries the row's article to popAction, since one listener type serves every
		// row.
		popicon.setTag(news);

		popicon.setOnClickListener(new popAction());

		// A non-empty head URI loads the image; otherwise the image view is hidden so no stale
		// picture shows.
		if (!news.getHead_uri().equals("")) {
            ivHead.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(context).displayImage(news.getHead_uri(), ivHead, ImageOptions.getListOptions());
		}else{
            ivHead.setVisibility(View.GONE);
        }

	}

	public class popAction implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The icon's screen position becomes the popup's anchor point.
			Article article = (Article) v.getTag();
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			showPop(v, x, y, article);
		}

	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPopWindow() {
		// Inflated once; the popup's views are kept in fields so that each showPop can rebind
		// them.
		View popUpView = LayoutInflater.from(context).inflate(R.layout.item_news_list_pop, null);
		popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a non-null background for outside touches to dismiss it on older
		// Android versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		ivPopClose = (ImageView) popUpView.findViewById(R.id.btn_pop_close);
		tvPopFavor = (TextView) popUpView.findViewById(R.id.tv_pop_favor);
		ivPopFavor = (ImageView) popUpView.findViewById(R.id.iv_pop_favor);
		llPopFavor = (LinearLayout) popUpView.findViewById(R.id.ll_pop_favor);
	}

	public void showPop(View view, int x, int y, Article article) {
		// NO_GRAVITY takes x and y as absolute screen coordinates, so the popup's corner lands on
		// the icon's top-left corner.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		// Focus and outside-touch settings made after showing only take effect once update() is
		// called.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		ivPopClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		llPopFavor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Article news = (Article) v.getTag();
				if (news.getCollectStatus()) {
					delCollect(news);
				} else {
					collect(news);
				}
			}
		});
		User loginUser = UserManager.getLoginInfo();
		// When nobody is logged in the id "0" is used; delCollect falls back to the same id.
		String loginUserId = loginUser != null ? loginUser.getUserId() : "0";
		// Favourite state is looked up by post title and user id and stored on the article, so the
		// click handler knows which action to take.
		if (DBManage.getManage().checkUserCollect(article.getPost_title(), loginUserId)) {
			article.setCollectStatus(true);
			ivPopFavor.setSelected(true);
			tvPopFavor.setText("取消收藏");
		} else {
			article.setCollectStatus(false);
			ivPopFavor.setSelected(false);
			tvPopFavor.setText("收藏");
		}
		llPopFavor.setTag(article);
	}

	/**
	 * Saving needs a logged-in user. Without one nothing is stored and a login prompt is toasted.
	 */
	private void collect(Article news) {
		User user = UserManager.getLoginInfo();

		if (user != null) {
			String user_id = user.getUserId();
			if (news != null) {
				DBManage.getManage().saveUserCollect(news, user_id);
				ToastHelper.getInstance(context).shortShowMessage("收藏成功");
			} else {
				ToastHelper.getInstance(context).shortShowMessage("收藏失败");
			}
		} else {
			ToastHelper.getInstance(context).shortShowMessage("请您先登录");
		}

	}

	/**
	 * Unlike collect, removal goes ahead without a login, under user id "0".
	 */
	private void delCollect(Article news) {
		User user = UserManager.getLoginInfo();
		String user_id = "0";
		if (user != null) {
			user_id = user.getUserId();
		}
		if (news != null) {
			DBManage.getManage().deleteCollect(news.getPost_title(), user_id);
			ToastHelper.getInstance(context).shortShowMessage("收藏已取消");
		} else {
			ToastHelper.getInstance(context).shortShowMessage("取消失败");
		}
	}
}
