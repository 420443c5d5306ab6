/*
 * Binds one Affiche record to a list row: inflate builds the row from its layout and finds the
 * title, stock id and date views, which setItemView then fills from the record. The views are
 * assigned only in inflate, so inflate has to run before setItemView.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.affiche.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.extension.BaseItemView;
import com.syreno.model.Affiche;

public class AfficheItemView extends BaseItemView {

    private TextView tvTitle;

    private TextView tvStockId;

    private TextView tvDate;

    private Affiche affiche;

    public AfficheItemView(Context context) {
        super(context);
    }

    @Override
    public void inflate() {
        layout = LayoutInflater.from(context).inflate(R.layout.item_affiche_list, null);

        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvStockId = (TextView) layout.findViewById(R.id.tv_stock_id);
        tvDate = (TextView) layout.findViewById(R.id.tv_date);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setItemView(Object object, int position) {
        // The object is cast without a check, so an argument of any other type throws
        // ClassCastException here.
        affiche = (Affiche) object;

        tvTitle.setText(affiche.getTitle());
        tvStockId.setText(affiche.getStockId());
        tvDate.setText(affiche.getDate());
    }
}
