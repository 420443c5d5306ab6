/*
 * A menu tab cell that inflates item_menu into itself, shows the given text and remembers its
 * position index. setSelected switches the underline image and the text color together. It then
 * passes the state on to LinearLayout so the normal selected state still updates.
 */
package com.syreno.page.main_web.fragment.second_web.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.R;

public class ItemLinearLayout extends LinearLayout{
    private TextView tvItem;
    private ImageView ivLine;
    private Context context;
    private int position;

    /**
     * setSelected needs the three-argument constructor, since only that one inflates the layout
     * and finds tvItem and ivLine.
     */
    public ItemLinearLayout(Context context) {
        super(context);
    }

    public ItemLinearLayout(Context context, String text, int position) {
        super(context);
        this.position = position;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_menu, this);
        tvItem = (TextView) findViewById(R.id.tv_item);
        ivLine = (ImageView) findViewById(R.id.iv_line);
        tvItem.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            ivLine.setVisibility(View.VISIBLE);
            tvItem.setTextColor(Color.parseColor("#d33b0d"));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the cell's size does not
            // change between states.
            ivLine.setVisibility(View.INVISIBLE);
            tvItem.setTextColor(Color.parseColor("#000000"));
        }
        super.setSelected(selected);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
