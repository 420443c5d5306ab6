/*
 * Generic holder for one item's view; the constructor stores the context, then calls inflate,
 * which runs before any subclass field initializers.
 */
package com.syreno.extension;

import android.content.Context;
import android.view.View;

public abstract class BaseItemView<T> {

    public Context context;

    public View layout;

    public BaseItemView(Context context ){
        this.context = context;
        inflate();
    }

    public abstract void inflate();

    public abstract void setItemView(T item , int position);

    public abstract View getView();
}
