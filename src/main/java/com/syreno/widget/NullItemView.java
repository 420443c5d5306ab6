/*
 * Item view with no content: inflate creates a blank View, getView returns it (null before
 * inflate), and setItemView ignores its data.
 */
package com.syreno.widget;

import android.content.Context;
import android.view.View;

import com.syreno.extension.BaseItemView;

public class NullItemView extends BaseItemView {
    public NullItemView(Context context) {
        super(context);
    }

    @Override
    public void inflate() {
        layout = new View(context);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setItemView(Object item, int position) {

    }
}
