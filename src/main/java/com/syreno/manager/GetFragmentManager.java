/*
 * Builds the fragment for a tab. Each first-level or second-level position is looked up through
 * the injected TabManager, and the tab's type string picks the fragment class to create and what
 * it is given. First-level fragments get either the tab object or its position, and second-level
 * web fragments get both positions. Channel article fragments receive their data through an
 * arguments Bundle. A new fragment is created on every call, and nothing is cached here.
 */
package com.syreno.manager;

import android.os.Bundle;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.syreno.extension.BaseFirstFragment;
import com.syreno.extension.BaseSecondFragment;
import com.syreno.model.Channel;
import com.syreno.model.FirstTab;
import com.syreno.model.SecondTab;
import com.syreno.page.detection.fragment.article.ArticleFragment;
import com.syreno.page.main_web.fragment.detection.DetectionFragment;
import com.syreno.page.main_web.fragment.firend_web.FirstWebFragment;
import com.syreno.page.main_web.fragment.second_web.SecondWebFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.WebFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.affiche.AfficheFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.public_number.PublicNumberFragment;
import com.syreno.page.main_web.fragment.second_web.fragment.rank.RankFragment;
import com.syreno.page.main_web.fragment.user.UserFragment;

/**
 * 作用:获取Fragment
 */

public class GetFragmentManager extends BaseComponent {

    /**
     * Injected through the Autowired annotation. Both tab lookups below read from it, so it must
     * be set before either get method runs.
     */
    @Autowired
    private TabManager tabManager;
    public GetFragmentManager(){
    }

    public BaseFirstFragment getFirstFragment(int position) {
        FirstTab tab = tabManager.getSaveFirstTabs().get(position);
        BaseFirstFragment fragment = null;
        // A type other than these four falls through with fragment still null, so the caller gets
        // null. A null type makes the string switch throw NullPointerException.
        switch (tab.getType()) {
            case "first_web":
                FirstWebFragment firstWebFragment = new FirstWebFragment();
                fragment = firstWebFragment;
                firstWebFragment.setFirstTab(tab);
                break;
            case "second_web":
                SecondWebFragment secondWebFragment = new SecondWebFragment();
                // Unlike first_web, this case and the user case hand over the index rather than
                // the FirstTab object.
                secondWebFragment.setPosition(position);
                fragment = secondWebFragment;
                break;
            case "apply":
                DetectionFragment detectionFragment = new DetectionFragment();
                detectionFragment.isNeedLogin = true;
                fragment = detectionFragment;
                break;
            case "user":
                UserFragment user = new UserFragment();
                user.setPosition(position);
                fragment = user;
                break;
        }
        return fragment;
    }

    public BaseSecondFragment getSecondFragment(int firstPosition,int secondPosition) {
        SecondTab secondTab = tabManager.getSecondTab(firstPosition, secondPosition);
        BaseSecondFragment fragment = null;
        switch (secondTab.getType()) {
            case "web":
                WebFragment webFragment = new WebFragment();
                fragment = webFragment;
                webFragment.setPosition(firstPosition,secondPosition);
                break;
            case "affiche":
                fragment = new AfficheFragment();
                break;
            case "rank":
                fragment = new RankFragment();
                break;
            case "publicNumber":
                fragment = new PublicNumberFragment();
                break;
            // An unrecognised second-level type is treated the same as web. Every branch assigns a
            // fragment, so unlike getFirstFragment this never returns null once a tab is found.
            default:
                WebFragment view = new WebFragment();
                fragment = view;
                view.setPosition(firstPosition, secondPosition);
                break;
        }
        return fragment;
    }

    public BaseSecondFragment getEnterpriseFragment(Channel channel) {
        Bundle data = new Bundle();
        // The channel is passed as two plain values rather than as the Channel object: its name
        // goes under text and gettID goes under id.
        data.putString("text", channel.getName());
        data.putInt("id", channel.gettID());
        ArticleFragment newfragment = new ArticleFragment();
        newfragment.setArguments(data);
        return newfragment;
    }
}
