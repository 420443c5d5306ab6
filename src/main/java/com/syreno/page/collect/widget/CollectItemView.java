/*
 * Renders one saved-article row with a menu icon that opens a popup holding a close button and a
 * remove button. The icon carries its article in the view tag; tapping it shows the popup at the
 * icon's screen position. Remove deletes the article from the user's saved entries in the local
 * database, shows a toast and asks the hosting CollectActivity to reload. One popup is built per
 * item view and reused for every article bound to it.
 */
package com.syreno.page.collect.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.extension.BaseItemView;
import com.syreno.manager.DBManage;
import com.syreno.manager.UserManager;
import com.syreno.model.Article;
import com.syreno.model.User;
import com.syreno.page.collect.CollectActivity;
import com.syreno.widget.ToastHelper;

public class CollectItemView extends BaseItemView{
    private TextView item_title;
    private TextView item_source;
    private TextView publish_time;
    private TextView item_abstract;
    private ImageView popicon;

    private Article news;

    private PopupWindow popupWindow;
    private ImageView btn_pop_close;
    private LinearLayout btn_pop_favo;

    public CollectItemView(Context context) {
        super(context);
        initPopWindow();
    }

    @Override
    public void inflate() {
        // Sets up layout and the child views that setItemView writes into, so it must run before
        // any binding.
        layout = LayoutInflater.from(context).inflate(R.layout.item_news_list, null);
        item_title= (TextView) layout.findViewById(R.id.item_title);
        item_source= (TextView) layout.findViewById(R.id.item_source);
        publish_time= (TextView) layout.findViewById(R.id.publish_time);
        item_abstract= (TextView) layout.findViewById(R.id.item_abstract);
        popicon= (ImageView) layout.findViewById(R.id.popicon);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setItemView(Object obj, int position){
        news = (Article) obj;
        item_title.setText(news.getPostTitle());
        item_source.setText(news.getPostSource());
        if(!TextUtils.isEmpty(news.getPostModified()))
            publish_time.setText(news.getPostModified());
        popicon.setVisibility(View.VISIBLE);
        // The excerpt view is hidden when empty so the row collapses to title, source and time.
        if(!TextUtils.isEmpty(news.getPostExcerpt())){
            item_abstract.setVisibility(View.VISIBLE);
            item_abstract.setText(news.getPostExcerpt());
        }else item_abstract.setVisibility(View.GONE);
        // The tag carries this article to popAction, which reads it back on tap.
        popicon.setTag(news);
        popicon.setOnClickListener(new popAction());
    }

    private void initPopWindow() {
        View popView = LayoutInflater.from(context).inflate(R.layout.item_collect_list_pop, null);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Transparent background, so only the popup layout's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
        btn_pop_close = (ImageView) popView.findViewById(R.id.btn_pop_close);
        btn_pop_favo = (LinearLayout) popView.findViewById(R.id.ll_pop_favor);
    }

    /**
     * Shows the popup at screen coordinates x and y, then turns on focus and outside touches and
     * applies them with update. The listeners are set again on each show, and the remove button's
     * tag is set to the article given in this call, so removal acts on that article.
     */
    public void showPop(View v, int x, int y, final Article news) {
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        if (popupWindow.isShowing()) {}
        btn_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_pop_favo.setTag(news);
        btn_pop_favo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Article news = (Article) v.getTag();
                popupWindow.dismiss();
                delCollect(news);
            }
        });
    }

    private void delCollect(Article article) {
        // "0" is the user id used for the delete when no login exists.
        String userid="0";
        User user = UserManager.getLoginInfo();
        if (user != null) {
            userid = user.getUserId();
        }
        // A null article only shows a failure toast; nothing is deleted.
        if (article != null) {
            // The delete matches rows by article title together with user id.
            DBManage.getManage().deleteCollect(article.getPostTitle(),userid);
            ToastHelper.getInstance(context).shortShowMessage( "删除成功");
            ((CollectActivity)context).refreshCollect();
        }
        else {
            ToastHelper.getInstance(context).shortShowMessage("删除失败");
        }
    }

    /**
     * Reads the article from the icon's tag and the icon's top-left screen coordinates, so the
     * popup opens at that corner.
     */
    public class popAction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Article news = (Article) v.getTag();
            int[] location=new int[2];
            v.getLocationOnScreen(location);
            int x=location[0];
            int y=location[1];
            showPop(v,x,y,news);
        }
    }
}
