/*
 * A LinearLayout subclass that adds only the single-argument Context constructor and no behaviour
 * of its own.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.affiche.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ItemLinearlayout extends LinearLayout {

    public ItemLinearlayout(Context context) {
        super(context);
    }
}
