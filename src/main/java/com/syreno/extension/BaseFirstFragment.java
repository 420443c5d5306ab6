/*
 * Abstract fragment base with a public login flag, a single-index position setter and a restart
 * hook.
 */
package com.syreno.extension;

import com.midezo.flsdk.android.BaseFragment;

public abstract class BaseFirstFragment extends BaseFragment {

    public boolean isNeedLogin = false;


    public abstract void setPosition(int position);

    public abstract void onRestart();
}
