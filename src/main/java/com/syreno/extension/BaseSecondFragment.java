/*
 * Abstract fragment base that requires a two-index position setter and a restart hook.
 */
package com.syreno.extension;

import com.midezo.flsdk.android.BaseFragment;

public abstract class BaseSecondFragment extends BaseFragment {


    public abstract void setPosition(int intpot1, int intpot2);

    public abstract void onRestart();
}
