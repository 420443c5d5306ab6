/*
 * Pages a list of platform fragments in a ViewPager, one fragment per position. The pager calls
 * instantiateItem and destroyItem in a batch and then finishUpdate. The first two queue attach,
 * add and detach on one transaction opened on demand. finishUpdate commits it, runs it at once so
 * the fragments have views, and then puts each new page's view into the pager. Page changes go on
 * to the listener when one is set.
 */
package com.syreno.page.main_web.fragment.second_web.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.syreno.page.main_web.fragment.second_web.callback.OnExtraPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of platform fragments for a ViewPager. It sets itself on the pager and passes the pager's
 * page changes on to the OnExtraPageChangeListener. The fragments are added without a container
 * and their views put into the pager here, since several screens' pagers share one layout id and
 * tabs take small ids of their own, so a container found by id could be another view.
 */
public class TabMenuAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private final FragmentManager fragmentManager;
    private final List<? extends Fragment> fragments;
    /**
     * Fragments instantiated since the last finishUpdate whose views still have to be added.
     */
    private final List<Fragment> shown = new ArrayList<Fragment>();
    private FragmentTransaction transaction;
    private OnExtraPageChangeListener listener;

    public TabMenuAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<? extends Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        viewPager.setAdapter(this);
        // This replaces any page change listener the pager had.
        viewPager.setOnPageChangeListener(this);
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the fragment, so a page matches the fragment's current view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = fragments.get(position);
        // A fragment detached by destroyItem is attached again, which builds a new view. One never
        // added is added with no container or tag. One still added is left as it is.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(fragment, null);
        }
        shown.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        // Detaching destroys the view but does not take it out of the pager, so it is removed here
        // first.
        if (fragment.getView() != null) {
            container.removeView(fragment.getView());
        }
        transaction.detach(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Allowing state loss lets a commit made after the state was saved go through instead
            // of throwing.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the transaction now so the views exist for the loop below. For example, moving
            // from page 1 to 2 with one page kept on each side detaches page 0 and adds page 3 in
            // one commit. A view that already has a parent is skipped.
            fragmentManager.executePendingTransactions();
        }
        for (Fragment fragment : shown) {
            View view = fragment.getView();
            if (view != null && view.getParent() == null) {
                container.addView(view);
            }
        }
        shown.clear();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) listener.onExtraPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onExtraPageScrollStateChanged(state);
    }
}
