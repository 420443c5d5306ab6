/*
 * A second-level tab fragment: the ContentView annotation supplies its layout, and two
 * LinearLayout sections are bound through Widget annotations. When its view is created, it gets
 * the fragment manager and opens a transaction, then lets the base class build the view. The
 * position and restart hooks are empty.
 */
package com.syreno.page.main_web.fragment.second_web.fragment.care_about;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.extension.BaseSecondFragment;

@ContentView(R.layout.fragment_care_about)
public class CareAboutFragment extends BaseSecondFragment {

    private FragmentTransaction transaction;

    @Widget(R.id.ll_hotspot)
    private LinearLayout llHotspot;

    @Widget(R.id.ll_subscriptions)
    private LinearLayout llSubscriptions;

    private FragmentManager fragmentManager;

    @Override
    public void setPosition(int firstPosition, int secondPosition) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before super.onCreateView and uses only the fragment manager, not the
        // annotated widgets.
        initView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        fragmentManager = getFragmentManager();

        transaction = fragmentManager.beginTransaction();
    }

    @Override
    public void onRestart() {
    }

}
