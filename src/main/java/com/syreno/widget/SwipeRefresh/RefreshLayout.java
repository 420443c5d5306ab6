package com.syreno.widget.SwipeRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh over its child, with a flag for loading more that callers keep off.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private boolean isOpenLoad;
    private boolean loading;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOpenLoad(boolean isOpenLoad) {
        this.isOpenLoad = isOpenLoad;
    }

    public void setLoading(boolean loading) {
        this.loading = isOpenLoad && loading;
    }
}
